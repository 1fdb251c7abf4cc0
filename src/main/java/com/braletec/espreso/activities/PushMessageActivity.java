/*
 * Opens a push message's URL with an ACTION_VIEW intent and finishes at once, showing no screen of
 * its own and no transition.
 */
package com.braletec.espreso.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.braletec.espreso.data.models.PushMessage;

import timber.log.Timber;

public class PushMessageActivity extends BaseActivity {

    public static final String PUSH_MESSAGE = "push_message_extra";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();
            // The message comes from the PUSH_MESSAGE extra; without it or its URL nothing is
            // opened.
            PushMessage pushMessage = extras.getParcelable(PUSH_MESSAGE);

            if (pushMessage != null && pushMessage.url != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pushMessage.url));
                    startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e);
                    // Every exception is logged, but only missing handlers and permission refusals
                    // go on to fallbackOpenUrl.
                    if (e instanceof ActivityNotFoundException || e instanceof SecurityException) {
                        fallbackOpenUrl(pushMessage.url);
                    }
                }
            }
        }
        // Runs whether or not a URL was opened.
        finish();
    }

    public final void fallbackOpenUrl(String url) {

    }
}
