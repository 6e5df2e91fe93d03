// Stand-in for the APICloud engine (a host program): the base of the modules that a page calls.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/**
 * The engine creates a module with the page's web view and calls its jsmethod_ methods.
 */
public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public UZAppActivity context() {
        return webView.getActivity();
    }

    public UZAppActivity getContext() {
        return webView.getActivity();
    }

    public void runOnUiThread(Runnable action) {
        context().runOnUiThread(action);
    }

    /** Starts the intent from the page's activity; the result comes back to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        context().startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the page that holds the module goes away. */
    protected void onClean() {
    }

    /** Adds the view to the page's window at the layout params' size and margins. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        context().getWindowRoot().addView(view, params);
    }

    /** The stand-in has no frames, so a view fixed on a frame goes into the window too. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /** Maps the engine's path schemes to files; a plain path stays as it is. */
    public String makeRealPath(String path) {
        if (path == null) {
            return null;
        }
        File base;
        if (path.startsWith("fs://")) {
            base = context().getFilesDir();
        } else if (path.startsWith("cache://")) {
            base = context().getCacheDir();
        } else if (path.startsWith("widget://")) {
            base = new File(context().getFilesDir(), "widget");
        } else {
            return path;
        }
        return new File(base, path.substring(path.indexOf("://") + 3)).getAbsolutePath();
    }
}
