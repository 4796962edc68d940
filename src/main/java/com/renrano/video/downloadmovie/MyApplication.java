/*
 * Application subclass that creates one analytics Tracker on the first request and returns that
 * same instance on every later call, so the whole app shares a single tracker.
 */
package com.renrano.video.downloadmovie;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
    private Tracker mTracker;
    public static final boolean isAdMob = true;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The method is synchronized, so concurrent first calls cannot both see null and build two
        // trackers.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("");
        }
        return mTracker;
    }
}
