/*
 * Callback for a changed preference key, plus the Android listener that delivers it.
 */
package com.braletec.espreso.data.managers.storage;

import android.content.SharedPreferences;

public interface SharedPrefsChangeListener {
    void onStoredValueChanged(String key);
    SharedPreferences.OnSharedPreferenceChangeListener getListener();
}
