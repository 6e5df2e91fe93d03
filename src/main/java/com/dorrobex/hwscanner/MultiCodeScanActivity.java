/*
 * Runs a scanner screen that answers with plain code text. The base class drives the camera and
 * calls onScan with each frame's codes. The album button sends a picked picture through
 * onActivityResult and a photo-mode decode into that same onScan. onCreate sets the content view
 * before openCamera because the camera view is added to that layout.
 */
package com.dorrobex.hwscanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.dorrobex.hwscanner.Utils.LogUtil;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.IOException;
import java.io.InputStream;

/**
 * The multi-code scanner screen. Reads decode_mode (MULTI_MODE answers the text of every code in
 * the picture, one a line; other modes the first code's), scan_format_type (the scan types) and
 * scan_showalbum (shows the album button, which picks a picture and reads it). It answers
 * RESULT_OK with SCAN_RESULT, the text, and finishes.
 */
public class MultiCodeScanActivity extends ScannerActivity {
    static final int MULTI_MODE = 4372;
    /**
     * Differs from the base class's camera and settings request codes, so onActivityResult acts
     * only on album picks.
     */
    static final int REQUEST_PICK = 0x7103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwscanner_activity_defined);
        View album = findViewById(R.id.img_btn);
        album.setVisibility(getIntent().getBooleanExtra("scan_showalbum", false) ? View.VISIBLE : View.GONE);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
            }
        });
        // When the permission is missing, this only asks for it, and the camera starts once it is
        // granted.
        openCamera();
    }

    @Override
    int scanTypes() {
        return getIntent().getIntExtra("scan_format_type", HmsScan.ALL_SCAN_TYPE);
    }

    @Override
    void onScan(HmsScan[] results) {
        boolean multi = getIntent().getIntExtra("decode_mode", 0) == MULTI_MODE;
        StringBuilder text = new StringBuilder();
        // Outside MULTI_MODE this runs once and reads only results[0]. In multi mode, codes "A",
        // "B" and "C" give "A\nB\nC".
        for (int i = 0; i < (multi ? results.length : 1); i++) {
            text.append(i > 0 ? "\n" : "").append(results[i].getOriginalValue());
        }
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text.toString()));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a pick that carries no URI.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtil.logd("album picture unreadable: " + e);
            return;
        }
        // A stream that decodes to no bitmap yields an empty array, and the decode uses the
        // screen's own scan types.
        HmsScan[] results = picture == null ? new HmsScan[0] : ScanUtil.decodeWithBitmap(this, picture,
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(scanTypes()).setPhotoMode(true).create());
        // When no code is found, the screen stays open for another try.
        if (results.length > 0) {
            onScan(results);
        }
    }
}
