package com.inmobi.ads;

import android.content.Context;

/**
 * Stand-in for the InMobi ads SDK, an ad service's client that is not rebuilt here (the registries do not serve it):
 * a full-screen ad. The app only builds one and never loads or shows it, so the stand-in has no
 * more than its constructor.
 */
public class InMobiInterstitial {

    public interface InterstitialAdListener {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, String reason);
    }

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
    }
}
