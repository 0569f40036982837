package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base for ad listeners that hand the shared container to the other network when a banner fails.
 * The loaders set the container and the opposite loader on their listener before each load, so
 * these fields reflect the latest load.
 */
public abstract class AdNetworkSwitcher {
    private RelativeLayout adContainer;
    private BannerLoader fanBannerLoader;
    private BannerLoader inMobiBannerLoader;

    public void setAdContainer(RelativeLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setFanBannerLoader(BannerLoader fanBannerLoader) {
        this.fanBannerLoader = fanBannerLoader;
    }

    public void setInMobiBannerLoader(BannerLoader inMobiBannerLoader) {
        this.inMobiBannerLoader = inMobiBannerLoader;
    }

    public void switchNetworkOnBannerLoadFailure() {


        // Acts only when the container holds exactly one view, the failed banner; its class name
        // tells which network failed, and the other network loads with true so that view is
        // removed first.
        if (adContainer != null && adContainer.getChildCount() == 1) {
            View adView = adContainer.getChildAt(0);
            if (adView.getClass().getName().contains("InMobi")) {
                Log.d("Inmobi", "switch to FAN");
                fanBannerLoader.loadBannerAd(adContainer, true);
            } else {
                Log.d("FAN", "Switch to Inmobi");
                inMobiBannerLoader.loadBannerAd(adContainer, true);
            }
        }
    }

}
