package com.dorrobex.hwscanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * The camera permission of the scanner activities: asked for when missing; when it is refused the
 * activity shows the permission screen, whose go-to-settings button hands over to the host app's
 * settings hook and whose cancel button closes the scanner.
 */
final class ScanPermission {
    static final int REQUEST_CAMERA = 0x7101;
    static final int REQUEST_SETTINGS = 0x7102;

    private ScanPermission() {
    }

    /** True when the camera may be used now; otherwise asks for it. */
    static boolean check(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }

    /** True when the camera was granted; when refused, the permission screen is shown. */
    static boolean granted(final Activity activity, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.setContentView(R.layout.hwscanner_permission_request_layout);
        activity.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HwScannerInjectManager.getInstance().gotoSettings(activity, REQUEST_SETTINGS);
            }
        });
        activity.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        return false;
    }
}
