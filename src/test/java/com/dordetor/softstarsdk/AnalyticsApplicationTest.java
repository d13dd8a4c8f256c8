/*
 * These tests check which tracking ID AnalyticsApplication requests for each game ID. The IDs are
 * read back from the "GoogleAnalytics" log lines that each newTracker call writes.
 */
package com.dordetor.softstarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {

    private static List<String> trackingIds() {
        List<String> ids = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            // Removes the 11-character prefix "newTracker " and keeps only the ID.
            ids.add(item.msg.substring("newTracker ".length()));
        }
        return ids;
    }

    @Test
    public void trackerIsChosenByGameIdOnFirstUseOnly() {
        // This is the application that Robolectric built from the manifest. Only the first
        // getTracker call creates a tracker. Later calls, with another game ID or through
        // getDefaultTracker, return the same one and log nothing more.
        AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        Tracker tracker = app.getTracker("LAD");
        assertSame(tracker, app.getTracker("NAC"));
        assertSame(tracker, app.getDefaultTracker());
        assertEquals(List.of("YOUR_GA_TRACKING_ID_3"), trackingIds());
    }

    @Test
    public void gameIdsShareOrFallBackToTrackingIdOne() {
        // Each new instance creates its own tracker. NAD gets ID 3 and the unknown XYZ gets ID 1.
        // On the pinned instance, only the first of its two calls logs an ID, and that ID is also
        // 1.
        new AnalyticsApplication().getTracker("NAD");
        new AnalyticsApplication().getTracker("XYZ");
        AnalyticsApplication pinned = new AnalyticsApplication();
        assertSame(pinned.getDefaultTracker(), pinned.getTracker("NAC"));
        assertEquals(List.of("YOUR_GA_TRACKING_ID_3", "YOUR_GA_TRACKING_ID_1", "YOUR_GA_TRACKING_ID_1"), trackingIds());
    }
}
