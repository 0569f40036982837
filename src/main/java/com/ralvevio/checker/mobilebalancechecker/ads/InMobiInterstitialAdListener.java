/*
 * Writes only a debug line under the "Inmobi" tag for each interstitial load result; a failure
 * triggers no retry or network switch.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;

import com.inmobi.ads.InMobiInterstitial;

public class InMobiInterstitialAdListener implements InMobiInterstitial.InterstitialAdListener {

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
        Log.d("Inmobi", "interstitial loaded");
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad, String reason) {
        Log.d("Inmobi", "error loading interstitial: " + reason);
    }
}
