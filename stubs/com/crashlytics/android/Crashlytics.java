package com.crashlytics.android;

/**
 * Stand-in for Crashlytics / Answers (Fabric), an analytics service that is not rebuilt here (the registries do not serve it):
 * the kit that Fabric.with starts. It has nothing to do in the stand-in.
 */
public class Crashlytics {
}
