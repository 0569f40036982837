package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * a full-screen ad. See Network for how a load ends; show() of a loaded ad reports it displayed
 * (and logs it), once per load.
 */
public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean connected = Network.isConnected(context);
        Network.answer(new Runnable() {
            @Override
            public void run() {
                loaded = connected;
                if (adListener == null) {
                    return;
                }
                if (connected) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("AudienceNetwork", "interstitial displayed: " + placementId);
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
    }
}
