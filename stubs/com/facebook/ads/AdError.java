package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * why a load failed. The stand-in's only failure is having no network.
 */
public class AdError {

    public static final AdError NETWORK_ERROR = new AdError("Network Error");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
