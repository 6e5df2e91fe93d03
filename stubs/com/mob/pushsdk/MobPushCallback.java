// Stand-in for the MobPush SDK (outside SDK): the answer to a push call.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
