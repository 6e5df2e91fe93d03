// Stand-in for the APICloud engine (a host program): finds the app's resources by name.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public final class UZResourcesIDFinder {
    private static Context context;

    private UZResourcesIDFinder() {
    }

    static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    private static int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
