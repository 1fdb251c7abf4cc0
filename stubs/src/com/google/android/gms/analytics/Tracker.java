// Stand-in for Google Analytics' Tracker (the served version clashes with play-services-tasks):
// a sent hit is kept in HITS (the last 50) with the tracking id and the screen name set before it,
// where a test can read it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> HITS = new ArrayList<>();

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("trackingId", trackingId);
        if (screenName != null) {
            sent.put("screenName", screenName);
        }
        HITS.add(sent);
        if (HITS.size() > 50) {
            HITS.remove(0);
        }
    }
}
