/*
 * Checks that screen views and button clicks reach both the analytics tracker and the
 * audience-measurement service. The test empties both services' recorded hits and loads the setup.
 * It then waits until each visible home page's screen name shows up in both records. Finally it
 * opens an article, clicks a menu item and reads the newest tracker hit.
 */
package com.braletec.espreso.activities;

import android.content.Intent;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends AppTestCase {

    /** The screen view reached both the analytics and the audience service. */
    static boolean tracked(String screen) {
        // A tracker hit counts only if it is a screenview with a matching screenName, and the
        // audience side needs a FULL_PAGEVIEW event whose typology parameter holds the same name.
        boolean hit = Tracker.HITS.stream().anyMatch(h -> "screenview".equals(h.get("type")) && screen.equals(h.get("screenName")));
        return hit && AudienceEvent.SENT.stream().anyMatch(e -> e.eventType == BaseEvent.EventType.FULL_PAGEVIEW
                && screen.equals(e.extraParameters.get("typology")));
    }

    @Test
    public void screenViewsAndClicksReachAnalytics() {
        // Both hit lists are static and outlive a single test, so they are emptied first;
        // otherwise screen views left by another test could satisfy tracked().
        Tracker.HITS.clear();
        AudienceEvent.SENT.clear();
        // HomeActivity builds its pager from the stored setup, so the setup has to be loaded
        // before the activity starts.
        HomeActivityTest.loadSetup();

        // a pager page that becomes visible tracks its screen in both services
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> tracked(home.getString(R.string.analytics_home)));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> tracked(home.getString(R.string.analytics_newest)));

        // a button click is an event of the "Button Click" category
        ArticleSingleActivity article = start(ArticleSingleActivity.class, new Intent().putExtra(ArticleSingleActivity.ARTICLE_ID, 1L));
        shadowOf(article).clickMenuItem(R.id.action_text_size);
        // The menu click is expected to be the most recent hit, so the last entry of the list is
        // read.
        Map<String, String> click = Tracker.HITS.get(Tracker.HITS.size() - 1);
        assertEquals("event", click.get("type"));
        assertEquals("Button Click", click.get("category"));
        assertEquals("text size", click.get("action"));
    }
}
