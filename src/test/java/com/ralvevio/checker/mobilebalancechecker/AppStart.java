package com.ralvevio.checker.mobilebalancechecker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, for the README: runs MainActivity under Robolectric through create, start,
 * resume and visible, and prints what the screen shows: the tab titles, then tab by tab the rows
 * (name and code). Its name keeps it out of the default test run; StartTest checks what it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.print(screen(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    /** Lets posted work and layout passes run, as the device's main thread would. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder("Tabs:");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
        }
        out.append('\n');
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            out.append('[').append(tabs.getTabAt(i).getText()).append("]\n");
            for (View row : rows(activity, i)) {
                out.append("  ").append(text(row, R.id.name)).append("  ").append(text(row, R.id.code)).append('\n');
            }
        }
        return out.toString();
    }

    /** The rows of that tab, top to bottom, each scrolled onto the screen in its turn. */
    static View[] rows(MainActivity activity, int tab) {
        RecyclerView list = list(activity, tab);
        View[] rows = new View[list.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            list.scrollToPosition(i);
            settle();
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        return rows;
    }

    static RecyclerView list(MainActivity activity, int tab) {
        return page(activity, tab).findViewById(R.id.ussd_list);
    }

    /** The view of that tab's fragment, as the pager has created it. */
    static View page(MainActivity activity, int tab) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + tab).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().replace('\n', ' ');
    }
}
