/*
 * Two static HTTP helpers that return a response body as a String. fetchUrl does a GET through an
 * HttpURLConnection instrumented by Firebase Performance, with 50-second timeouts. It reads the
 * body line by line through readStream and then disconnects; any exception yields an empty string.
 * postData passes the form POST to a new HttpPoster and prints the result.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class RemoteHttp {

    private static final String TAG = "r";

    public static String fetchUrl(URL url) {
        String response = "";

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput (false);
            urlConnection.setConnectTimeout(50000);
            urlConnection.setReadTimeout(50000);

            try {
                urlConnection.setChunkedStreamingMode(0);
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                // readStream joins lines without their line breaks, so a body "a\nb" comes back as
                // "ab".
                response = readStream(in);
            } finally {
                // Disconnects even when reading throws, before the outer catch turns the failure
                // into an empty result.
                urlConnection.disconnect();
            }

        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
            // An empty body and a failed request both return "", so callers cannot tell them
            // apart.
            response = "";
        }

        return response;
    }

    public static String postData(HashMap<String, String> hashMap, String url) {
        HttpPoster httpPoster = new HttpPoster();
        String response = "";

        try {
            response = httpPoster.postForm(url, hashMap);
            System.out.println(TAG + " => Response  ----" + response);
            System.out.println("doInBackground: response: " + response);

        } catch (Exception e) {
            // postForm already turns failures inside its request into a message string. This catch
            // handles anything thrown outside that block, such as during client setup.
            Log.e("doInBackground", "Send_data: " + e.toString());
            System.out.println("doInBackground: Send_data: " + e.toString());
            e.printStackTrace();
            response = "Send_data: " + e.toString();
        }
        return response;
    }

    private static String readStream(InputStream in) throws IOException {
        // InputStreamReader decodes with the platform default charset here.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        String result = "";
        while ((line = reader.readLine()) != null)
            result += line;
        in.close();
        return result;
    }
}
