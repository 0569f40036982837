package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;

import com.inmobi.ads.InMobiBanner;

public class InMobiBannerAdListener extends AdNetworkSwitcher implements InMobiBanner.BannerAdListener {
    /**
     * Starts true; a failed load clears it for good, so the loader skips InMobi from then on and
     * the two networks never hand the container back and forth for ever.
     */
    private boolean primary = true;

    public boolean isPrimary() {
        return primary;
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner ad) {
        Log.d("Inmobi", "ad loaded");
    }

    @Override
    public void onAdLoadFailed(InMobiBanner ad, String reason) {
        Log.d("Inmobi", "error loading ad: " + reason);
        this.primary = false;
        // The container goes back to FAN.
        switchNetworkOnBannerLoadFailure();
    }
}
