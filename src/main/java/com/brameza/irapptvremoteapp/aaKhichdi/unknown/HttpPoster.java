/*
 * Sends a form-encoded HTTP POST and returns the response body as text. postForm builds a new
 * DefaultHttpClient on every call, set to HTTP/1.1 with 15-second connect and read timeouts. It
 * turns the map into form fields, sends the request through the Firebase Performance wrapper and
 * decodes the body. Inside the request block, a failure does not propagate: the returned string
 * holds a message about the exception or error instead of a body. The client's connection manager
 * is shut down either way.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpPoster {

    public HttpPoster() {
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 15000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 15000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        BasicHttpContext localContext = new BasicHttpContext();
    }

    /**
     * Each call owns its own client and releases it, so calls share no connection state. A body
     * and a failure are both plain strings; failure text starts with the "doPost:" prefix.
     */
    public String postForm(String urlStr, HashMap<String, String> data) {

        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 15000);
        System.out.println("URL :: " + urlStr);

        HttpPost httppost = new HttpPost(urlStr);
        String response = "";

        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // Each map entry becomes one form field. HashMap order is not defined, so the field
            // order on the wire can vary: {"a":"1","b":"x y"} is sent as a=1&b=x+y in some order.
            Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                nameValuePairs.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
                Log.e("doInBackground", "doPost-->" + pair.getKey() + " : " + pair.getValue());
            }

            // UrlEncodedFormEntity sets the application/x-www-form-urlencoded content type and
            // encodes every name and value.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpclient, httppost);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Reads the whole entity into memory; UTF-8 is used only when the response declares no
            // charset of its own.
            response = EntityUtils.toString(httpEntity, "UTF-8");
            Log.e("doInBackground", "doPost:  response-->  " + response);

        } catch (Exception e) {
            response = "doPost:  Exception-->  " + e.toString();
            Log.e("doInBackground", "doPost:  Exception-->  " + e.toString());

        } catch (Error e) {
            response = "doPost: Error-->  " + e.toString();
            Log.e("doInBackground", "doPost: Error-->  " + e.toString());
        } finally {
            // Runs whether the request succeeded or threw, closing the connections this per-call
            // client opened.
            httpclient.getConnectionManager().shutdown();
        }
        return response;
    }

}
