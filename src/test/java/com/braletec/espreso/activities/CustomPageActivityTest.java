/*
 * Opens the custom page screen for the slug marketing and checks that the HTML the stub server
 * returns for it is loaded into the WebView, with file access switched off.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomPageActivityTest extends AppTestCase {

    @Test
    public void showsTheServersPageForTheSlug() {
        CustomPageActivity activity = start(CustomPageActivity.class, new Intent().putExtra("page", "marketing"));
        WebView web = activity.findViewById(R.id.webview);
        // The page arrives asynchronously, so the test waits until the shadow WebView records a
        // loadDataWithBaseURL call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h1>Advertising</h1>"));
        // the server's page gets no access to the device's files
        assertFalse(web.getSettings().getAllowFileAccess());
    }
}
