/*
 * Common contract for the two banner networks: load into a view's ad container, and hold the
 * loader to fall back to.
 */
package com.ralvevio.checker.mobilebalancechecker.ads;

import android.view.View;

public interface BannerLoader {
    void loadBannerAd(View view, boolean removeAllViews);

    void setSwitchBannerLoader(BannerLoader bannerLoader);
}
