package com.inmobi.ads;

import android.content.Context;

/**
 * Stand-in for the InMobi ads SDK, an ad service's client that is not rebuilt here (the registries do not serve it):
 * a full-screen ad that holds its listener. The app never loads or shows one, so the stand-in has
 * no more than that.
 */
public class InMobiInterstitial {

    public interface InterstitialAdListener {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, String reason);
    }

    private final Context context;
    private final long placementId;
    private final InterstitialAdListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }
}
