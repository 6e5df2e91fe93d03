// Stand-in for HMS Scan Kit (a library whose camera is a device): the camera view. Its camera sees
// the picture file that the system property hwscanner.camera names, shown at its own size in the
// preview; while resumed it reads that picture every frame and reports the codes inside its
// bounding box.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;

public class RemoteView extends FrameLayout {
    /** The system property that names the picture the camera sees. */
    public static final String CAMERA_PICTURE = "hwscanner.camera";
    static final long FRAME_MILLIS = 300;

    private final int format;
    private final Rect boundingBox;
    private final boolean continuouslyScan;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnResultCallback callback;
    private boolean resumed;
    private boolean light;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            HmsScan[] results = see();
            if (results.length > 0 && callback != null) {
                callback.onResult(results);
                if (!continuouslyScan) {
                    return;
                }
            }
            if (resumed) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    private RemoteView(Builder builder) {
        super(builder.activity);
        format = builder.format;
        boundingBox = builder.boundingBox;
        continuouslyScan = builder.continuouslyScan;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** The codes in the camera's current picture. */
    private HmsScan[] see() {
        String path = System.getProperty(CAMERA_PICTURE);
        Bitmap picture = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
        return picture == null ? new HmsScan[0] : ScanUtil.decode(picture, format, boundingBox);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (!resumed) {
            resumed = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }

    public void onStop() {
    }

    public void onDestroy() {
        onPause();
        callback = null;
    }

    /**
     * Only the flag that getLightStatus reads is flipped here, and no light comes on, unlike the
     * real kit, which turns the device's flashlight on or off.
     */
    public void switchLight() {
        light = !light;
    }

    public boolean getLightStatus() {
        return light;
    }

    public static class Builder {
        private Activity activity;
        private int format = HmsScan.ALL_SCAN_TYPE;
        private Rect boundingBox;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int type, int... moreTypes) {
            format = type;
            for (int more : moreTypes) {
                format |= more;
            }
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
