// Stand-in for the publisher's web services that the app talks to (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the publisher's web services that the app talks to: the app-center server (GET appcenter/PACKAGE,
 * setting tvremote.appCenterUrl), the feature-request endpoint (form POST feature-request, tvremote.featureRequestUrl),
 * the force-update endpoint (form POST force-update, tvremote.forceUpdateUrl)
 * and the privacy and terms pages (tvremote.privacyUrl, tvremote.termsUrl). The app centers and the latest versions
 * come from stubs/host/data/publisher.json, the pages from stubs/host/data/*.html; it keeps the forms it is sent.
 */
public final class PublisherServer extends NanoHTTPD {
    private static final String DATA = "stubs/host/data/";
    private static PublisherServer server;

    private final JsonObject data;
    private final List<Map<String, String>> featureRequests = new ArrayList<>();
    private final List<Map<String, String>> updateChecks = new ArrayList<>();

    private PublisherServer(JsonObject data) {
        super("127.0.0.1", 0);
        this.data = data;
    }

    /** Starts the server and points the app's settings at it. */
    public static synchronized void launch() {
        if (server != null) return;
        try {
            server = new PublisherServer(JsonParser.parseString(read("publisher.json")).getAsJsonObject());
            server.start(SOCKET_READ_TIMEOUT, true);
            System.setProperty("tvremote.appCenterUrl", url("appcenter/"));
            System.setProperty("tvremote.featureRequestUrl", url("feature-request"));
            System.setProperty("tvremote.forceUpdateUrl", url("force-update"));
            System.setProperty("tvremote.privacyUrl", url("privacy"));
            System.setProperty("tvremote.termsUrl", url("terms"));
        } catch (IOException e) {
            throw new IllegalStateException("publisher server: " + e, e);
        }
    }

    /** The address of one of the server's routes. */
    public static String url(String route) {
        return "http://127.0.0.1:" + server.getListeningPort() + "/" + route;
    }

    /** The feature requests the server accepted or refused, in order (the posted fields). */
    public static List<Map<String, String>> featureRequests() {
        synchronized (server) {
            return new ArrayList<>(server.featureRequests);
        }
    }

    /** The update checks the server was sent, in order. */
    public static List<Map<String, String>> updateChecks() {
        synchronized (server) {
            return new ArrayList<>(server.updateChecks);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA + name).toPath()), StandardCharsets.UTF_8);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> form = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) session.parseBody(form);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        String uri = session.getUri().replaceFirst("^/+", "");
        Map<String, String> fields = new HashMap<>(session.getParms());
        synchronized (this) {
            if (uri.startsWith("appcenter/")) return json(appCenter(uri.substring("appcenter/".length())));
            switch (uri) {
                case "feature-request": featureRequests.add(fields); return json(featureRequest(fields));
                case "force-update": updateChecks.add(fields); return json(forceUpdate(fields));
                case "privacy":
                case "terms":
                    try {
                        return newFixedLengthResponse(Response.Status.OK, "text/html", read(uri + ".html"));
                    } catch (IOException e) {
                        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
                    }
                default: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such route: " + uri);
            }
        }
    }

    private static Response json(JsonObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
    }

    /** The package's app center, or the answer the app center gives for a package it does not know. */
    private JsonObject appCenter(String packageName) {
        JsonObject centers = data.getAsJsonObject("app_centers");
        if (centers.has(packageName)) return centers.getAsJsonObject(packageName);
        JsonObject none = new JsonObject();
        none.addProperty("status", false);
        none.addProperty("message", "Package does not exist");
        none.add("data", new com.google.gson.JsonArray());
        return none;
    }

    /** Accepts a request with a subject and a description; ResponseCode "0" refuses it with a message. */
    private static JsonObject featureRequest(Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        String subject = fields.getOrDefault("subject", "").trim();
        String description = fields.getOrDefault("description", "").trim();
        if (subject.isEmpty() || description.isEmpty()) {
            answer.addProperty("ResponseCode", "0");
            answer.addProperty("ResponseMessage", "Subject and description are required");
        } else {
            answer.addProperty("ResponseCode", "1");
            answer.addProperty("ResponseMessage", "Success");
            answer.addProperty("data", "Thank you, your request for \"" + subject + "\" was received");
        }
        return answer;
    }

    /** Compares the posted versionCode with the latest version of the package. */
    private JsonObject forceUpdate(Map<String, String> fields) {
        JsonObject latest = data.getAsJsonObject("latest_versions");
        JsonObject answer = new JsonObject();
        String packageName = fields.getOrDefault("packageName", "");
        double version;
        try {
            version = Double.parseDouble(fields.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            version = Double.NaN;
        }
        if (!latest.has(packageName) || Double.isNaN(version)) {
            answer.addProperty("status", false);
            answer.addProperty("is_need_to_update", false);
            answer.addProperty("message", "Unknown package or version");
        } else {
            boolean outdated = version < latest.get(packageName).getAsDouble();
            answer.addProperty("status", true);
            answer.addProperty("is_need_to_update", outdated);
            answer.addProperty("message", outdated ? "A new version is available" : "The app is up to date");
        }
        return answer;
    }
}
