/*
 * Places one reused FAN AdView into the ad container and starts its load, wiring the banner
 * listener with that container and the InMobi loader so a failure can hand over. With a null
 * AdView, every call does nothing.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvevio.checker.mobilebalancechecker.R;
import com.facebook.ads.AdView;

public class FANBannerLoader implements BannerLoader {

    private AdView FANAdview;
    private FANBannerAdListener fanBannerAdListener;
    private BannerLoader inMobiBannerLoader;

    public FANBannerLoader(AdView FANAdview) {
        this.FANAdview = FANAdview;
        this.fanBannerAdListener = new FANBannerAdListener();
    }

    @Override
    public void setSwitchBannerLoader(BannerLoader bannerLoader) {
        this.inMobiBannerLoader = bannerLoader;
    }

    @Override
    public void loadBannerAd(View view, boolean load) {
        if (FANAdview != null) {
            RelativeLayout adContainer = view.findViewById(R.id.adView);

            // true clears the container and reloads; false leaves any existing banner, from either
            // network, in place and loads only into an empty container.
            if (load) {
                adContainer.removeAllViews();
                loadAd(adContainer);
            } else if (adContainer.getChildCount() > 0) {
                Log.d("FAN", "lets not load again");
            } else {
                loadAd(adContainer);
            }
        }
    }

    private void loadAd(RelativeLayout adContainer) {
        // A view can have only one parent, so the reused AdView is detached first; adding it while
        // attached elsewhere throws IllegalStateException.
        if (FANAdview.getParent() != null) {
            ((ViewGroup) FANAdview.getParent()).removeView(FANAdview);
        }

        Log.d("FAN", "adding view for fan ad");
        adContainer.addView(FANAdview);
        // Listener targets are refreshed on every load so an error switches the container this
        // call filled.
        fanBannerAdListener.setInMobiBannerLoader(inMobiBannerLoader);
        fanBannerAdListener.setAdContainer(adContainer);
        FANAdview.setAdListener(fanBannerAdListener);
        Log.d("FAN", "loading fan ad");
        FANAdview.loadAd();
    }

}
