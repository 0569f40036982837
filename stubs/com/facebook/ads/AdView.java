package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service's client that is not rebuilt here:
 * a banner, shown as a plain view. See Network for how a load ends.
 */
public class AdView extends View implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean connected = Network.isConnected(getContext());
        Network.answer(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (connected) {
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        adListener = null;
    }
}
