package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * the size of a banner: as wide as its container lets it be, and this many dp tall.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
