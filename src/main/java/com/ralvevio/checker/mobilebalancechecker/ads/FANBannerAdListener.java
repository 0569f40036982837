/*
 * Receives FAN banner callbacks: a successful load marks FAN as primary, while an error clears
 * that mark and passes control to the inherited switcher.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FANBannerAdListener extends AdNetworkSwitcher implements AdListener {
    private int retryCount = 0;
    private boolean primary = false;

    public boolean isPrimary() {
        return primary;
    }

    public void resetRetryCount() {
        this.retryCount = 0;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("FAN", "error loading ad: " + adError.getErrorMessage());
        // Cleared before switching so isPrimary reports false while the other network holds the
        // container.
        this.primary = false;
        // The container goes to InMobi, unless InMobi has failed already.
        switchNetworkOnBannerLoadFailure();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FAN", "ad loaded " + ad.getPlacementId());
        this.primary = true;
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
