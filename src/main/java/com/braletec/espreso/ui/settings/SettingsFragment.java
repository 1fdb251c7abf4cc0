/*
 * Builds the settings screen from the preferences XML resource and wires click handlers for the
 * terms, marketing, developer-link and push preferences. Push and vibration checkboxes are kept in
 * sync with PushManager in two ways: once when preferences are created, and again through
 * updatePushPrefs whenever the push broadcaster emits a PushState. Toggling push disables both
 * checkboxes and starts an unregister or register call. The checkboxes are re-enabled either by
 * the local REGISTRATION_COMPLETE broadcast or by the next state update. The receiver and the Rx
 * subscriptions are owned by the fragment and released in onDestroy.
 */
package com.braletec.espreso.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.models.PushState;
import com.braletec.espreso.data.push.PushModule;
import com.braletec.espreso.data.repository.TokenRepository;
import com.braletec.espreso.network.Api;
import com.braletec.espreso.network.interceptors.services.PushService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class SettingsFragment extends PreferenceFragmentCompat {
    public Tracker tracker;
    public PushManager pushManager;
    public TokenRepository tokenRepository;
    public PushService pushService;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Re-enables both push checkboxes after a local REGISTRATION_COMPLETE broadcast, undoing the
     * disabling done in onPushToggle. Vibration is enabled here even when push is off.
     */
    public final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the update when the fragment is not attached to an activity, since the
            // broadcast may arrive after the fragment is removed.
            if (isAdded()) {
                Preference pushPref = findPreference("pref_push_enabled");
                Preference vibrationPref = findPreference("pref_vibration_enabled");
                if (pushPref != null) pushPref.setEnabled(true);
                if (vibrationPref != null) vibrationPref.setEnabled(true);

            }
        }
    };

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Subscriptions collected here are disposed together in onDestroy. Once disposed, a
     * CompositeDisposable disposes any later addition immediately.
     */
    private void addDisposable(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
    }

    private void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the local broadcast manager, and paired with the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver,
                new IntentFilter("REGISTRATION_COMPLETE"));
    }

    /**
     * The broadcaster is subscribed on the IO scheduler, and states are delivered on the main
     * thread because they touch preference views.
     */
    public final Disposable observePushState() {
        return pushManager.getPushBroadcaster()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onPushStateChanged);
    }

    public final void onPushStateChanged(PushState state) {
        // A status equal to the literal "unregistred" is passed on as the unregistered flag. Any
        // other status, including null, counts as registered.
        boolean unregistered = "unregistred".equals(state.getPushStatus());
        updatePushPrefs(pushManager.isPushEnabled(), pushManager.isVibrationEnabled(), unregistered);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        tracker = Espreso.getApp().getDefaultTracker();
        pushManager = Espreso.getApp().getPushManager();
        tokenRepository = Espreso.getApp().getTokenRepository();
        pushService = Api.getPushService();

        // Subscribing before the preferences are added works because results are posted to the
        // main thread and can only run after this method returns.
        addDisposable(observePushState());

        addPreferencesFromResource(R.xml.preferences);

        final Preference versionPref = findPreference("pref_version");
        if (versionPref != null) {
            // The version title is formatted from the pref_version string resource with a fixed
            // version literal.
            versionPref.setTitle(String.format(this.getString(R.string.pref_version),
                    "1.3.10"));
        }

        final Preference termsPref = findPreference("pref_terms");
        if (termsPref != null) {
            termsPref.setOnPreferenceClickListener(this::onTermsClick);
        }

        final Preference marketingPref = findPreference("pref_marketing");
        if (marketingPref != null) {
            marketingPref.setOnPreferenceClickListener(this::onMarketingClick);
        }

        final Preference developersPref = findPreference("pref_developers");
        if (developersPref != null) {
            developersPref.setOnPreferenceClickListener(this::onDevelopersClick);
        }

        final Preference vibrationPref = findPreference("pref_vibration_enabled");
        if (vibrationPref != null) {
            vibrationPref.setEnabled(pushManager.isPushEnabled());
        }

        // Initial sync always passes unregistered as false, so the vibration box starts checked
        // only if vibration itself is enabled.
        updatePushPrefs(pushManager.isPushEnabled(), pushManager.isVibrationEnabled(), false);
    }

    @Override
    public void onDestroy() {
        // Must mirror the registration in onCreate; the receiver would otherwise stay registered
        // after the fragment is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
        dispose();
        super.onDestroy();
    }

    public final boolean onTermsClick(Preference preference) {
        trackButtonClick("terms and conditions");
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).startPage("terms-and-conditions-privacy-policy");
        }
        // Returning false lets the click continue to the preference's default handling instead of
        // marking it consumed.
        return false;
    }

    public final boolean onMarketingClick(Preference preference) {
        trackButtonClick("marketing");
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).startPage("marketing");
        }
        return false;
    }

    public final boolean onDevelopersClick(Preference preference) {
        trackButtonClick("acmedev link");
        // Opens the link only when hosted by a BaseActivity; see openLink.
        openLink("https://www.acmedev.example");
        return false;
    }

    /**
     * pushEnabled is the state captured when updatePushPrefs last bound this listener, so it is
     * the state before the click. For example, true sends "push notification off" and unregisters
     * the token.
     */
    public final boolean onPushToggle(CheckBoxPreference pushPref, CheckBoxPreference vibrationPref, boolean pushEnabled, @SuppressWarnings("unused") Preference preference) {
        // Both checkboxes stay disabled until the receiver or the next PushState re-enables them,
        // which blocks repeated toggles while a request is in flight.
        pushPref.setEnabled(false);
        if (vibrationPref != null) {
            vibrationPref.setEnabled(false);
        }
        trackButtonClick("push notification " + (pushEnabled ? "off" : "on"));
        if (pushEnabled) {
            addDisposable(PushModule.newUnregisterToken().invoke()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(r -> Timber.d("Push State %s", r), Timber::e)
            );
        } else {
            addDisposable(PushModule.newRegisterToken().invoke(null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(r -> Timber.d("Push State: %s", r), Timber::e)
            );
        }
        return false;
    }

    /**
     * In any other host activity the link is silently ignored; the colour string is passed through
     * to openUrl unchanged.
     */
    public final void openLink(String url) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openUrl(url, "#ffffff");
        }
    }

    /**
     * Relies on tracker having been set in onCreatePreferences; the category is always "Button
     * Click".
     */
    public void trackButtonClick(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Button Click")
                .setAction(action)
                .build());
    }

    public void updatePushPrefs(boolean pushEnabled, boolean vibrationEnabled, boolean unregistered) {
        Timber.d("PUSH ENABLED %s", pushEnabled);
        final CheckBoxPreference pushPref = findPreference("pref_push_enabled");
        if (pushPref != null) {
            // Each checkbox is disabled while its checked state is changed and then re-enabled.
            pushPref.setEnabled(false);
            pushPref.setChecked(pushEnabled);
            pushPref.setEnabled(true);
        }

        final CheckBoxPreference vibrationPref = findPreference("pref_vibration_enabled");
        if (vibrationPref != null) {
            vibrationPref.setEnabled(false);
            // && binds tighter than ||. For example, vibration off, unregistered and push on gives
            // a checked box; with push off, only the vibration flag counts.
            vibrationPref.setChecked(vibrationEnabled || unregistered && pushEnabled);
            // Vibration can only be changed while push is on.
            vibrationPref.setEnabled(pushEnabled);
        }

        if (pushPref != null) {
            // The listener is rebuilt on every call so that its captured pushEnabled always
            // matches the state just shown.
            pushPref.setOnPreferenceClickListener(preference -> onPushToggle(pushPref, vibrationPref, pushEnabled, preference));
        }

    }
}
