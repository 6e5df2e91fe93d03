// Stand-in for the APICloud engine (a host program): the web view that holds a page's modules.
package com.uzmap.pkg.uzcore;

import android.webkit.WebView;

/**
 * The page's web view; the engine creates it inside its activity.
 */
public class UZWebView extends WebView {
    private final UZAppActivity activity;

    public UZWebView(UZAppActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public UZAppActivity getActivity() {
        return activity;
    }
}
