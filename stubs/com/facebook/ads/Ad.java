package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * an ad that a listener hears about.
 */
public interface Ad {

    String getPlacementId();
}
