/*
 * Stores primitives and objects in SharedPreferences, turning objects into JSON with the shared
 * Gson instance on write and back on read. Every write goes through a one-change editor committed
 * with apply, so the in-memory value updates at once and the disk write happens in the background.
 */
package com.braletec.espreso.data.managers.storage;

import android.content.SharedPreferences;

import com.braletec.espreso.utils.GsonHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import timber.log.Timber;

public class StorageManagerProvider implements StorageManager {

    public SharedPreferences preferences;
    public Gson gson;


    public StorageManagerProvider(SharedPreferences preferences) {

        this.preferences = preferences;
        this.gson = GsonHelper.getGson();

    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    @Override
    public <T> T getObject(String key, Class<T> type) {
        // A missing key returns null before Gson is touched; JSON that Gson cannot parse is logged
        // and also yields null, so callers cannot tell the two cases apart.
        String json = this.preferences.getString(key, null);
        if (json == null)
            return null;

        T result = null;
        try {
            result = this.gson.fromJson(json, type);
        } catch (Exception e) {
            Timber.e(e, "getObject:");
        }

        return result;
    }

    @Override
    public String getString(String key, String defaultValue) {

        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Listeners added here are held only weakly by SharedPreferences; callers must keep their
        // own reference.
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void removeObject(String key) {
        this.preferences
                .edit()
                .remove(key)
                .apply();
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        this.preferences
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    @Override
    public void saveInt(String key, int value) {
        this.preferences
                .edit()
                .putInt(key, value)
                .apply();
    }

    @Override
    public void saveLong(String key, long value) {
        this.preferences
                .edit()
                .putLong(key, value)
                .apply();
    }

    @Override
    public void saveObject(String key, Object object) {
        // The object is stored as its full JSON text under the key, replacing any earlier value;
        // getObject reverses this.
        String json = this.gson.toJson(object);
        this.preferences
                .edit()
                .putString(key, json)
                .apply();
    }

    @Override
    public void saveString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key) {
        // Returns null, not an empty string, when the key is absent.
        return getString(key, null);
    }

    @Override
    public <T> T getObject(String key, Type type) {
        String json = this.preferences.getString(key, null);
        if (json == null)
            return null;

        T result = null;
        try {
            result = this.gson.fromJson(json, type);
        } catch (Exception e) {
            Timber.e(e, "getObject:");
        }

        return result;
    }
}
