/*
 * Wraps the default SharedPreferences of the application context. getInstance builds a new wrapper
 * on each call, but every wrapper reads and writes the same store. Each setter writes a single key
 * with apply. Reads get the value at once, while the write to disk happens in the background.
 */
package com.app.UtilityClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default preferences. Every instance, however obtained, reads and
 * writes the same store, the one AppContoller keeps "first_run" in.
 */
public class SharedPreferenceUtils {
    private SharedPreferences mSharedPreferences;

    public SharedPreferenceUtils(Context context) {
        // The application context is used, so no activity or service is kept alive by this object.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        return new SharedPreferenceUtils(context);
    }

    public void setValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * A key that holds a value of another type makes the getter throw ClassCastException.
     */
    public String getStringValue(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public boolean getBoolanValue(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }
}
