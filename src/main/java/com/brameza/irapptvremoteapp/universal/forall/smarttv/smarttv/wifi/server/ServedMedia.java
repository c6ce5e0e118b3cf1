/*
 * Serves a single file over HTTP. serve answers only a request whose path is exactly the file's
 * absolute path, and returns either the whole file or one byte range of it. The range header is
 * parsed into start and end, clamped to the file, and streamed from a FileInputStream skipped
 * forward to start.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Serves one file, at its absolute path, on port 8088 (the port MediaBrowserAdapter puts in the
 * URL it gives the TV), with the given MIME type. Byte ranges are answered so the TV can seek.
 */
public class ServedMedia extends LocalMediaServer {

    public static final int PORT = 8088;

    private final String mime;
    private final File file;

    public ServedMedia(String mime, String absPath) {
        super(PORT);
        this.mime = mime;
        this.file = new File(absPath);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Any other path, or a file that is gone or is a directory, gets 404.
        if (!file.getAbsolutePath().equals(session.getUri()) || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        long length = file.length();
        try {
            String range = session.getHeaders().get("range");
            if (range != null && range.startsWith("bytes=")) {
                // Only one range is understood. A list such as 0-1,5-6 leaves a comma in the
                // number and ends in 400.
                String[] bounds = range.substring(6).split("-", 2);
                boolean suffix = bounds[0].trim().isEmpty() && bounds.length == 2 && !bounds[1].trim().isEmpty();
                // Three forms are handled: 0-99 gives bytes 0..99, 100- gives byte 100 to the end,
                // and -500 gives the last 500 bytes, starting at 0 if the file is shorter.
                long start = suffix ? Math.max(0, length - Long.parseLong(bounds[1].trim()))
                        : bounds[0].trim().isEmpty() ? 0 : Long.parseLong(bounds[0].trim());
                long end = suffix || bounds.length < 2 || bounds[1].trim().isEmpty() ? length - 1 : Long.parseLong(bounds[1].trim());
                // An end past the file is cut to its last byte. An empty file makes end -1, so
                // every range on it gets 416.
                end = Math.min(end, length - 1);
                if (start > end) {
                    Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                    response.addHeader("Content-Range", "bytes */" + length);
                    return response;
                }
                FileInputStream input = new FileInputStream(file);
                input.skip(start);
                // Length is end - start + 1, so the range 0-99 sends 100 bytes.
                Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, end - start + 1);
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
                response.addHeader("Accept-Ranges", "bytes");
                return response;
            }
            Response response = newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        } catch (NumberFormatException e) {
            // A range bound that is not a number reaches here.
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Bad range");
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
