/*
 * Builds the start screen: a ViewPager fed by TabsAdapter, with a TabLayout taking its tabs and
 * titles from that adapter. On each creation it reschedules the daily reminder through
 * NotificationManager.setAlarm, prepares the FAN and InMobi interstitials inside one AdHelper and
 * starts loading, then shows the conversion dialog when at least CONVERSION_INTERVAL has passed
 * since its stored last showing. The helper is assigned before the dialog can be shown, and
 * showInterstital relies on that when the dialog's button calls it.
 */
package com.ralvevio.checker.mobilebalancechecker;

import android.app.AlarmManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ralvevio.checker.mobilebalancechecker.Notification.NotificationManager;
import com.ralvevio.checker.mobilebalancechecker.ads.AdHelper;
import com.ralvevio.checker.mobilebalancechecker.ads.FANInterstitialAdListener;
import com.ralvevio.checker.mobilebalancechecker.ads.InMobiInterstitialAdListener;
import com.ralvevio.checker.mobilebalancechecker.fragments.BillFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.BundleFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.CareFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.ConversionFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.DataFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.MainFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.OthersFragment;
import com.ralvevio.checker.mobilebalancechecker.fragments.VasFragment;
import com.facebook.ads.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;

/**
 * The app's start: a tab strip over a pager of the seven code lists. It also schedules the daily
 * reminder, loads the interstitial ad and now and then asks for a video view.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The conversion dialog shows again once this long has passed since it last showed.
     */
    static final long CONVERSION_INTERVAL = 7 * AlarmManager.INTERVAL_DAY;

    /**
     * Placeholder, like the FAN placement ids: the app's InMobi interstitial placement goes here.
     */
    static final long INMOBI_INTERSTITIAL_ID = 0L;

    /**
     * Null until initInterstitial runs in onCreate; showInterstital dereferences it without a
     * check.
     */
    AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.container);
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id plus
        // ":" plus its position; the tests find tab pages by that tag.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Runs again on every onCreate, so each new activity instance schedules the alarm anew.
        NotificationManager.setAlarm(this, AlarmManager.INTERVAL_DAY);
        initInterstitial();
        showConversionDialog();
    }

    void initInterstitial() {
        // The same listener object is set on the ad here and handed to adHelper below, so both
        // refer to one instance.
        InterstitialAd fanInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        FANInterstitialAdListener fanInterstitialAdListener = new FANInterstitialAdListener();
        fanInterstitial.setAdListener(fanInterstitialAdListener);

        InMobiInterstitialAdListener inMobiInterstitialAdListener = new InMobiInterstitialAdListener();
        InMobiInterstitial inMobiInterstitial =
                new InMobiInterstitial(this, INMOBI_INTERSTITIAL_ID, inMobiInterstitialAdListener);

        // From here AdHelper owns both interstitials; loadInterstitial starts the first request,
        // and showInterstitial later shows whichever one the helper picks.
        adHelper = new AdHelper(inMobiInterstitial, fanInterstitial);
        adHelper.setFanInterstitialAdListener(fanInterstitialAdListener);
        adHelper.setInMobiInterstitialAdListener(inMobiInterstitialAdListener);
        adHelper.loadInterstitial();
    }

    void showConversionDialog() {
        // Read once, so the elapsed-time check and the stored timestamp use the same instant.
        long now = System.currentTimeMillis();
        // With nothing stored, getlongFromSP answers eight days back, so a first start shows it.
        if (now - Utils.getlongFromSP(this, "conversion", "lastShown") >= CONVERSION_INTERVAL) {
            ConversionFragment conversionFragment = new ConversionFragment();
            conversionFragment.setDialogTitle(getString(R.string.conversion_title));
            conversionFragment.show(getSupportFragmentManager(), "conversion");
            // Written only when the dialog shows, so the week counts from the last showing. For
            // example, shown on day 0: a start on day 6 gives 6 days, under 7, and shows nothing;
            // a start on day 7 shows it and stores day 7.
            Utils.addLongToSP(this, "conversion", "lastShown", now);
        }
    }

    /**
     * Called by ConversionFragment's "watch video" button.
     */
    public void showInterstital() {
        adHelper.showInterstitial();
    }

    class TabsAdapter extends FragmentPagerAdapter {

        /**
         * Read when the adapter is constructed; the array's length alone sets the tab count.
         */
        private final String[] titles = getResources().getStringArray(R.array.tab_titles);

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MainFragment();
                case 1:
                    return new DataFragment();
                case 2:
                    return new BundleFragment();
                case 3:
                    return new BillFragment();
                case 4:
                    return new VasFragment();
                case 5:
                    return new OthersFragment();
                default:
                    // Every position from 6 up gets a CareFragment, so any extra titles would all
                    // open Care pages.
                    return new CareFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions 0 to getCount() - 1, so the index stays within
            // titles.
            return titles[position];
        }
    }
}
