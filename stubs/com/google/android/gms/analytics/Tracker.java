package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics service's tracker: it records and sends nothing.
 */
public class Tracker {
}
