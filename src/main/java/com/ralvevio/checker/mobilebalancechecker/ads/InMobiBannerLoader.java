/*
 * Loads an InMobi banner into the ad container, but only while its listener reports InMobi as
 * primary. Each call builds a fresh InMobiBanner, sizes and centres it, and attaches it only when
 * the container is empty after the optional clear. Before loading, the listener gets the container
 * and the FAN loader so a failure can switch back.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvevio.checker.mobilebalancechecker.R;
import com.inmobi.ads.InMobiBanner;

public class InMobiBannerLoader implements BannerLoader {

    private long adId;
    private Activity activity;
    private InMobiBannerAdListener inMobiBannerAdListener = new InMobiBannerAdListener();
    private BannerLoader fanBannerLoader;

    @Override
    public void setSwitchBannerLoader(BannerLoader fanBannerLoader) {
        this.fanBannerLoader = fanBannerLoader;
    }

    public InMobiBannerLoader(Activity activity, long adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void loadBannerAd(View view, boolean switchNetwork) {
        if (inMobiBannerAdListener.isPrimary()) {
            // Created before the container check, so a skipped call discards this banner without
            // loading it.
            InMobiBanner bannerAd = new InMobiBanner(activity, adId);
            RelativeLayout adContainer = view.findViewById(R.id.adView);
            // Fixed size of 960 by 150 pixels, not dp, centred horizontally in the container.
            RelativeLayout.LayoutParams mBannerParams = new RelativeLayout.LayoutParams(960, 150);
            mBannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


            // true clears the container first, as when FAN hands it over after a failure; with
            // false, any existing child, from either network, makes this call do nothing.
            if (switchNetwork) {
                adContainer.removeAllViews();
            }
            if (adContainer.getChildCount() > 0) {
                Log.d("Inmobi", "Skipped since ad already loaded");
            } else {
                adContainer.addView(bannerAd, mBannerParams);
                bannerAd.setRefreshInterval(60);

                inMobiBannerAdListener.setAdContainer(adContainer);
                // Set before load so a failure reported by the listener can reach FAN.
                inMobiBannerAdListener.setFanBannerLoader(fanBannerLoader);
                bannerAd.setListener(inMobiBannerAdListener);

                bannerAd.load();
            }
        } else {
            Log.d("Inmobi", "Skipped since not primary");
        }
    }
}
