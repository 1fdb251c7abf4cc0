/*
 * Feeds intents to the app's messaging service under Robolectric and inspects, through the shadow
 * NotificationManager, the notifications it posts. A breaking-news message yields a notification
 * with the payload's title and text; tapping it opens NotificationActivity carrying the
 * PushMessage. An image URL on the test server is fetched by a worker and added as the picture,
 * and a failed fetch leaves the notification without one. With push turned off, messages post
 * nothing and a new token is not sent to the server.
 */
package com.braletec.espreso.data.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.activities.NotificationActivity;
import com.braletec.espreso.activities.PushMessageActivity;
import com.braletec.espreso.data.models.PushMessage;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends AppTestCase {

    /** Delivers a data message (or a NEW_TOKEN intent) to the app's messaging service. */
    static void deliver(Intent intent) {
        // create() followed by startCommand() runs the service's handling of the intent once, as a
        // single delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    static Intent breakingNews(String title, String image) {
        // The extras form the data message's key-value payload, keyed as the service reads them.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("action", "breaking_news")
                .putExtra("message_id", "m1").putExtra("title", title).putExtra("message", "Read more")
                .putExtra("url", site("article/1")).putExtra("image", image);
    }

    static String site(String path) {
        // Builds site URLs by swapping the api-v2/ segment of the server's base URL for the path.
        // For example, "article/1" gives the same host ending in article/1.
        return server.baseUrl().replace("api-v2/", path);
    }

    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void breakingNewsShowsANotificationThatOpensTheMessage() {
        deliver(breakingNews("Storm warning", null));
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("Storm warning", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read more", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        PushMessage message = tap.getParcelableExtra(PushMessageActivity.PUSH_MESSAGE);
        assertEquals(site("article/1"), message.url);
    }

    @Test
    public void anImageIsFetchedByTheWorkerAndAFailedOneIsLeftOut() {
        deliver(breakingNews("With picture", site("images/ff0000-300x200.png")));
        // The picture is fetched asynchronously, so the test waits for the notification to appear
        // instead of checking right after delivery.
        waitFor(() -> notifications().size() == 1);
        assertNotNull(notifications().get(0).extras.get(Notification.EXTRA_PICTURE));

        deliver(breakingNews("Picture missing", site("images/none.png")));
        waitFor(() -> notifications().size() == 2);
        // The order of the two notifications is not relied on; the test picks the one titled
        // "Picture missing".
        Notification n = notifications().get(0).extras.getString(Notification.EXTRA_TITLE).equals("Picture missing")
                ? notifications().get(0) : notifications().get(1);
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void pushOffIgnoresMessagesAndNewTokens() {
        // While push is on, a NEW_TOKEN intent stores the token and sends it to the server.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-17"));
        waitFor(() -> "new-17".equals(Espreso.getApp().getPushManager().getToken()));
        assertTrue(server.tokens().contains("new-17"));

        Espreso.getApp().getPushManager().setPushEnabled(false);
        deliver(breakingNews("Not shown", null));
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "off-17"));
        // Nothing is expected to happen, so the test waits a fixed 300 ms for late work. It then
        // checks that no notification appeared and the token never reached the server.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(notifications().isEmpty());
        assertFalse(server.tokens().contains("off-17"));
    }
}
