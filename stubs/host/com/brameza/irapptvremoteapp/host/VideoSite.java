// Stand-in for the mobile video site the YouTube cast screen shows (setting tvremote.youtubeUrl) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the mobile video site the YouTube cast screen shows (setting tvremote.youtubeUrl): a home page that
 * links each video's watch page ("/watch?v=ID"), the watch pages, which carry the player data as
 * "ytInitialPlayerResponse = {...}" (videoDetails, and streamingData.formats with each stream's itag and url), and
 * the streams themselves ("/videoplayback?v=ID&amp;itag=N"). Videos, their streams and the files the streams send
 * come from stubs/host/data/videos.json.
 */
public final class VideoSite extends NanoHTTPD {
    private static final String DATA = "stubs/host/data/";
    private static VideoSite site;

    private final JsonArray videos;

    private VideoSite(JsonArray videos) {
        super("127.0.0.1", 0);
        this.videos = videos;
    }

    /** Starts the site and points tvremote.youtubeUrl at it. */
    public static synchronized void launch() {
        if (site != null) return;
        try {
            String data = new String(Files.readAllBytes(new File(DATA + "videos.json").toPath()), StandardCharsets.UTF_8);
            site = new VideoSite(JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("videos"));
            site.start(SOCKET_READ_TIMEOUT, true);
            System.setProperty("tvremote.youtubeUrl", url());
        } catch (IOException e) {
            throw new IllegalStateException("video site: " + e, e);
        }
    }

    /** The site's address, without a trailing slash. */
    public static String url() {
        return "http://127.0.0.1:" + site.getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String id = session.getParms().get("v");
        JsonObject video = null;
        for (JsonElement v : videos) if (v.getAsJsonObject().get("id").getAsString().equals(id)) video = v.getAsJsonObject();
        switch (session.getUri()) {
            case "/": return html(home());
            case "/watch": return video == null ? notFound("no video " + id) : html(watch(video));
            case "/videoplayback": return video == null ? notFound("no video " + id) : stream(video, session.getParms().get("itag"));
            default: return notFound("no page " + session.getUri());
        }
    }

    private String home() {
        StringBuilder page = new StringBuilder("<html><head><title>Videos</title></head><body><ul>");
        for (JsonElement v : videos) {
            JsonObject video = v.getAsJsonObject();
            page.append("<li><a href=\"/watch?v=").append(video.get("id").getAsString()).append("\">")
                    .append(video.get("title").getAsString()).append("</a></li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    private String watch(JsonObject video) {
        String id = video.get("id").getAsString();
        JsonArray formats = new JsonArray();
        for (JsonElement s : video.getAsJsonArray("streams")) {
            JsonObject format = new JsonObject();
            int itag = s.getAsJsonObject().get("itag").getAsInt();
            format.addProperty("itag", itag);
            format.addProperty("url", url() + "/videoplayback?v=" + id + "&itag=" + itag);
            // Every format is labelled plain video/mp4 whatever its file holds, while the real
            // site's player data gives each format its own type with its codecs.
            format.addProperty("mimeType", "video/mp4");
            formats.add(format);
        }
        JsonObject streaming = new JsonObject();
        streaming.add("formats", formats);
        JsonObject details = new JsonObject();
        details.addProperty("videoId", id);
        details.add("title", video.get("title"));
        JsonObject player = new JsonObject();
        player.add("videoDetails", details);
        // Only videoDetails and streamingData.formats are filled in; the real player data also
        // carries playabilityStatus and adaptiveFormats.
        player.add("streamingData", streaming);
        return "<html><head><title>" + video.get("title").getAsString() + "</title></head><body><div id=\"player\"></div>"
                + "<script>var ytInitialPlayerResponse = " + player + ";</script></body></html>";
    }

    private Response stream(JsonObject video, String itag) {
        for (JsonElement s : video.getAsJsonArray("streams")) {
            if (!s.getAsJsonObject().get("itag").getAsString().equals(itag)) continue;
            File file = new File(DATA + s.getAsJsonObject().get("file").getAsString());
            try {
                // Range headers are ignored, so each request gets the whole file with status 200,
                // whereas the real stream servers answer byte ranges.
                return newFixedLengthResponse(Response.Status.OK, "video/mp4", new FileInputStream(file), file.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
            }
        }
        return notFound("no stream " + itag);
    }

    private static Response html(String page) {
        return newFixedLengthResponse(Response.Status.OK, "text/html", page);
    }

    private static Response notFound(String what) {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", what);
    }
}
