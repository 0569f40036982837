package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * what an ad reports to its listener.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
