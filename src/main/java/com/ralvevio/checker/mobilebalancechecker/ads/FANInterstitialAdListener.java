/*
 * Tracks whether the FAN interstitial has a loaded ad; AdHelper reads the flag before showing and
 * clears it afterwards. Errors only log and clear the flag; the inherited network switch is never
 * called here.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FANInterstitialAdListener extends AdNetworkSwitcher implements InterstitialAdListener {
    private boolean adLoaded = false;

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.d("FAN", adError.getErrorMessage());
        this.adLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Set here and cleared by AdHelper after showing, so each loaded ad is shown at most once.
        this.adLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }


}
