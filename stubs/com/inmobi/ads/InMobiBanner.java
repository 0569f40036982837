package com.inmobi.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the InMobi ads SDK, an ad service's client that is not rebuilt here (the registries do not serve it):
 * a banner, shown as a plain view. Nothing leaves the machine: a load succeeds while the device
 * has an active network connection and fails with a network error while it has none, and the
 * answer comes on the main thread after the call returns, as a real request's would. The stand-in
 * does not refresh itself.
 */
public class InMobiBanner extends View {

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, String reason);
    }

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setRefreshInterval(int seconds) {
        // Taken for the caller's sake: the stand-in loads once per load().
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ConnectivityManager manager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        final boolean connected = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (connected) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, "Network Error " + placementId);
                }
            }
        });
    }
}
