/*
 * Stand-in for the cloud drive's servers (the Drive kit's REST: files, their content and uploads; the drive's
 * agreement server), which no machine here has: a plain HTTP server on this machine, reached through the GRS setting
 * "grs.url.drive" (the drive service's "drive" and "terms" addresses).
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The user's drive: at start, the files and folders of the folder given (each with an id "f1", "f2" ... in the order
 * of their paths, in the root folder "root" or the folder they sit in), then what the app uploads and creates. It
 * answers the drive's REST calls (a bearer token required, else 401) from them: a file's metadata or content (a range
 * of it), the files whose metadata meet a list's query ("'ID' in parentFolder", "fileName contains 'TEXT'",
 * "mimeType = 'TYPE'", "mimeType != 'TYPE'", "recycled = false", joined by "and"), a page at a time; an upload
 * (multipart) or a new folder becomes a file of the drive; the storage quota counts their sizes. The agreement
 * server records which drive agreements the user signed or refused (/agreement/sign) and answers a query
 * (/agreement/query) for each type asked. An answer set for a path (with its HTTP status) replaces it.
 */
public final class LocalDriveServer implements AutoCloseable {
    private static final String SERVICE_PROPERTY = "grs.url.drive";

    private static final String FOLDER = "application/vnd.huawei-apps.folder";

    private final HttpServer server;

    private final PrintStream log;

    /** The files by id, in the order they were added ("f1", "f2" ..., then "u1", "u2" ...). */
    private final Map<String, Map<String, Object>> files = new ConcurrentSkipListMap<>(
        Comparator.comparing((String id) -> id.charAt(0)).thenComparing(String::length).thenComparing(id -> id));

    private final AtomicInteger created = new AtomicInteger();

    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();

    private final Set<String> signedAgreements = ConcurrentHashMap.newKeySet();

    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** A server on a free port, with the files of the folder given (null: none), for a test in this JVM. */
    public LocalDriveServer(Path folder) throws IOException {
        this(0, folder, null);
    }

    /**
     * A server on the port given (0: a free one), with the files of the folder given (null: none), printing each
     * call to the log given (null: none).
     */
    public LocalDriveServer(int port, Path folder, PrintStream log) throws IOException {
        this.log = log;
        if (folder != null && Files.isDirectory(folder)) {
            List<Path> paths;
            try (Stream<Path> walk = Files.walk(folder)) {
                paths = walk.skip(1).sorted(Comparator.comparing(Path::toString)).collect(Collectors.toList());
            }
            Map<Path, String> ids = new LinkedHashMap<>();
            for (Path path : paths) {
                String id = "f" + (ids.size() + 1);
                ids.put(path, id);
                boolean directory = Files.isDirectory(path);
                String type = directory ? FOLDER : URLConnection.guessContentTypeFromName(path.toString());
                Map<String, Object> file = file(id, path.getFileName().toString(), type != null ? type
                    : "application/octet-stream", ids.getOrDefault(path.getParent(), "root"),
                    Files.getLastModifiedTime(path).toInstant());
                if (!directory) {
                    contents.put(id, Files.readAllBytes(path));
                    file.put("size", contents.get(id).length);
                }
                files.put(id, file);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                reply(exchange, 500, "{}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.setProperty(SERVICE_PROPERTY, baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers the path with the HTTP status and body given, whatever is asked. */
    public void answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
    }

    /** The calls received: "METHOD PATH?QUERY". */
    public List<String> requests() {
        return requests;
    }

    private static Map<String, Object> file(String id, String name, String type, String parent, Instant time) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", id);
        file.put("fileName", name);
        file.put("mimeType", type);
        file.put("parentFolder", new ArrayList<>(List.of(parent)));
        file.put("createdTime", time.truncatedTo(ChronoUnit.SECONDS).toString());
        file.put("editedTime", time.truncatedTo(ChronoUnit.SECONDS).toString());
        file.put("recycled", false);
        return file;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        method = method != null ? method : exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(method + " " + path + (query != null ? "?" + URLDecoder.decode(query, StandardCharsets.UTF_8) : ""));
        if (log != null) {
            log.println("drive " + method + " " + exchange.getRequestURI());
        }
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String field : query != null ? query.split("&") : new String[0]) {
            int equals = field.indexOf('=');
            parameters.put(URLDecoder.decode(field.substring(0, Math.max(equals, 0)), StandardCharsets.UTF_8),
                URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
        }
        Object[] answer = answers.get(path);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (answer != null) {
            reply(exchange, (Integer) answer[0], ((String) answer[1]).getBytes(StandardCharsets.UTF_8));
        } else if (authorization == null || authorization.trim().equals("Bearer") || authorization.endsWith("null")) {
            reply(exchange, 401, "{\"error\":\"no token\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/agreement/")) {
            reply(exchange, 200, agreements(path, new String(body, StandardCharsets.UTF_8)));
        } else if (path.equals("/drive/v1/about")) {
            long used = contents.values().stream().mapToLong(content -> content.length).sum();
            reply(exchange, 200, ("{\"storageQuota\":{\"userCapacity\":5368709120,\"usedSpace\":" + used + "}}")
                .getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/drive/v1/files") && method.equals("GET")) {
            reply(exchange, 200, list(parameters));
        } else if (path.endsWith("/drive/v1/files") && method.equals("POST")) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            reply(exchange, 200, create(type, body));
        } else if (path.startsWith("/drive/v1/files/") || path.startsWith("/upload/drive/v1/files/")) {
            String id = path.substring(path.indexOf("/files/") + "/files/".length());
            Map<String, Object> file = id.equals("root") ? file("root", "root", FOLDER, "", Instant.EPOCH)
                : files.get(id);
            if (file == null) {
                reply(exchange, 404, "{\"error\":\"no such file\"}".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("DELETE")) {
                files.remove(id);
                contents.remove(id);
                reply(exchange, 204, new byte[0]);
            } else if ("content".equals(parameters.get("form"))) {
                content(exchange, contents.getOrDefault(id, new byte[0]));
            } else {
                if (method.equals("PATCH")) {
                    update(file, parameters, exchange.getRequestHeaders().getFirst("Content-Type"), body);
                }
                reply(exchange, 200, LiveControlReplies.write(file).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            reply(exchange, 404, "{\"error\":\"unknown call\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] agreements(String path, String body) {
        Map<?, ?> request = (Map<?, ?>) new LiveControlReplies.Reader(body).value();
        List<Map<String, Object>> records = new ArrayList<>();
        Object asked = path.equals("/agreement/sign") ? request.get("signInfo") : request.get("agrInfo");
        for (Object item : asked instanceof List ? (List<?>) asked : List.of()) {
            Map<?, ?> agreement = (Map<?, ?>) item;
            String type = String.valueOf(agreement.get("agrType"));
            if (path.equals("/agreement/sign") && Boolean.TRUE.equals(agreement.get("isAgree"))) {
                signedAgreements.add(type);
            } else if (path.equals("/agreement/sign")) {
                signedAgreements.remove(type);
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("agrType", agreement.get("agrType"));
            record.put("country", agreement.get("country"));
            record.put("isAgree", signedAgreements.contains(type));
            records.add(record);
        }
        return ("{\"signInfo\":" + LiveControlReplies.write(records) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] list(Map<String, String> parameters) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> file : files.values()) {
            if (matches(file, parameters.getOrDefault("queryParam", ""))) {
                found.add(file);
            }
        }
        if (parameters.getOrDefault("orderBy", "").startsWith("editedTime desc")) {
            found.sort(Comparator.comparing(file -> String.valueOf(file.get("editedTime")), Comparator.reverseOrder()));
        }
        int start = Integer.parseInt(parameters.getOrDefault("cursor", "0"));
        int end = Math.min(found.size(), start + Integer.parseInt(parameters.getOrDefault("pageSize", "100")));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("files", found.subList(Math.min(start, end), end));
        if (end < found.size()) {
            page.put("nextCursor", String.valueOf(end));
        }
        return LiveControlReplies.write(page).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean matches(Map<String, Object> file, String query) {
        for (String clause : query.split(" and ")) {
            clause = clause.trim();
            String literal = clause.contains("'")
                ? clause.substring(clause.indexOf('\'') + 1, clause.lastIndexOf('\'')).replace("\\'", "'") : "";
            boolean meets = true;
            if (clause.endsWith(" in parentFolder")) {
                meets = ((List<?>) file.get("parentFolder")).contains(literal);
            } else if (clause.startsWith("fileName contains ")) {
                meets = String.valueOf(file.get("fileName")).toLowerCase().contains(literal.toLowerCase());
            } else if (clause.startsWith("mimeType != ")) {
                meets = !literal.equals(file.get("mimeType"));
            } else if (clause.startsWith("mimeType = ")) {
                meets = literal.equals(file.get("mimeType"));
            } else if (clause.startsWith("recycled = ")) {
                meets = clause.endsWith(String.valueOf(file.get("recycled")));
            }
            if (!meets) {
                return false;
            }
        }
        return true;
    }

    /** A new file: its metadata (JSON), with its content when the call is a multipart upload. */
    private byte[] create(String type, byte[] body) {
        Map<String, Object> file = file("u" + created.incrementAndGet(), "", FOLDER, "root", Instant.now());
        byte[] content = update(file, Map.of(), type, body);
        if (content != null) {
            contents.put(String.valueOf(file.get("id")), content);
        }
        files.put(String.valueOf(file.get("id")), file);
        return LiveControlReplies.write(file).getBytes(StandardCharsets.UTF_8);
    }

    /** Applies the metadata (and content) of a call to the file; returns the content that it carried, if any. */
    private static byte[] update(Map<String, Object> file, Map<String, String> parameters, String type, byte[] body) {
        String metadata = new String(body, StandardCharsets.ISO_8859_1);
        byte[] content = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String[] parts = metadata.split(boundary);
            metadata = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4).trim();
            String media = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
            String mediaType = parts[2].substring(0, parts[2].indexOf("\r\n\r\n")).replaceAll("(?s).*Content-Type: ", "");
            content = media.getBytes(StandardCharsets.ISO_8859_1);
            file.put("mimeType", mediaType.trim());
            file.put("size", content.length);
        }
        if (metadata.trim().startsWith("{")) {
            Map<?, ?> fields = (Map<?, ?>) new LiveControlReplies.Reader(
                new String(metadata.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).value();
            fields.forEach((key, value) -> file.put(String.valueOf(key), value));
        }
        List<Object> parents = new ArrayList<>((List<?>) file.get("parentFolder"));
        parents.remove(parameters.get("removeParentFolder"));
        if (parameters.get("addParentFolder") != null) {
            parents.add(parameters.get("addParentFolder"));
        }
        file.put("parentFolder", parents);
        file.put("editedTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return content;
    }

    private static void content(HttpExchange exchange, byte[] content) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null) {
            reply(exchange, 200, content);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int start = Math.min(Integer.parseInt(bounds[0]), content.length);
        int end = bounds[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(bounds[1]), content.length - 1);
        byte[] part = new byte[Math.max(end - start + 1, 0)];
        System.arraycopy(content, start, part, 0, part.length);
        reply(exchange, 206, part);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        System.clearProperty(SERVICE_PROPERTY);
        server.stop(0);
    }
}
