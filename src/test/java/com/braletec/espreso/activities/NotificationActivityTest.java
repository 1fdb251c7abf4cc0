/*
 * Checks what a tap on a push notification does. If the app is marked as started,
 * NotificationActivity finishes and starts PushMessageActivity. That screen then opens the message
 * URL with ACTION_VIEW and finishes. If the app is not started, the message goes to the splash
 * screen instead.
 */
package com.braletec.espreso.activities;

import android.content.Intent;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.models.PushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends AppTestCase {

    @Test
    public void aTapOpensTheMessageUrlOrFirstTheSplash() {
        PushMessage message = new PushMessage();
        message.url = "https://www.espreso.rs/vesti/1";
        Intent tap = new Intent().putExtra(PushMessageActivity.PUSH_MESSAGE, message);

        Espreso.getApp().setAppStarted(true);
        assertTrue(start(NotificationActivity.class, tap).isFinishing());
        // The forwarded intent is used to start PushMessageActivity itself, so its own next
        // started activity can be checked.
        PushMessageActivity push = start(PushMessageActivity.class, nextStarted(PushMessageActivity.class));
        // PushMessageActivity's view intent is read from the application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(message.url, view.getDataString());
        assertTrue(push.isFinishing());

        // not started: the splash gets the message, to open it on top of Home
        Espreso.getApp().setAppStarted(false);
        start(NotificationActivity.class, tap);
        PushMessage forwarded = nextStarted(MainActivity.class).getParcelableExtra(PushMessageActivity.PUSH_MESSAGE);
        assertEquals(message.url, forwarded.url);
    }
}
