// Stand-in for the APICloud engine (a host program): the activity that shows the page.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

/**
 * Holds the page's web view in a window whose root takes the views that modules insert, and routes
 * activity results back to the module that asked for them.
 */
public class UZAppActivity extends Activity {
    private final SparseArray<UZModule> resultModules = new SparseArray<>();
    private RelativeLayout window;
    private UZWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UZResourcesIDFinder.init(this);
        window = new RelativeLayout(this);
        webView = new UZWebView(this);
        window.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(window);
    }

    public UZWebView getWebView() {
        return webView;
    }

    public RelativeLayout getWindowRoot() {
        return window;
    }

    public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
        resultModules.put(requestCode, module);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UZModule module = resultModules.get(requestCode);
        if (module != null) {
            resultModules.remove(requestCode);
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
