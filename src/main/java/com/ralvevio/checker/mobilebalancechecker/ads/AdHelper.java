/*
 * Holds the ad setup an activity uses: one constructor keeps a FAN and an InMobi interstitial, the
 * other builds FAN and InMobi banner loaders and links each to the other so a failed banner can
 * hand its container across. Banner loading starts with FAN; showing an interstitial uses only the
 * FAN ad and its load-flag listener.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;

public class AdHelper {

    private InMobiBannerLoader inMobiBannerLoader;
    private FANBannerLoader fanBannerLoader;

    private InterstitialAd fanInterstitial;
    private InMobiInterstitial inMobiInterstitial;

    private FANInterstitialAdListener fanInterstitialAdListener;
    private InMobiInterstitialAdListener inMobiInterstitialAdListener;

    public void setFanInterstitialAdListener(FANInterstitialAdListener fanInterstitialAdListener) {
        this.fanInterstitialAdListener = fanInterstitialAdListener;
    }

    public void setInMobiInterstitialAdListener(InMobiInterstitialAdListener inMobiInterstitialAdListener) {
        this.inMobiInterstitialAdListener = inMobiInterstitialAdListener;
    }

    /**
     * The FAN listener is left unset here, so setFanInterstitialAdListener must be called before
     * showInterstitial.
     */
    public AdHelper(InMobiInterstitial inMobiInterstitial, InterstitialAd fanInterstitial) {
        this.inMobiInterstitial = inMobiInterstitial;
        this.fanInterstitial = fanInterstitial;
    }

    public AdHelper(Activity activity, long inmobiBannerAdId, AdView FANAdview) {
        inMobiInterstitialAdListener = new InMobiInterstitialAdListener();
        fanInterstitialAdListener = new FANInterstitialAdListener();

        inMobiBannerLoader = new InMobiBannerLoader(activity, inmobiBannerAdId);
        fanBannerLoader = new FANBannerLoader(FANAdview);

        inMobiBannerLoader.setSwitchBannerLoader(fanBannerLoader);
        fanBannerLoader.setSwitchBannerLoader(inMobiBannerLoader);
    }

    public void loadBannerAd(View view) {
        // false keeps an existing banner in the container instead of reloading it.
        fanBannerLoader.loadBannerAd(view, false);
    }

    public void loadInterstitial() {
        fanInterstitial.loadAd();
    }


    public void showInterstitial() {
        // Shows only an ad the listener reports as loaded, then clears the flag so the same ad is
        // not shown twice; a new load starts either way. The listener's flag changes only if it is
        // registered on the ad elsewhere.
        if (fanInterstitialAdListener.isAdLoaded()) {
            fanInterstitial.show();
            fanInterstitialAdListener.setAdLoaded(false);
        }
        loadInterstitial();
    }

}
