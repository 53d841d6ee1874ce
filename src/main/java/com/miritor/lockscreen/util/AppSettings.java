package com.miritor.lockscreen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences.
 */
public class AppSettings {
    /**
     * These strings are the stored key names; renaming one loses values already saved under it.
     */
    private static final String LOCK = "lock", PIN = "pin", PIN_STATUS = "pin_status",
            VIBRATE = "vibrate", SOUND = "sound", TIME_FORMAT = "time_format",
            BUTTON_SIZE = "button_size", BUTTON_STYLE = "button_style",
            BACKGROUND = "background", CUSTOM_BACKGROUND = "custom_background";

    /**
     * Every Context of the app reaches the same default preferences, so screens and tests see one
     * another's writes.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    // Lock screen, 0 = on.
    public static int getLockStatus(Context context) {
        // Default 0, so a fresh install has the lock on.
        return getInt(context, LOCK, 0);
    }

    public static void setLockStatus(Context context, int status) {
        putInt(context, LOCK, status);
    }

    // The PIN; "5" marks that none is set yet.
    public static String getPin(Context context) {
        return prefs(context).getString(PIN, "5");
    }

    public static void savePin(Context context, String pin) {
        prefs(context).edit().putString(PIN, pin).apply();
    }

    // PIN status, which is the lock screen's swipe unlock: 1 = a swipe unlocks, 0 = the PIN is asked.
    public static int getPinStatus(Context context) {
        // Default 1, so a fresh install unlocks with a swipe until a PIN is switched on.
        return getInt(context, PIN_STATUS, 1);
    }

    public static void setPinStatus(Context context, int status) {
        putInt(context, PIN_STATUS, status);
    }

    // Vibrate and sound on unlock, 0 = on.
    public static int getVibrateStatus(Context context) {
        // Default 0, so vibrate and sound start on.
        return getInt(context, VIBRATE, 0);
    }

    public static void setVibrateStatus(Context context, int status) {
        putInt(context, VIBRATE, status);
    }

    public static int getSoundStatus(Context context) {
        return getInt(context, SOUND, 0);
    }

    public static void setSoundStatus(Context context, int status) {
        putInt(context, SOUND, status);
    }

    // Time format, 0 = 12 hours, 1 = 24 hours.
    public static int getTimeFormat(Context context) {
        // Default 0, so the clock starts in 12 hours.
        return getInt(context, TIME_FORMAT, 0);
    }

    public static void setTimeFormat(Context context, int format) {
        putInt(context, TIME_FORMAT, format);
    }

    // Keypad size from the screen width, the preview keys' text size.
    public static int getButtonSize(Context context) {
        // 20 applies only until a size is stored.
        return getInt(context, BUTTON_SIZE, 20);
    }

    public static void setButtonSize(Context context, int size) {
        putInt(context, BUTTON_SIZE, size);
    }

    // Keypad style, 0 to 15.
    public static int getButtonStyle(Context context) {
        return getInt(context, BUTTON_STYLE, 0);
    }

    public static void setButtonStyle(Context context, int style) {
        putInt(context, BUTTON_STYLE, style);
    }

    // Background, 0 = the own image, 1 to 7 = back1 to back7.
    public static int getBackgroundIndex(Context context) {
        // Default 1, so a fresh install shows back1.
        return getInt(context, BACKGROUND, 1);
    }

    public static void setBackgroundIndex(Context context, int index) {
        putInt(context, BACKGROUND, index);
    }

    // The own background image, as Base64 text.
    public static String getCustomBackground(Context context) {
        // An empty string comes back when no own image has been stored.
        return prefs(context).getString(CUSTOM_BACKGROUND, "");
    }

    public static void setCustomBackground(Context context, String base64) {
        prefs(context).edit().putString(CUSTOM_BACKGROUND, base64).apply();
    }
}
