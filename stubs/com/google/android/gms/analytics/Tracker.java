/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): no network,
 * so the enable calls have nothing to do here.
 */
package com.google.android.gms.analytics;

public class Tracker {
    /**
     * These do nothing here, whereas in Google Analytics they switch the reporting on or off.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
