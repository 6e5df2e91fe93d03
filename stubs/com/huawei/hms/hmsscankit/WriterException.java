// Stand-in for HMS Scan Kit (a library whose camera is a device): a code that cannot be drawn.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
