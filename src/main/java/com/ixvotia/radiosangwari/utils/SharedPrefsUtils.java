package com.ixvotia.radiosangwari.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Static helpers over the app's default SharedPreferences. Every setter uses commit(), which
 * writes synchronously on the calling thread and returns whether the write reached disk, so avoid
 * calling setters from the main thread in tight loops.
 */
public final class SharedPrefsUtils {


    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context context;

    /**
     * Shared by getNowPlayingTitle and setNowPlayingTitle; renaming it makes any previously stored
     * title unreachable.
     */
    private static final String KEY_NOW_PLAYING_TITLE = "now_playing";


    /**
     * Fetch the stored data in string format for provided key from the Shared Preferences
     *
     * @param mContext Context of application
     * @param key      Key value for the data that is to be fetched from Shared Preferences
     * @return Value stored in the Shared Preferences for provided key
     */
    public static String getStringPreference(Context mContext, String key) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String value = null;

        if (mSharedPreferences != null) {
            // Returns null when the key is absent, unlike getNowPlayingTitle, which returns an
            // empty string.
            value = mSharedPreferences.getString(key, null);
        }

        return value;
    }

    /**
     * Store data in string format in Shared Preference for provided key
     *
     * @param mContext Context of application
     * @param key      Key value for the data that is to be stored in Shared Preferences
     * @param value    Value of the data that is to be stored in Shared Preferences
     * @return Result of operation
     */
    public static boolean setStringPreference(Context mContext, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean val = false;
        // Only this setter rejects a null or empty key, returning false without writing. A null
        // value removes the key instead of storing it.
        if (sharedPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString(key, value);
            val = editor.commit();
        }
        return val;
    }

    /**
     * Fetch the stored data in Float format for provided key from the Shared Preferences
     *
     * @param mContext     Context of application
     * @param key          Key value for the data that is to be fetched from Shared Preferences
     * @param defaultValue Default value for the data
     * @return Value stored in the Shared Preferences for provided key
     */

    public static float getFloatPreference(Context mContext, String key, float defaultValue) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        float value = defaultValue;

        if (sharedPreferences != null) {
            // Throws ClassCastException if the key already holds a value of another type; the same
            // applies to the other typed getters.
            value = sharedPreferences.getFloat(key, defaultValue);
        }

        return value;
    }

    /**
     * Store data in float format in Shared Preference for provided key
     *
     * @param mContext Context
     * @param key      Key value for the data that is to be stored in Shared Preferences
     * @param value    Value of the data that is to be stored in Shared Preferences
     * @return Result of operation
     */

    public static boolean setFloatPreference(Context mContext, String key, float value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean val = false;

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putFloat(key, value);
            val = editor.commit();
        }
        return val;
    }

    /**
     * Fetch the stored data in Long format for provided key from the Shared Preferences
     *
     * @param mContext     Context of application
     * @param key          Key value for the data that is to be fetched from Shared Preferences
     * @param defaultValue Default value for the data
     * @return Value stored in the Shared Preferences for provided key
     */

    public static long getLongPreference(Context mContext, String key, long defaultValue) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        long value = defaultValue;

        if (sharedPreferences != null) {
            value = sharedPreferences.getLong(key, defaultValue);
        }

        return value;
    }

    /**
     * Store data in Long format in Shared Preference for provided key
     *
     * @param mContext Context
     * @param key      Key value for the data that is to be stored in Shared Preferences
     * @param value    Value of the data that is to be stored in Shared Preferences
     * @return Result of operation
     */

    public static boolean setLongPreference(Context mContext, String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean val = false;

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putLong(key, value);
            val = editor.commit();
        }
        return val;
    }



    /**
     * Fetch the stored data in Integer format for provided key from the Shared Preferences
     *
     * @param mContext     Context of application
     * @param key          Key value for the data that is to be fetched from Shared Preferences
     * @param defaultValue Default value for the data
     */
    public static int getIntegerPreference(Context mContext, String key, int defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int value = defaultValue;

        if (sharedPreferences != null) {
            value = sharedPreferences.getInt(key, defaultValue);
        }

        return value;
    }

    /**
     * Store data in Integer format in Shared Preference for provided key
     *
     * @param mContext Context
     * @param key      Key value for the data that is to be stored in Shared Preferences
     * @param value    Value of the data that is to be stored in Shared Preferences
     * @return Result of operation
     */
    public static boolean setIntegerPreference(Context mContext, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean val = false;

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt(key, value);
            val = editor.commit();
        }
        return val;
    }

    /**
     * Fetch the stored data in Boolean format for provided key from the Shared Preferences
     *
     * @param mContext     Context of application
     * @param key          Key value for the data that is to be fetched from Shared Preferences
     * @param defaultValue Default value for the data
     */
    public static boolean getBooleanPreference(Context mContext, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean value = defaultValue;

        if (sharedPreferences != null) {
            value = sharedPreferences.getBoolean(key, defaultValue);
        }

        return value;
    }

    /**
     * Store data in Boolean format in Shared Preference for provided key
     *
     * @param mContext Context
     * @param key      Key value for the data that is to be stored in Shared Preferences
     * @param value    Value of the data that is to be stored in Shared Preferences
     * @return Result of operation
     */
    public static boolean setBooleanPreference(Context mContext, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        boolean val = false;

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean(key, value);
            val = editor.commit();
        }
        return val;
    }

    /**
     * Never returns null: an unset title comes back as an empty string, so callers can compare it
     * directly.
     */
    public static String getNowPlayingTitle(Context mContext) {
        String nowPlaying;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        if (prefs != null) {
            nowPlaying = prefs.getString(KEY_NOW_PLAYING_TITLE, "");
        } else {
            nowPlaying = "";
        }
        return nowPlaying;
    }

    /**
     * A null title removes the stored entry, so the next read returns an empty string.
     */
    public static boolean setNowPlayingTitle(Context mContext, String nowPlayingTitle) {
        boolean success = false;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_NOW_PLAYING_TITLE, nowPlayingTitle);
            success = editor.commit();
        }
        return success;
    }

}
