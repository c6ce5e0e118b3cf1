// Stand-in for the WebView's browser engine (Robolectric's WebView loads nothing) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the WebView's browser engine (Robolectric's WebView loads nothing): for each WebView on the screen
 * that was asked to load a page of a stand-in server on this machine, it fetches the page and tells the WebViewClient
 * the code set that the page finished (and its WebChromeClient that the progress is 100), or that it failed with the
 * HTTP status or the connection error. Pages elsewhere are left unloaded, as Robolectric leaves them.
 */
public final class WebPages {
    private static final Map<WebView, String> delivered = new WeakHashMap<>();
    private static final Map<String, String> pages = new HashMap<>();

    private WebPages() {
    }

    /** The page last fetched from this URL for a WebView, or null. */
    public static String page(String url) {
        return pages.get(url);
    }

    /** The user taps the link with this text on the page a WebView under the view shows: the WebView loads its target. */
    static boolean follow(View view, String text) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            String anchor = "<a href=\"([^\"]*)\">" + java.util.regex.Pattern.quote(text) + "</a>";
            java.util.regex.Matcher link = java.util.regex.Pattern.compile(anchor).matcher(String.valueOf(pages.get(url)));
            if (!link.find()) return false;
            try {
                web.loadUrl(new URL(new URL(url), link.group(1)).toString());
            } catch (java.net.MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (follow(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The title of the page the WebView shows, or "" while none is loaded. */
    static String title(WebView web) {
        String page = pages.get(delivered.get(web));
        if (page == null || !page.contains("<title>")) return "";
        return page.substring(page.indexOf("<title>") + 7, Math.max(page.indexOf("<title>") + 7, page.indexOf("</title>")));
    }

    static void load(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && url.startsWith("http://127.0.0.1:") && !url.equals(delivered.get(web))) {
                delivered.put(web, url);
                fetch(web, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) load(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void fetch(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                if (client != null) client.onReceivedError(web, WebViewClient.ERROR_UNKNOWN, "HTTP " + status, url);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                pages.put(url, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (client != null) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
            if (web.getWebChromeClient() != null) web.getWebChromeClient().onProgressChanged(web, 100);
        } catch (IOException e) {
            if (client != null) client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
    }
}
