// Stand-in for HMS Scan Kit (a library whose camera is a device): the codes that the camera read.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] results);
}
