// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the push service can't be reached
// from here): issues this device a random token, kept in SharedPreferences until deleteToken, which
// issues a new one. Each new token is reported to the app's FirebaseMessagingService (the service
// with the MESSAGING_EVENT intent-filter) through an ACTION_NEW_TOKEN intent, which ends in
// onNewToken.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        String token = preferences(application()).getString(EXTRA_TOKEN, null);
        return Tasks.forResult(token != null ? token : issueToken());
    }

    /** The token is dropped and a new one takes its place. */
    public synchronized Task<Void> deleteToken() {
        issueToken();
        return Tasks.forResult(null);
    }

    private String issueToken() {
        Context context = application();
        String token = UUID.randomUUID().toString();
        preferences(context).edit().putString(EXTRA_TOKEN, token).apply();

        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(query, 0)) {
            context.startService(new Intent(ACTION_NEW_TOKEN)
                    .setClassName(context.getPackageName(), service.serviceInfo.name)
                    .putExtra(EXTRA_TOKEN, token));
        }
        return token;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }

    /** Like the real library, getInstance takes no context: the app's own Application is used. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
