/*
 * Static helpers that store remote settings under keys in one named SharedPreferences file. Every
 * read and write goes through getPrefs, so all of them see the same file. The public key constants
 * name the entries for each remote kind (TV, AC, stb, fan, Wi-Fi), plus a first-connection flag
 * and saved layout JSON. When a key is absent, reads return false, 0 or an empty string unless a
 * default is passed. Writes use commit, which stores the value before returning.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * These strings are the stored key names. Changing one leaves any value saved under the old
     * key unread.
     */
    public static String tvCodeKey = "asdwdghqwjgjkhkbg";
    public static String remoteNameKey = "Remotename";
    public static String acCodeKey = "asdsgfgsjgjkhkbg";
    public static String acRemoteNameKey = "AcRemotename";
    public static String stbCodeKey = "tvdsgfgsjhjngjkhkbg";
    public static String fanRemoteNameKey = "FANRemotename";
    public static String fanCodeKey = "fanqwertypoppoq";
    public static String wifiRemoteNameKey = "WIFIRemotename";
    public static String wifiCodeKey = "wifiqwertypopqee";
    public static String isFirstTimeConnectedKey = "IsFirstTimeConnected";
    public static String tvRemoteNameKey = "TVRemotename";
    public static String tvLayoutJsonKey = "fragment_tv_remote_json";
    public static String fanLayoutJsonKey = "fragment_fan_remote_json";
    public static String stbLayoutJsonKey = "fragment_stb_remote_json";
    public static String acLayoutJsonKey = "fragment_ac_remote_json";
    public static String wifiLayoutJsonKey = "fragment_wifi_remote_json";

    public static boolean readBoolean(Context context, String str) {
        // A missing key and a stored false both read as false; use readBooleanOrDefault to tell
        // them apart. readInt behaves the same way with 0.
        return getPrefs(context).getBoolean(str, false);
    }

    public static boolean readBooleanOrDefault(Context context, String str, boolean def) {
        return getPrefs(context).getBoolean(str, def);
    }

    public static int readInt(Context context, String str) {
        return getPrefs(context).getInt(str, 0);
    }

    public static int readIntOrDefault(Context context, String str, int def) {
        return getPrefs(context).getInt(str, def);
    }

    /**
     * Renaming this file would leave every value written under the old name unread.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("remote_control_shared_prefs", 4);
    }

    public static String readString(Context context, String str) {
        return getPrefs(context).getString(str, "");
    }

    public static String readStringOrDefault(Context context, String str, String def) {
        return getPrefs(context).getString(str, def);
    }

    public static void writeInt(Context context, String str, int val) {
        // commit blocks until the write is stored, and its success flag is dropped here;
        // writeString and writeBoolean work the same way.
        getPrefs(context).edit().putInt(str, val).commit();
    }

    public static void writeString(Context context, String str, String val) {
        getPrefs(context).edit().putString(str, val).commit();
    }

    public static void writeBoolean(Context context, String str, boolean val) {
        getPrefs(context).edit().putBoolean(str, val).commit();
    }

    /*
     * The names the start screen calls readInt and writeInt by.
     */
    public static int getInt(Context context, String str) {
        return readInt(context, str);
    }

    public static void putInt(Context context, String str, int val) {
        writeInt(context, str, val);
    }
}
