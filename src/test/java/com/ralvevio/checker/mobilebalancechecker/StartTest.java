/*
 * Asserts on AppStart's printed screen: the seven titles in order and the first row under Main,
 * then the row that closes Main before the Data heading, the first Bill row and the full Care list
 * at the very end.
 */
package com.ralvevio.checker.mobilebalancechecker;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheSevenTabsWithTheirSeededRows() {
        String screen = AppStart.screen(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertTrue(screen, screen.startsWith("Tabs: Main | Data | Bundle | Bill | VAS | Others | Care\n"
                + "[Main]\n  Main Menu  *121#\n"));
        assertTrue(screen, screen.contains("  Offers  12131\n[Data]\n"));
        assertTrue(screen, screen.contains("[Bill]\n  Current Bill  BP\n"));
        assertTrue(screen, screen.endsWith("[Care]\n  Customer Care  121\n  Complaint Helpline  198\n"));
    }
}
