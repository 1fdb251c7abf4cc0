// Stand-in for the Gemius audience-measurement SDK's BaseEvent (not served): the event types.
package com.gemius.sdk.audience;

public class BaseEvent {

    public enum EventType {
        FULL_PAGEVIEW
    }
}
