package com.dorrobex.hwscanner;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dorrobex.hwscanner.Utils.LogUtil;

import java.io.File;

/**
 * Plays the sound file that a scan is answered with.
 */
public class SoundPlayer {
    private final Context context;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /** Plays the file at the path, stopping what played before; a file that cannot play is logged. */
    public void play(String path) {
        // The previous player is released first, so only one sound plays at a time.
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(context, Uri.fromFile(new File(path)));
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.logd("sound " + path + " cannot play: " + e);
            release();
        }
    }

    /**
     * Can be called any number of times; after the first call it does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
