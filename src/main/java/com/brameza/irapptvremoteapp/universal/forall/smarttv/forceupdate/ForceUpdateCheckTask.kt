/*
 * Posts an app's package name and version to an update endpoint on an AsyncTask background thread,
 * then reports the reply to a FetchCallback on the main thread. doInBackground calls
 * requestUpdate, which returns either the response body or an exception's text and records any
 * failure in lastError. Comparing those two strings decides the Boolean result. onPostExecute then
 * passes the stored result text to onSuccess or onFailure through handleResult.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate

import android.os.AsyncTask
import android.util.Log
import com.example.appcenter.network.FetchCallback
import com.example.appcenter.network.StreamReader
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

class ForceUpdateCheckTask(
    private val callback: FetchCallback
) : AsyncTask<String?, Void?, Boolean>() {
    private val tag = ForceUpdateCheckTask::class.java.simpleName
    /**
     * Text given to the callback: the response body on success and error text otherwise; it is
     * written on the background thread and read in onPostExecute.
     */
    private var result: String = ""
    /**
     * Empty after a successful request and the exception text after a failed one.
     */
    private var lastError: String = ""

    override fun doInBackground(vararg params: String?): Boolean {
        // execute needs three strings in this order: URL, package name and version. A missing one,
        // or a version that does not parse as Double, throws here, outside the try block.
        val requestURL = params[0]
        val packageName = params[1]
        val schemeVersion = params[2]
        val jsonData = requestUpdate(requestURL!!, packageName!!, schemeVersion!!.toDouble())
        return try {
            if (jsonData != null) {
                // The request failed: requestUpdate stored its error text in lastError
                if (jsonData == lastError) {
                    result = jsonData
                    return false
                }
                result = jsonData
            } else {
                result = "Couldn't get json from server."
                Log.e(tag, result)
            }
            true
        } catch (e: Exception) {
            Log.e(tag, "doInBackground: ${e.message}")
            result = e.toString()
            Log.e(tag, result)
            false
        }
    }

    fun requestUpdate(
        requestURL: String,
        packageName: String,
        schemeVersion: Double
    ): String? {
        var response: String? = null
        var connection: HttpURLConnection? = null
        try {
            // LinkedHashMap keeps insertion order, so packageName always comes first, e.g.
            // packageName=a.b&versionCode=3.0 for version "3".
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["packageName"] = packageName
            params["versionCode"] = schemeVersion
            val postData = StringBuilder()
            for ((key, value) in params) {
                if (postData.isNotEmpty()) {
                    postData.append('&')
                }
                postData.append(URLEncoder.encode(key, "UTF-8"))
                postData.append('=')
                postData.append(URLEncoder.encode(value.toString(), "UTF-8"))
                Log.i("PARAMS", "${URLEncoder.encode(key, "UTF-8")}:${URLEncoder.encode(value.toString(), "UTF-8")}")
            }
            // Content-Length is set from this byte count, not the character count.
            val postDataBytes: ByteArray = postData.toString().toByteArray(Charset.forName("UTF-8"))

            val url = URL(requestURL)
            Log.e(tag, "makeUpdateCall: $url")
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection = conn
            conn.requestMethod = "POST"
            conn.connectTimeout = 4000
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.setRequestProperty("Content-Length", postDataBytes.size.toString())
            conn.doOutput = true
            // Writing the body before reading inputStream sends the request; use closes each
            // stream.
            conn.outputStream.use { it.write(postDataBytes) }
            val inputStream: InputStream = BufferedInputStream(conn.inputStream)
            response = inputStream.use { StreamReader.readStream(it) }
            Log.e(tag, "makeUpdateCall: $response")
            lastError = ""
        } catch (e: MalformedURLException) {
            Log.e(tag, "MalformedURLException: ${e.message}")
            response = e.toString()
            lastError = response
        } catch (e: ProtocolException) {
            Log.e(tag, "ProtocolException: ${e.message}")
            response = e.toString()
            lastError = response
        } catch (e: IOException) {
            Log.e(tag, "IOException: ${e.message}")
            response = e.toString()
            lastError = response
        } catch (e: java.lang.Exception) {
            Log.e(tag, "Exception: ${e.message}")
            response = e.toString()
            lastError = response
        } finally {
            // Runs after success and failure alike, releasing the connection.
            connection?.disconnect()
        }
        return response
    }

    /**
     * A failed request passes its error text to onFailure.
     */
    protected fun handleResult(result: Boolean) {
        super.onPostExecute(result)
        Log.e(tag, "onPostExecute:result-=>  $result")
        if (result) {
            callback.onSuccess(this.result)
        } else {
            callback.onFailure(this.result)
        }
    }

    /**
     * Runs on the main thread with doInBackground's return value.
     */
    override fun onPostExecute(result: Boolean) {
        handleResult(result)
    }



}
