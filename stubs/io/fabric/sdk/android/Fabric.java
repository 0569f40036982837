package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Crashlytics / Answers (Fabric), an analytics service that is not rebuilt here (the registries do not serve it):
 * starting kits only logs their names.
 */
public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
