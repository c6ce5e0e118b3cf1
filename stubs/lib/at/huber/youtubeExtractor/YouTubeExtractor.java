// Stands in for at.huber.youtubeExtractor.YouTubeExtractor of the YouTube extractor library (not served by any
// registry): a small working replacement written from the app's callers.
//
// It fetches the watch page it is given (HTTP GET) and reads the player data the page holds as
// "ytInitialPlayerResponse = {...}": streamingData.formats[] and streamingData.adaptiveFormats[] give the streams
// ({"itag": 18, "url": "..."}; entries without a plain "url" are skipped), videoDetails gives the title and
// thumbnail.thumbnails[].url.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads a video's stream URLs by itag from its watch page; the result goes to {@link #onExtractionComplete}. */
public abstract class YouTubeExtractor {
    private static final String TAG = "YouTubeExtractor";
    private static final String PLAYER_DATA = "ytInitialPlayerResponse";

    /** The context is not needed here: nothing is cached. */
    public YouTubeExtractor(Context context) {
    }

    /**
     * Called on a background thread with the streams by itag and the video's details, or with nulls when the page
     * could not be fetched or holds no player data.
     */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /** Fetches and reads the watch page at this URL on a background thread. */
    public void extract(final String watchUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SparseArray<YtFile> files = null;
                VideoMeta meta = null;
                try {
                    JSONObject player = new JSONObject(playerData(fetch(watchUrl)));
                    files = new SparseArray<>();
                    JSONObject streaming = player.optJSONObject("streamingData");
                    if (streaming != null) {
                        addFormats(files, streaming.optJSONArray("formats"));
                        addFormats(files, streaming.optJSONArray("adaptiveFormats"));
                    }
                    JSONObject details = player.optJSONObject("videoDetails");
                    if (details != null) {
                        meta = new VideoMeta(details.optString("title", null), thumbUrl(details));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "extract " + watchUrl + ": " + e);
                    files = null;
                    meta = null;
                }
                onExtractionComplete(files, meta);
            }
        }, TAG).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** The JSON object text that follows "ytInitialPlayerResponse" in the page. */
    private static String playerData(String page) throws Exception {
        int at = page.indexOf(PLAYER_DATA);
        int start = at < 0 ? -1 : page.indexOf('{', at);
        if (start < 0) {
            throw new Exception("no " + PLAYER_DATA + " in the page");
        }
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < page.length(); i++) {
            char c = page.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return page.substring(start, i + 1);
            }
        }
        throw new Exception(PLAYER_DATA + " does not end");
    }

    private static void addFormats(SparseArray<YtFile> files, JSONArray formats) {
        if (formats == null) {
            return;
        }
        for (int i = 0; i < formats.length(); i++) {
            JSONObject format = formats.optJSONObject(i);
            if (format != null && format.has("itag") && format.has("url")) {
                files.put(format.optInt("itag"), new YtFile(format.optString("url")));
            }
        }
    }

    private static String thumbUrl(JSONObject details) {
        JSONObject thumbnail = details.optJSONObject("thumbnail");
        JSONArray thumbnails = thumbnail == null ? null : thumbnail.optJSONArray("thumbnails");
        if (thumbnails == null || thumbnails.length() == 0) {
            return null;
        }
        JSONObject last = thumbnails.optJSONObject(thumbnails.length() - 1);
        return last == null ? null : last.optString("url", null);
    }
}
