// Stand-in for the APICloud engine (a host program): what the engine does when a page requires a
// module and calls its methods.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates each module once with the page's web view, calls jsmethod_name for
 * api.require(module).name(params, callback), and cleans the modules when the page goes away.
 */
public class UZModuleHost {
    private final UZAppActivity activity;
    private final List<UZModule> modules = new ArrayList<>();

    public UZModuleHost(UZAppActivity activity) {
        this.activity = activity;
    }

    public <T extends UZModule> T require(Class<T> type) throws ReflectiveOperationException {
        for (UZModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        T module = type.getConstructor(UZWebView.class).newInstance(activity.getWebView());
        modules.add(module);
        return module;
    }

    public UZModuleContext call(UZModule module, String method, JSONObject params,
            UZModuleContext.Callback callback) throws ReflectiveOperationException {
        UZModuleContext moduleContext = new UZModuleContext(params, callback);
        try {
            module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class)
                    .invoke(module, moduleContext);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
        return moduleContext;
    }

    public void clean() {
        for (UZModule module : modules) {
            module.onClean();
        }
        modules.clear();
    }
}
