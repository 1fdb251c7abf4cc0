// Stand-in for the Gemius audience-measurement SDK's AudienceEvent (not served): a sent event is
// kept in SENT (the last 50), where a test can read its type and extra parameters.
package com.gemius.sdk.audience;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceEvent extends BaseEvent {

    public static final List<AudienceEvent> SENT = new ArrayList<>();

    public EventType eventType;
    public final Map<String, String> extraParameters = new HashMap<>();

    public AudienceEvent(Context context) {
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void sendEvent() {
        SENT.add(this);
        if (SENT.size() > 50) {
            SENT.remove(0);
        }
    }
}
