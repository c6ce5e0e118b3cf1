package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.model.DeviceInfo;

/**
 * Loads the client's key and certificate, creating them on first use, off the main thread. The
 * result is null when they cannot be had; the connection then fails.
 */
public abstract class ConnectAsyncTask extends AsyncTask<Context, Void, DeviceInfo> {

    @Override
    protected DeviceInfo doInBackground(Context... contexts) {
        try {
            return DeviceInfo.load(contexts[0]);
        } catch (Exception e) {
            Log.e("ConnectAsyncTask", "No client certificate", e);
            return null;
        }
    }
}
