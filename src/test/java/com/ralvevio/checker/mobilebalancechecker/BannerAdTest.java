/*
 * Robolectric checks of the tab banners: FAN loads first, InMobi takes the container when FAN
 * fails, and the one-time handback when both fail. Connectivity is switched by setting or clearing
 * the active NetworkInfo on the shadow ConnectivityManager. The outcome is read from each
 * container's children and from the log lines counted by tag and message prefix.
 */
package com.ralvevio.checker.mobilebalancechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.ralvevio.checker.mobilebalancechecker.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured before any toggling, so online(true) can restore the original network.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    private void online(boolean online) {
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static ViewGroup tabContainer(MainActivity activity, int tab) {
        return AppStart.page(activity, tab).findViewById(R.id.adView);
    }

    /** The pager has created the first two tabs: each container holds one FAN banner. */
    private static void assertOneFanBannerInTheCreatedTabs(MainActivity activity) {
        // At start the pager has created only the first page and its neighbour, so only tabs 0 and
        // 1 have containers to check.
        for (int tab = 0; tab < 2; tab++) {
            ViewGroup container = tabContainer(activity, tab);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    private static List<String> logs(String tag, String message) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void onlineEachCreatedTabShowsItsLoadedFanBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOneFanBannerInTheCreatedTabs(activity);
        // One successful load per created tab gives 2.
        assertEquals(2, logs("FAN", "ad loaded YOUR_FACEBOOK_PLACEMENT_ID_").size());

        // A second load on a filled container keeps the ad that is there.
        View banner = tabContainer(activity, 0).getChildAt(0);
        // A separate helper loads into the first tab's filled container; that container must still
        // hold its first banner afterwards.
        new AdHelper(activity, 1L, new AdView(activity, "other", AdSize.BANNER_HEIGHT_50))
                .loadBannerAd((View) tabContainer(activity, 0).getParent());
        AppStart.settle();
        // Same instance, not just the same type: the earlier banner was neither removed nor
        // replaced.
        assertSame(banner, tabContainer(activity, 0).getChildAt(0));
    }

    @Test
    public void whenFanFailsInMobiTakesTheContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly inflated page that belongs to no fragment, so its container starts empty and
        // only this helper loads into it.
        View page = LayoutInflater.from(activity).inflate(R.layout.fragment_main, null);
        ViewGroup container = page.findViewById(R.id.adView);

        online(false);
        new AdHelper(activity, 1L, new AdView(activity, "fan", AdSize.BANNER_HEIGHT_50)).loadBannerAd(page);
        // FAN's request went out offline and fails; InMobi's, made after that, finds the network.
        online(true);
        // Lets the queued ad callbacks run, first FAN's failure and then InMobi's load.
        AppStart.settle();

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof InMobiBanner);
        // Exactly one InMobi success: the takeover ran once.
        assertEquals(1, logs("Inmobi", "ad loaded").size());
    }

    @Test
    public void offlineInMobiHandsTheContainerBackToFanOnceAndIsThenSkipped() {
        // Set before the activity starts, so every banner request from both created tabs fails.
        online(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each created tab: FAN fails, InMobi takes over and fails, FAN is back and fails again,
        // and InMobi, no longer primary, is skipped.
        assertOneFanBannerInTheCreatedTabs(activity);
        // Two FAN failures per tab over two tabs give 4. Each failure logs its switch message,
        // including the second one, whose InMobi turn is then skipped.
        assertEquals(4, logs("FAN", "error loading ad").size());
        assertEquals(4, logs("FAN", "Switch to Inmobi").size());
        // InMobi runs once per tab: it fails, hands back and is skipped afterwards, giving 2 of
        // each.
        assertEquals(2, logs("Inmobi", "error loading ad").size());
        assertEquals(2, logs("Inmobi", "switch to FAN").size());
        assertEquals(2, logs("Inmobi", "Skipped since not primary").size());
    }
}
