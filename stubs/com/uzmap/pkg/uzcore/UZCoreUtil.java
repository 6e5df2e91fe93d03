// Stand-in for the APICloud engine (a host program): its unit helpers.
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public final class UZCoreUtil {
    private UZCoreUtil() {
    }

    /** Device-independent pixels to pixels at the screen's density. */
    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
