package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Crashlytics / Answers (Fabric), an analytics service that is not rebuilt here (the registries do not serve it):
 * each custom event is logged with its attributes through android.util.Log (tag "Answers"), and
 * nothing leaves the machine.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
