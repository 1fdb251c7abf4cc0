/*
 * Key-value store contract: typed reads that fall back to a given default, typed saves, removal,
 * and a SharedPreferences change listener. Objects are saved whole and read back either by Class
 * or by a reflected Type, which also covers generic values such as lists. The application builds
 * its one implementation over the default SharedPreferences.
 */
package com.braletec.espreso.data.managers.storage;

import android.content.SharedPreferences;

import java.lang.reflect.Type;

public interface StorageManager {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    <T> T getObject(String key, Class<T> type);

    <T> T getObject(String key, Type type);

    String getString(String key, String defaultValue);

    String getString(String key);

    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void removeObject(String key);

    void saveBoolean(String key, boolean value);

    void saveInt(String key, int value);

    void saveLong(String key, long value);

    void saveObject(String key, Object object);

    void saveString(String key, String value);
}
