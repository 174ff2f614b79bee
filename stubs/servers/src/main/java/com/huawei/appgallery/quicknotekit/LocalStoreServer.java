/*
 * Stand-in for the app's store backend (store, course, drive and feedback calls), which no machine here has:
 * a plain HTTP server on this machine, reached through the GRS setting "grs.base.url".
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The store backend on this machine: GRS resolves every server to it ("grs.base.url"). It records the methods
 * called (a call that names none, as the SNS calls, by its path) and answers each with the JSON set for it, else
 * the file METHOD.URI.json (a page that names its uri), METHOD.json (PATH.json) of its answers folder, else what
 * it makes of the request (the terms that the user signed, the short links that it made for deep links and
 * resolves back), else {"rtnCode":0}.
 */
public class LocalStoreServer implements AutoCloseable {
    private static final String SHORT_LINK = "https://links.agconnect.link/";
    private final HttpServer server;
    private final Path answerFolder;
    private final PrintStream log;
    private final List<String> methods = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Set<String> signedAgreements = ConcurrentHashMap.newKeySet();
    /** The deep links of the short links made, the first one's at SHORT_LINK + 1. */
    private final List<String> deepLinks = new CopyOnWriteArrayList<>();

    /** A server on a free port, for a test in this JVM. */
    public LocalStoreServer() throws IOException {
        this(0, null, null);
    }

    /**
     * A server on the port given (0: a free one), answering from the folder given (null: none), printing each
     * call to the log given (null: none).
     */
    public LocalStoreServer(int port, Path answerFolder, PrintStream log) throws IOException {
        this.answerFolder = answerFolder;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Store calls send a gzipped body; form calls (the classroom's) send it plain.
            boolean gzipped = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            (gzipped ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()).transferTo(body);
            // A form call names its method in the body; a media REST call in its "c-m" header; other calls (the
            // SNS calls, /SNS/client/...) in their path.
            String header = exchange.getRequestHeaders().getFirst("c-m");
            String method = header != null ? header : exchange.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            for (String field : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
                int equals = field.indexOf('=');
                try {
                    if (equals > 0) {
                        fields.put(field.substring(0, equals),
                            URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8.name()));
                    }
                } catch (IllegalArgumentException notAFormField) {
                    // A body that is no form (a multipart upload's bytes) may hold "%" and no two hex digits.
                }
            }
            method = fields.getOrDefault("method", method);
            bodies.put(method, body.toString(StandardCharsets.UTF_8.name()));
            methods.add(method);
            if (log != null) {
                log.println("store " + exchange.getRequestURI() + " " + method);
            }
            byte[] answer = answerFor(method, fields).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("grs.base.url", baseUrl());
    }

    private String answerFor(String method, Map<String, String> fields) throws IOException {
        String request = fields.get("request");
        String uri = fields.get("uri");
        String answer = answers.get(method);
        if (answer == null && answerFolder != null && method.length() > 1) {
            String name = method.startsWith("/") ? method.substring(1) : method;
            // A page that names its uri (a tab's page, client.getTabDetail) first: METHOD.URI.json.
            Path page = answerFolder.resolve(name + "." + uri + ".json");
            Path file = uri != null && Files.isRegularFile(page) ? page : answerFolder.resolve(name + ".json");
            if (Files.isRegularFile(file)) {
                answer = Files.readString(file);
            }
        }
        if (answer == null && request != null && method.endsWith("AgreementV2")) {
            answer = agreements(method, (Map<?, ?>) new LiveControlReplies.Reader(request).value());
        }
        if (answer == null && method.equals("client.dynamiclinkCreate") && fields.containsKey("linkInfo")) {
            answer = createLink((String) ((Map<?, ?>) new LiveControlReplies.Reader(fields.get("linkInfo")).value()).get("deepLink"));
        }
        if (answer == null && method.equals("client.dynamiclinkQuery") && fields.containsKey("shortOrLongUrl")) {
            answer = queryLink(fields.get("shortOrLongUrl"));
        }
        return answer != null ? answer : "{\"rtnCode\":0}";
    }

    /**
     * A short link for the deep link asked (the same one each time it is asked again), under a short-link domain
     * that the app's scanner knows.
     */
    private synchronized String createLink(String deepLink) {
        if (!deepLinks.contains(deepLink)) {
            deepLinks.add(deepLink);
        }
        return "{\"rtnCode\":0,\"ret\":{\"code\":0},\"shortUrl\":"
            + LiveControlReplies.write(SHORT_LINK + (deepLinks.indexOf(deepLink) + 1)) + "}";
    }

    /** The deep link of a short link that createLink made; any other link isn't one of this server's (204865576). */
    private String queryLink(String url) {
        String number = url.startsWith(SHORT_LINK) ? url.substring(SHORT_LINK.length()) : "";
        if (!number.matches("[1-9][0-9]{0,8}") || Integer.parseInt(number) > deepLinks.size()) {
            return "{\"rtnCode\":0,\"ret\":{\"code\":204865576}}";
        }
        Map<String, Object> linkInfo = Map.of("deepLink", deepLinks.get(Integer.parseInt(number) - 1));
        return "{\"rtnCode\":0,\"ret\":{\"code\":0},\"linkInfo\":" + LiveControlReplies.write(linkInfo) + "}";
    }

    /**
     * The terms: signing (client.signAgreementV2) records which agreement types the user agreed to; a query
     * (client.queryAgreementV2) answers each type asked with whether it still needs signing.
     */
    private String agreements(String method, Map<?, ?> request) {
        List<Map<String, Object>> records = new ArrayList<>();
        Object asked = request.containsKey("signInfo") ? request.get("signInfo") : request.get("agrInfo");
        for (Object item : asked instanceof List ? (List<?>) asked : List.of()) {
            Map<?, ?> agreement = (Map<?, ?>) item;
            String type = String.valueOf(agreement.get("agrType"));
            if (method.equals("client.signAgreementV2")) {
                if (Boolean.TRUE.equals(agreement.get("isAgree"))) {
                    signedAgreements.add(type);
                } else {
                    signedAgreements.remove(type);
                }
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("agrType", agreement.get("agrType"));
            record.put("country", agreement.get("country"));
            record.put("branchId", agreement.get("branchId"));
            record.put("isAgree", signedAgreements.contains(type));
            record.put("needSign", !signedAgreements.contains(type));
            records.add(record);
        }
        return method.equals("client.queryAgreementV2")
            ? "{\"rtnCode\":0,\"signInfo\":" + LiveControlReplies.write(records) + "}" : null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String method, String json) {
        answers.put(method, json);
    }

    public List<String> methods() {
        return methods;
    }

    /** The form body of the last call of the method (null if it wasn't called). */
    public String body(String method) {
        return bodies.get(method);
    }

    @Override
    public void close() {
        System.clearProperty("grs.base.url");
        server.stop(0);
    }
}
