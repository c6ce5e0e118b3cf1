/*
 * Static getters and setters over the private "TVRApplication" SharedPreferences file, which is
 * reached through AppController's context. The getters return "" when a key is absent. The setters
 * use commit, which writes synchronously on the calling thread before returning.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.content.SharedPreferences;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController;

public class PrefsStore {
    public static String getRemoteName() {
        return getPrefs().getString("remote_name", "");
    }

    public static String getRemoteNameAppOpen() {
        return getPrefs().getString("remote_name_appopen", "");
    }

    /**
     * Looked up on every call; AppController.getContext() must already be available.
     */
    private static SharedPreferences getPrefs() {
        return AppController.getContext().getSharedPreferences("TVRApplication", 0);
    }

    public static void setCompanyName(String str) {
        getPrefs().edit().putString("company_name", str).commit();
    }

    public static void setFileName(String str) {
        getPrefs().edit().putString("filename", str).commit();
    }

    public static void setIndex(String str) {
        getPrefs().edit().putString("index", str).commit();
    }

    public static void setMainName(String str) {
        getPrefs().edit().putString("Main_name", str).commit();
    }

    public static void setRemoteId(String str) {
        getPrefs().edit().putString("remote_id", str).commit();
    }

    public static void setRemoteName(String str) {
        getPrefs().edit().putString("remote_name", str).commit();
    }

    public static void setRemoteNameAppOpen(String str) {
        getPrefs().edit().putString("remote_name_appopen", str).commit();
    }

    public static void setRemoteNameDefault(String str) {
        getPrefs().edit().putString("remotenamedefault", str).commit();
    }
}
