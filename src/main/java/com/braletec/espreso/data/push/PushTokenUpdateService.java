/*
 * Runs push-token register, update and unregister calls against the backend on the IntentService
 * worker thread, handling one queued intent at a time. The static start methods put the token or
 * tokens into an intent tagged with an action string. onHandleIntent then dispatches that intent
 * to the matching handler, which calls the API synchronously through blockingGet. Each handler
 * records the outcome in PushManager as a saved token and a sent-to-server flag. In a finally
 * block it then emits its action name on actionSubject, so subscribers are told of completion on
 * success and on failure alike.
 */
package com.braletec.espreso.data.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.models.PushResponse;
import com.braletec.espreso.network.Api;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PushTokenUpdateService extends IntentService {
    public static final String ACTION_UNREGISTER = "ACTION_UNREGISTER";
    public static final String ACTION_REGISTER = "ACTION_REGISTER";
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    /**
     * Register and unregister carry their token under EXTRA_TOKEN. Update puts the new token there
     * and the old one under EXTRA_OLD_TOKEN.
     */
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_OLD_TOKEN = "old_token";

    public PushManager pushManager;

    /**
     * A PublishSubject does not replay, so only observers subscribed before an action finishes
     * receive its name. Each service instance gets its own subject.
     */
    public PublishSubject actionSubject = PublishSubject.create();

    public PushTokenUpdateService() {
        super("PushTokenUpdateService");

        // PushManager is read from the application object at construction, before onCreate, so
        // every handler can use it.
        pushManager = Espreso.getApp().getPushManager();
    }

    /**
     * Starts this service to perform action ACTION_REGISTER with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionRegister(Context context, String token) {
        Intent intent = new Intent(context, PushTokenUpdateService.class);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.setAction(ACTION_REGISTER);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action ACTION_UNREGISTER with the given parameters.
     * If the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionUnregister(Context context, String token) {
        Intent intent = new Intent(context, PushTokenUpdateService.class);
        intent.setAction(ACTION_UNREGISTER);
        intent.putExtra(EXTRA_TOKEN, token);
        context.startService(intent);
    }

    /**
     * Like the other starters, this queues behind any intent already being handled.
     */
    public static void startActionUpdate(Context context, String oldToken, String newToken) {
        Intent intent = new Intent(context, PushTokenUpdateService.class);
        intent.putExtra(EXTRA_TOKEN, newToken);
        intent.putExtra(EXTRA_OLD_TOKEN, oldToken);
        intent.setAction(ACTION_UPDATE);
        context.startService(intent);
    }

    /**
     * Handle action ACTION_REGISTER in the provided background thread with the provided
     * parameters.
     */
    public final void handleActionRegister(String token) {
        try {
            // A null token skips the network call and just marks the token as not sent.
            if (token != null) {
                Timber.i("Sending push token: " + token + " to backend");
                PushResponse response = Api.getPushService().registerPush(token).blockingGet();
                // The token is saved only after the backend confirms success. A null or
                // unsuccessful response keeps the previously stored token but clears the sent
                // flag.
                if (response != null && response.isPushRegisterSuccessful()) {
                    pushManager.saveToken(token);
                    pushManager.setTokenSentToServer(true);
                } else {
                    pushManager.setTokenSentToServer(false);
                }
            } else {
                pushManager.setTokenSentToServer(false);
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to send push token to server");
            pushManager.setTokenSentToServer(false);
        } finally {
            // Runs on every path, including exceptions, so listeners always hear that registration
            // finished.
            broadcastAction(ACTION_REGISTER);
        }
    }

    /**
     * Handle action ACTION_UNREGISTER in the provided background thread with the provided
     * parameters.
     */
    public final void handleActionUnregister(String localToken) {
        Timber.i("handleActionUnregister: ");
        try {
            // The Firebase token is deleted before the backend call, whether or not a local token
            // exists.
            FirebaseMessaging.getInstance().deleteToken();
            // A null or empty local token means there is nothing to unregister on the backend, so
            // only an error is logged.
            if (!TextUtils.isEmpty(localToken)) {
                PushResponse response = Api.getPushService().unregisterPush(localToken).blockingGet();
                if (response != null) {
                    Timber.i("Unregister response %s", response.message);
                }
            } else {
                Timber.e("Unregister push - No token");
            }
        } catch (Exception e) {
            Timber.e(e, "handleActionUnregister: ");
        } finally {
            // Local state is reset even if deleteToken or the backend call failed, so after
            // unregistering push is always off and no token is stored.
            pushManager.setPushEnabled(false);
            pushManager.clearToken();
            pushManager.setTokenSentToServer(false);
            broadcastAction(ACTION_UNREGISTER);
        }
    }

    public final void handleActionUpdate(String newToken, String oldToken) {
        try {
            // Both tokens are required. If either is null, the flag becomes false and no request
            // is made.
            if (newToken != null && oldToken != null) {
                Timber.i("Update push token from: " + oldToken + " to " + newToken + " to backend");
                // The new token is passed first, then the old one. Only on a confirmed success
                // does the new token replace the stored one.
                PushResponse response = Api.getPushService().updatePush(newToken, oldToken).blockingGet();
                if (response != null && response.isPushRegisterSuccessful()) {
                    pushManager.saveToken(newToken);
                    pushManager.setTokenSentToServer(true);
                } else {
                    pushManager.setTokenSentToServer(false);
                }
            } else {
                pushManager.setTokenSentToServer(false);
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to send push token to server");
            pushManager.setTokenSentToServer(false);
        } finally {
            broadcastAction(ACTION_UPDATE);
        }
    }

    public final void broadcastAction(String action) {
        // The emission happens on the IntentService worker thread, so subscribers run there unless
        // they switch schedulers.
        actionSubject.onNext(action);

        Timber.tag("SENDBROADCAST").i("Action is: %s", action);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.tag("SENDBROADCAST").d("push subject: " + actionSubject);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An intent with an unknown or null action matches no branch and is ignored.
        String action = intent.getAction();
        if (ACTION_REGISTER.equals(action)) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            handleActionRegister(token);
        } else if (ACTION_UPDATE.equals(action)) {
            String newToken = intent.getStringExtra(EXTRA_TOKEN);
            String oldToken = intent.getStringExtra(EXTRA_OLD_TOKEN);
            handleActionUpdate(newToken, oldToken);
        } else if (ACTION_UNREGISTER.equals(action)) {
            String localToken = intent.getStringExtra(EXTRA_TOKEN);
            handleActionUnregister(localToken);
        }
    }
}
