// Stand-in for the app's remote-code server (the API behind NDKHelper.getBaseUrlRemote, setting tvremote.remoteUrl) (more in the class comment).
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's remote-code server (the API behind NDKHelper.getBaseUrlRemote, setting tvremote.remoteUrl):
 * getCategories, getRemote, favourite, favouriteList, removeFavourite and remote_issues (form-encoded POSTs), and the
 * IPTV lists getIptvCategory and getIptvSubCategory (GETs) with their streams under /media/. It serves the categories,
 * brands, candidate remotes and channels of stubs/host/data/remotes.json, and keeps the favourites (seeded from that
 * file) and the remote issues it is sent.
 */
public final class RemoteCodeServer extends NanoHTTPD {
    private static final String DATA = "stubs/host/data/remotes.json";
    private static RemoteCodeServer server;

    private final JsonObject data;
    private final List<Map<String, String>> favourites = new ArrayList<>();
    private final List<Map<String, String>> issues = new ArrayList<>();
    private int nextFavouriteId = 1;

    private RemoteCodeServer(JsonObject data) {
        super("127.0.0.1", 0);
        this.data = data;
        for (JsonElement seed : data.getAsJsonArray("favourites")) {
            JsonObject f = seed.getAsJsonObject();
            addFavourite(f.get("device_id").getAsString(), f.get("remote_id").getAsInt(), f.get("position").getAsInt(),
                    f.get("remote_name").getAsString());
        }
    }

    /** Starts the server and points tvremote.remoteUrl at it. */
    public static synchronized void launch() {
        if (server != null) return;
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            server = new RemoteCodeServer(data);
            server.start(SOCKET_READ_TIMEOUT, true);
            System.setProperty("tvremote.remoteUrl", "http://127.0.0.1:" + server.getListeningPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException("remote-code server: " + e, e);
        }
    }

    /** The favourites the server holds for a device (each with the fields favouriteList answers). */
    public static List<Map<String, String>> favourites(String deviceId) {
        synchronized (server) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : server.favourites) if (f.get("device_id").equals(deviceId)) out.add(f);
            return out;
        }
    }

    /** The remote issues the server was sent, in order. */
    public static List<Map<String, String>> issues() {
        synchronized (server) {
            return new ArrayList<>(server.issues);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> form = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) session.parseBody(form);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        Map<String, String> p = session.getParms();
        String uri = session.getUri().replaceFirst("^/+", "");
        if (uri.startsWith("media/")) return media(uri);
        JsonObject reply;
        synchronized (this) {
            switch (uri) {
                case "getCategories": reply = categories(); break;
                case "getRemote": reply = remote(p.get("category_id")); break;
                case "favourite": reply = favourite(p); break;
                case "favouriteList": reply = list(p.get("device_id")); break;
                case "removeFavourite": reply = removeFavourite(p.get("id")); break;
                case "remote_issues": reply = issue(p); break;
                case "getIptvCategory": reply = iptvCategories(); break;
                case "getIptvSubCategory": reply = channels(p.get("category_id")); break;
                default: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such endpoint: " + uri);
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
    }

    private static JsonObject answer(Object code, String message) {
        JsonObject o = new JsonObject();
        if (code instanceof Integer) o.addProperty("ResponseCode", (Integer) code); else o.addProperty("ResponseCode", (String) code);
        o.addProperty("ResponseMessage", message);
        return o;
    }

    private JsonObject categories() {
        JsonArray all = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", cat.get("id"));
            out.add("title", cat.get("title"));
            out.addProperty("image_new", "");
            out.addProperty("parent_id", 0);
            out.addProperty("level", 1);
            JsonArray brands = new JsonArray();
            for (JsonElement b : cat.getAsJsonArray("brands")) {
                JsonObject brand = new JsonObject();
                brand.add("id", b.getAsJsonObject().get("id"));
                brand.add("title", b.getAsJsonObject().get("title"));
                brand.add("parent_id", cat.get("id"));
                brand.addProperty("level", 2);
                brands.add(brand);
            }
            out.add("all_child", brands);
            all.add(out);
        }
        JsonObject reply = answer("1", "Categories");
        reply.add("all_childs", all);
        return reply;
    }

    /** The category and brand of a brand id, or of a remote id when byRemote. */
    private JsonObject[] find(String id, boolean byRemote) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("brands")) {
                JsonObject brand = b.getAsJsonObject();
                if (brand.get(byRemote ? "remote_id" : "id").getAsString().equals(id)) return new JsonObject[]{c.getAsJsonObject(), brand};
            }
        }
        return null;
    }

    private JsonObject remote(String brandId) {
        JsonObject[] found = find(String.valueOf(brandId), false);
        if (found == null) return answer("0", "No remote found for this brand");
        JsonArray candidates = new JsonArray();
        JsonArray remotes = found[1].getAsJsonArray("remotes");
        for (int i = 0; i < remotes.size(); i++) {
            JsonObject one = new JsonObject();
            one.add(String.valueOf(i), remotes.get(i));
            candidates.add(one);
        }
        JsonObject remoteData = new JsonObject();
        remoteData.add("id", found[1].get("remote_id"));
        remoteData.addProperty("remote_data", candidates.toString());
        remoteData.add("category_id", found[1].get("id"));
        JsonObject reply = answer("1", "Remote found");
        reply.add("data", remoteData);
        return reply;
    }

    private Map<String, String> addFavourite(String deviceId, int remoteId, int position, String name) {
        JsonObject[] found = find(String.valueOf(remoteId), true);
        if (found == null) return null;
        JsonArray remotes = found[1].getAsJsonArray("remotes");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(nextFavouriteId++));
        f.put("device_id", deviceId);
        f.put("category_id", found[1].get("id").getAsString());
        f.put("category_name", found[1].get("title").getAsString());
        f.put("remote_id", String.valueOf(remoteId));
        f.put("remote_name", name);
        f.put("image_url", "");
        f.put("position", String.valueOf(position));
        f.put("remote_data", remotes.get(Math.min(position, remotes.size() - 1)).toString());
        f.put("parent_name", found[0].get("parent_name").getAsString());
        favourites.add(f);
        return f;
    }

    private JsonObject favourite(Map<String, String> p) {
        String device = p.getOrDefault("device_id", "");
        if ("1".equals(p.get("remove_all"))) {
            favourites.removeIf(f -> f.get("device_id").equals(device));
            return list(device);
        }
        if (addFavourite(device, Integer.parseInt(p.getOrDefault("remote_id", "0")), Integer.parseInt(p.getOrDefault("position", "0")),
                p.getOrDefault("remote_name", "")) == null) {
            return answer("0", "No such remote");
        }
        return list(device);
    }

    private JsonObject list(String deviceId) {
        JsonArray items = new JsonArray();
        for (Map<String, String> f : favourites) {
            if (!f.get("device_id").equals(deviceId == null ? "" : deviceId)) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "category_id", "remote_id", "position"}) item.addProperty(key, Integer.parseInt(f.get(key)));
            for (String key : new String[]{"category_name", "remote_name", "image_url", "remote_data", "parent_name"}) item.addProperty(key, f.get(key));
            items.add(item);
        }
        JsonObject reply = answer("1", "Favourite remotes");
        reply.add("data", items);
        return reply;
    }

    private JsonObject removeFavourite(String id) {
        for (Map<String, String> f : favourites) {
            if (f.get("id").equals(id)) {
                favourites.remove(f);
                return list(f.get("device_id"));
            }
        }
        return answer("0", "No such favourite");
    }

    private JsonObject issue(Map<String, String> p) {
        if (p.getOrDefault("description", "").trim().isEmpty()) return answer("0", "Please describe the issue");
        Map<String, String> issue = new LinkedHashMap<>();
        for (String key : new String[]{"remote_data", "description", "mobile", "email"}) issue.put(key, p.getOrDefault(key, ""));
        issues.add(issue);
        return answer("1", "Thank you, your issue was sent");
    }

    private JsonObject iptvCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("iptv")) {
            JsonObject cat = new JsonObject();
            cat.add("id", c.getAsJsonObject().get("id"));
            cat.add("name", c.getAsJsonObject().get("name"));
            out.add(cat);
        }
        JsonObject reply = answer(1, "IPTV categories");
        reply.add("data", out);
        return reply;
    }

    private JsonObject channels(String categoryId) {
        String base = "http://127.0.0.1:" + getListeningPort() + "/";
        for (JsonElement c : data.getAsJsonArray("iptv")) {
            if (!c.getAsJsonObject().get("id").getAsString().equals(categoryId)) continue;
            JsonArray out = new JsonArray();
            for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("channels")) {
                JsonObject channel = ch.getAsJsonObject().deepCopy();
                channel.addProperty("channel_url", base + channel.get("channel_url").getAsString());
                out.add(channel);
            }
            JsonObject reply = answer(1, "Channels");
            reply.add("data", out);
            return reply;
        }
        return answer(0, "No such category");
    }

    private Response media(String uri) {
        File file = new File("stubs/host/data", uri);
        if (uri.contains("..") || !file.isFile()) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        String type = uri.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
        try {
            return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }
}
