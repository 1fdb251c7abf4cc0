/*
 * Checks the settings screen in two parts. The push checkbox registers the device token with the
 * server when ticked and unregisters it when unticked, enabling the vibration option only while
 * push is on. The version line, the two page entries and the developers link show or start what
 * they should.
 */
package com.braletec.espreso.ui.settings;

import android.content.Intent;

import androidx.preference.CheckBoxPreference;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.CustomPageActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFragmentTest extends AppTestCase {

    @Test
    public void pushToggleRegistersAndUnregistersTheToken() {
        // Push is forced off before the screen starts, so the checkbox first reads unticked and
        // the first click turns push on.
        Espreso.getApp().getPushManager().setPushEnabled(false);
        SettingsActivity s = start(SettingsActivity.class, new Intent());
        SettingsFragment f = (SettingsFragment) s.getSupportFragmentManager().findFragmentById(R.id.main_content);
        CheckBoxPreference push = f.findPreference("pref_push_enabled");
        CheckBoxPreference vibration = f.findPreference("pref_vibration_enabled");
        assertFalse(push.isChecked());
        assertFalse(vibration.isEnabled());
        // Read before clicking, so the server's token set can be checked for this exact value
        // after each click.
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        push.performClick();
        // Waiting for the checkbox to be enabled again is how the test waits out the request the
        // click starts.
        waitFor(() -> push.isEnabled());
        assertTrue(server.tokens().contains(token));
        assertTrue(push.isChecked());
        assertTrue(vibration.isEnabled());

        push.performClick();
        waitFor(() -> push.isEnabled());
        assertFalse(server.tokens().contains(token));
        assertFalse(push.isChecked());
        assertFalse(vibration.isEnabled());
        // The stored push flag must follow the checkbox off, not only the view.
        assertFalse(Espreso.getApp().getPushManager().isPushEnabled());
    }

    @Test
    public void versionPagesAndDevelopersLink() {
        SettingsActivity s = start(SettingsActivity.class, new Intent());
        SettingsFragment f = (SettingsFragment) s.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Fixed to one version number, so this assertion must change whenever the shown version
        // does.
        assertEquals("Version 1.3.10", f.findPreference("pref_version").getTitle().toString());

        f.findPreference("pref_terms").performClick();
        assertEquals("terms-and-conditions-privacy-policy", nextStarted(CustomPageActivity.class).getStringExtra("page"));
        f.findPreference("pref_marketing").performClick();
        assertEquals("marketing", nextStarted(CustomPageActivity.class).getStringExtra("page"));
        f.findPreference("pref_developers").performClick();
        // The developers entry starts a plain view intent to a web address rather than an app
        // screen, so the raw started intent is read.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.acmedev.example", link.getDataString());
    }
}
