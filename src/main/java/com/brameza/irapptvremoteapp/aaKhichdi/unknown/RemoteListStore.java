/*
 * Stores lists of SaveRemoteModel objects in the default SharedPreferences, one string per key.
 * saveRemotes turns each model into JSON with Gson, and saveRawList joins those strings with a
 * fixed separator. loadRawList splits the stored string on the same separator, and loadRemotes
 * parses each piece back into a model. Writes use apply, so they return before the value reaches
 * storage.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class RemoteListStore
{
    private final SharedPreferences prefs;

    public RemoteListStore(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Throws NullPointerException for a null key; both save methods call it before touching
     * preferences.
     */
    public void checkKey(String key)
    {
        Objects.requireNonNull(key);
    }

    public ArrayList<SaveRemoteModel> loadRemotes(String key)
    {
        final Gson gson = new Gson();

        ArrayList<String> rawRemotes = loadRawList(key);
        ArrayList<SaveRemoteModel> remotes = new ArrayList<>();

        for (String remoteString : rawRemotes) {
            // Two remotes saved as JSON1, separator, JSON2 split here into two strings and become
            // two models, in the order they were saved.
            remotes.add(gson.fromJson(remoteString, SaveRemoteModel.class));
        }

        return remotes;
    }

    public ArrayList<String> loadRawList(String key)
    {
        String rawList = prefs.getString(key, "");
        // Must stay equal to the separator in saveRawList, or saved lists no longer split back
        // into their items.
        String itemSeparator = "\u201a\u2017\u201a";
        return new ArrayList<>(Arrays.asList(TextUtils.split(rawList, itemSeparator)));
    }

    public void saveRemotes(String key, ArrayList<SaveRemoteModel> remotes)
    {
        checkKey(key);
        final Gson gson = new Gson();
        final ArrayList<String> rawRemotes = new ArrayList<>();
        for (SaveRemoteModel remote : remotes) {
            rawRemotes.add(gson.toJson(remote));
        }
        saveRawList(key, rawRemotes);
    }

    public void saveRawList(String key, ArrayList<String> remotes)
    {
        checkKey(key);

        final String itemSeparator = "\u201a\u2017\u201a";
        String[] arrRemote = new String[remotes.size()];
        // toArray fills the presized array in list order, so items load back in the same order.
        arrRemote = remotes.toArray(arrRemote);
        final String newValue = TextUtils.join(itemSeparator, arrRemote);
        prefs.edit().putString(key, newValue).apply();
    }
}
