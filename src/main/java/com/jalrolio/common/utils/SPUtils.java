/*
 * Wraps one private SharedPreferences file with typed get and put calls, and stores objects as
 * JSON through Gson. It reads its context from AppUtils, so AppUtils.init must run before any
 * call.
 */
package com.jalrolio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;

/**
 * The app's stored settings, in one SharedPreferences file.
 */
public class SPUtils {

    private static SPUtils instance;

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Looked up on every call rather than kept in a field; the file name is Constants.LOG_TAG.
        return AppUtils.getContext().getSharedPreferences(Constants.LOG_TAG, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Stores the object as JSON.
     */
    public void putObject(String key, Object object) {
        put(key, new Gson().toJson(object));
    }

    /**
     * The user that putObject stored under "user", or null.
     */
    public User getMe() {
        // Gson returns null for a null string, so a missing key gives null instead of throwing.
        return new Gson().fromJson(getString(Constants.USER_KEY, null), User.class);
    }
}
