// Stand-in for the MobSDK (outside SDK): the answer to an SDK operation.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable throwable);
}
