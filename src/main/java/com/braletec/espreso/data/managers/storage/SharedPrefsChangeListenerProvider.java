/*
 * Adapts Android's preference change callback to onStoredValueChanged, so subclasses see only the
 * changed key.
 */
package com.braletec.espreso.data.managers.storage;

import android.content.SharedPreferences;

/**
 * Listen to preference changes with a simpler delegate
 */
public abstract class SharedPrefsChangeListenerProvider implements SharedPrefsChangeListener {

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; this
     * reference keeps the lambda alive while the provider is reachable.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public SharedPrefsChangeListenerProvider() {

        preferenceListener = (sharedPreferences, key) -> {
            onPreferenceChanged(sharedPreferences, key);
        };

    }

    public final void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        onStoredValueChanged(key);
    }

    @Override
    public SharedPreferences.OnSharedPreferenceChangeListener getListener() {
        return preferenceListener;
    }

}
