/*
 * Stand-in for the chats' media server (MTS), which no machine here has: a plain HTTP server on this machine, reached
 * through the GRS setting "grs.url.social.mtsServer" (the key "mtsServer" of the app's GRS service "social"). It keeps
 * the files uploaded to it, in memory, and serves them back.
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A sign-in (POST /login, JSON) with an access token opens a session ({"errcode":0,"session_expire":3600}), one
 * without gets errcode 1008. An upload (POST /v2/upload?...&userid=USER, a multipart form: the file part "file" and
 * the fields "mcode", "mid", "signature" ...) that carries the media code the IM server gave the user
 * ({@link #mediaCode}) keeps its file under a media id, the file's SHA-256, and answers the id and the file's address
 * ({"res":"0","mid":MID,"url":URL,"forwardUrl":URL}); one that names a kept media id instead of a file gets the same
 * answer. Without the user's media code the answer is res 104 (the code is no longer valid); a file whose signature
 * is not its SHA-256, or an unknown media id, gets res 1. GET /file/MID answers the file (404 when there is none).
 */
public final class LocalMediaServer implements AutoCloseable {
    private static final String SERVICE_PROPERTY = "grs.url.social.mtsServer";

    private final HttpServer server;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final Map<String, String> types = new ConcurrentHashMap<>();

    /** A server on a free port, for a test in this JVM. */
    public LocalMediaServer() throws IOException {
        this(0, null);
    }

    /** A server on the port given (0: a free one), printing each call to the log given (null: none). */
    public LocalMediaServer(int port, PrintStream log) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (log != null) {
                log.println("media " + exchange.getRequestMethod() + " " + path);
            }
            if (path.startsWith("/file/") && files.containsKey(path.substring(6))) {
                exchange.getResponseHeaders().set("Content-Type", types.get(path.substring(6)));
                send(exchange, files.get(path.substring(6)));
            } else if (path.endsWith("/login")) {
                String login = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                boolean token = !login.contains("\"access_token\":\"\"") && login.contains("\"access_token\":\"");
                send(exchange, (token ? "{\"errcode\":0,\"session_expire\":3600}" : "{\"errcode\":1008}")
                    .getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/v2/upload")) {
                send(exchange, upload(exchange).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty(SERVICE_PROPERTY, baseUrl());
    }

    /** The media code of the user given, as the IM server gives it: the user's, from the time it is asked for. */
    static String mediaCode(String user) {
        return user + "." + Long.toHexString(System.currentTimeMillis());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
            String[] field = pair.split("=", 2);
            query.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
        }
        Map<String, byte[]> form = new LinkedHashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String fileType = parts(exchange.getRequestBody().readAllBytes(),
            contentType.substring(contentType.indexOf("boundary=") + 9), form);
        String code = text(form.get("mcode"));
        if (!code.startsWith(query.get("userid") + ".")) {
            return "{\"res\":\"104\",\"errmsg\":\"media code invalid\"}";
        }
        String mid = text(form.get("mid"));
        byte[] file = form.get("file");
        if (file != null) {
            mid = sha256(file);
            if (!mid.equalsIgnoreCase(text(form.get("signature")))) {
                return "{\"res\":\"1\",\"errmsg\":\"signature does not match the file\"}";
            }
            files.put(mid, file);
            types.put(mid, fileType != null ? fileType : "application/octet-stream");
        } else if (!files.containsKey(mid)) {
            return "{\"res\":\"1\",\"errmsg\":\"no file\"}";
        }
        String url = baseUrl() + "/file/" + mid;
        return "{\"res\":\"0\",\"mid\":\"" + mid + "\",\"url\":\"" + url + "\",\"forwardUrl\":\"" + url + "\"}";
    }

    private static String text(byte[] value) {
        return value != null ? new String(value, StandardCharsets.UTF_8) : "";
    }

    /** Puts each part of a multipart body into the form given, by its name; returns the file part's content type. */
    private static String parts(byte[] body, String boundary, Map<String, byte[]> form) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fileType = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"") + 6;
            String field = head.substring(name, head.indexOf('"', name));
            form.put(field, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            int type = head.indexOf("Content-Type: ");
            if (head.contains("filename=") && type >= 0) {
                fileType = head.substring(type + 14).split("\r\n")[0];
            }
            start = next;
        }
        return fileType;
    }

    private static int indexOf(byte[] bytes, byte[] wanted, int from) {
        for (int i = from; i <= bytes.length - wanted.length; i++) {
            int j = 0;
            while (j < wanted.length && bytes[i + j] == wanted[j]) {
                j++;
            }
            if (j == wanted.length) {
                return i;
            }
        }
        return -1;
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        System.clearProperty(SERVICE_PROPERTY);
        server.stop(0);
    }
}
