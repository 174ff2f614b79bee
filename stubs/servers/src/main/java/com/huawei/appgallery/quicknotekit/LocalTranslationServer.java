/*
 * Stand-in for the ML kit's cloud translation service, which no machine here has: a plain HTTP server on this
 * machine, reached through the GRS setting "grs.url.mlkit". It translates nothing: a translation is made from the
 * request, the text marked with the language asked for.
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A translation (/v1/translation/language/translate) gives each text of the request as "[TARGET] TEXT", in the
 * target language asked for, from the source language asked for (else "en"); the supported languages
 * (/v1/translation/language/supported) are those below. An answer set for a path (with its HTTP status) replaces it.
 */
public final class LocalTranslationServer implements AutoCloseable {
    private static final String SERVICE_PROPERTY = "grs.url.mlkit";

    private static final List<String> LANGUAGES = List.of("ar", "de", "en", "es", "fr", "it", "ja", "ko", "pt", "ru",
        "zh");

    private final HttpServer server;

    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** A server on a free port, for a test in this JVM. */
    public LocalTranslationServer() throws IOException {
        this(0, null);
    }

    /** A server on the port given (0: a free one), printing each call to the log given (null: none). */
    public LocalTranslationServer(int port, PrintStream log) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + " " + request);
            if (log != null) {
                log.println("translation " + path + " " + request);
            }
            Object[] answer = answers.getOrDefault(path, new Object[] {200, answer(path, request)});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(SERVICE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers the path with the HTTP status and body given, whatever is asked. */
    public void answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
    }

    /** The calls received: "PATH BODY". */
    public List<String> requests() {
        return requests;
    }

    private static String answer(String path, String request) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (path.endsWith("/translate") && request.startsWith("{")) {
            Map<?, ?> asked = (Map<?, ?>) new LiveControlReplies.Reader(request).value();
            List<Map<String, Object>> results = new ArrayList<>();
            for (Object text : (List<?>) asked.get("texts")) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("translated", "[" + asked.get("targetLangCode") + "] " + text);
                result.put("srcLangCode", asked.get("sourceLangCode") != null ? asked.get("sourceLangCode") : "en");
                result.put("targetLangCode", asked.get("targetLangCode"));
                results.add(result);
            }
            data.put("results", results);
        } else if (path.endsWith("/supported")) {
            List<Map<String, Object>> languages = new ArrayList<>();
            LANGUAGES.forEach(language -> languages.add(Map.of("language", language)));
            data.put("languages", languages);
        } else {
            return "{\"retCode\":\"4007\"}";
        }
        return "{\"retCode\":\"0\",\"data\":" + LiveControlReplies.write(data) + "}";
    }

    @Override
    public void close() {
        System.clearProperty(SERVICE_PROPERTY);
        server.stop(0);
    }
}
