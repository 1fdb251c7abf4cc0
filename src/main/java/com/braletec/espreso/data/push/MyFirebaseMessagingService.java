/*
 * Receives Firebase Cloud Messaging data messages, turns those whose action is "breaking_news"
 * into notifications, and re-registers refreshed tokens with the backend. onMessageReceived copies
 * the payload fields into a PushMessage and checks the "pref_push_enabled" preference. It then
 * sends the message either to a WorkManager job, when an image is present, or to an immediate
 * notification, and records an analytics event when a url is set. onCreate creates the disposables
 * container and PushManager that onNewToken uses, and onDestroy disposes the container so pending
 * registrations stop with the service.
 */
package com.braletec.espreso.data.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.WorkManager;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.core.StringExtensionsKt;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.models.PushMessage;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.disposables.CompositeDisposable;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The same prefix starts both the log line and the analytics action, so the url "/a/1" gives
     * the action "Notification received: /a/1".
     */
    public static final String NOTIFICATION_RECEIVED = "Notification received: ";

    public PushManager pushManager;
    public CompositeDisposable disposables;

    public final Tracker getTracker() {
        return Espreso.getApp().getDefaultTracker();
    }

    /**
     * The request is enqueued with the service as context, so the work can outlive this service
     * instance.
     */
    public final void enqueueNotificationWork(PushMessage message) {
        // Push message with an image: the Worker loads it and shows the notification

        WorkManager.getInstance(this)
                .enqueue(NotificationWorker.createOneTimeRequest(message));
    }

    public final void showPushNotification(PushMessage message) {
        // Just a push message with a text which is shown immediately

        PushModule.newShowPushNotification(this)
                .invoke(message, null);
    }

    public final void trackNotification(String notificationUrl) {
        Timber.i("%s%s", NOTIFICATION_RECEIVED, notificationUrl);
        // Each call sends one event under the "Notifications" category, and the action string
        // changes with the url.
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Notifications")
                .setAction(NOTIFICATION_RECEIVED + notificationUrl).build());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        disposables = new CompositeDisposable();
        pushManager = Espreso.getApp().getPushManager();
    }

    @Override
    public void onDestroy() {
        // Disposing here cancels any registration subscription still running from onNewToken.
        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // When the preference has never been written, push counts as enabled.
        boolean pushEnabled = sharedPref.getBoolean("pref_push_enabled", true);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            // Calling equalsIgnoreCase on the constant means a missing "action" key (null) just
            // fails the match, and "Breaking_News" still matches.
            if ("breaking_news".equalsIgnoreCase(remoteMessage.getData().get("action"))) {
                try {
                    PushMessage pushMessage = new PushMessage();
                    pushMessage.message_id = remoteMessage.getData().get("message_id");
                    pushMessage.title = remoteMessage.getData().get("title");
                    pushMessage.message = remoteMessage.getData().get("message");
                    pushMessage.image = remoteMessage.getData().get("image");
                    pushMessage.url = remoteMessage.getData().get("url");

                    // The message is built before this check, but when push is disabled nothing is
                    // shown or tracked.
                    if (!pushEnabled) {
                        Timber.e("Push Not Enabled");
                        return;
                    }

                    // An image that is null or empty takes the immediate text-only path.
                    if (StringExtensionsKt.isNotNullNorEmpty(pushMessage.image)) {
                        // Push message with an image: delegate the work to the Worker
                        enqueueNotificationWork(pushMessage);
                    } else {
                        // Just a push message with a text which is shown immediately
                        showPushNotification(pushMessage);
                    }

                    // Tracking runs only after the notification has been dispatched, and only for
                    // a non-empty url.
                    if (!TextUtils.isEmpty(pushMessage.url)) {
                        trackNotification(pushMessage.url);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else {
                // Data messages with any other action are logged and produce no notification.
                Timber.e("NOT MAKONDA");
            }
        }
    }

    @Override
    public void onNewToken(@Nonnull String token) {
        super.onNewToken(token);

        Timber.d("Refreshed token: %s", token);

        // Registration with the backend runs only when PushManager reports push as enabled.
        if (pushManager.isPushEnabled()) {
            Timber.d("Auto register token %s", token);
            // The subscription is kept in disposables so that onDestroy can cancel it, and errors
            // are only logged.
            disposables.add(PushModule.newRegisterToken()
                    .invoke(token)
                    .subscribe(result -> {
                        Timber.d("On new token success %s", token);
                    }, Timber::e));
        }
    }
}
