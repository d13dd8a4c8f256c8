/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): no network.
 * newTracker logs the tracking ID it is asked for, so a run can see which ID a game ID got.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        // A new instance comes back on each call here, unlike Google Analytics, which returns one
        // shared instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker();
    }
}
