// Stand-in for the APICloud engine (a host program): the base of API modules.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

public class APIModule extends UZModule {
    public APIModule(UZWebView webView) {
        super(webView);
    }
}
