/*
 * Forwards a notification's extras without showing anything: to PushMessageActivity when the app
 * is already started, otherwise to MainActivity so the config loads first. It then finishes with
 * no animation.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.braletec.espreso.Espreso;

public class NotificationActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent next;
        if (Espreso.getApp().isAppStarted()) {
            next = new Intent(this, PushMessageActivity.class);
        } else {
            next = new Intent(this, MainActivity.class);
        }
        // The action is built from the current thread's CPU time in milliseconds.
        next.setAction("espreso:" + SystemClock.currentThreadTimeMillis());
        next.putExtras(getIntent().getExtras());
        startActivity(next);
        finish();
    }
}
