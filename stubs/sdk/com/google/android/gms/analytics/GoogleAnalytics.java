// Stand-in for Google Analytics v4 (play-services-analytics, not served by any registry): the one
// per-process entry point that hands out trackers. Nothing is sent over the network.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given property id ("UA-…"). */
    public synchronized Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
