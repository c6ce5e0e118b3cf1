/*
 * doInBackground stores either the body or an error text in result and returns whether it
 * succeeded. onPostExecute then reads result and picks the callback. Only the first URL given to
 * execute is used, and any exception, including no URL at all, reaches onFailure as its text.
 */
package com.example.appcenter.network

import android.os.AsyncTask
import android.util.Log
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * GETs the URL given to execute on a background thread and hands the body (or the error) to the
 * callback on the main thread.
 */
class FetchTask(
    private val callback: FetchCallback
) : AsyncTask<String, Void?, Boolean>() {
    private val tag = FetchTask::class.java.simpleName
    /**
     * This is written on the background thread and read afterwards in onPostExecute.
     */
    private var result: String = ""

    override fun doInBackground(vararg params: String): Boolean {
        return try {
            val conn = URL(params[0]).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            try {
                // A code outside 200 to 299, such as 404, fails with the code and status text, and
                // the body is not read.
                if (conn.responseCode !in 200..299) {
                    result = "HTTP ${conn.responseCode} ${conn.responseMessage}"
                    false
                } else {
                    result = StreamReader.readStream(BufferedInputStream(conn.inputStream))
                    true
                }
            } finally {
                // This runs on both paths, after any body has been read.
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.e(tag, "doInBackground: $e")
            result = e.toString()
            false
        }
    }

    override fun onPostExecute(success: Boolean) {
        if (success) {
            callback.onSuccess(result)
        } else {
            callback.onFailure(result)
        }
    }
}
