package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The store backend on this machine for a test: GRS resolves every server to it ("grs.base.url"),
 * it records the methods called and answers each with the JSON set for it ({"rtnCode":0} else).
 */
public final class LocalStoreServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> methods = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    public LocalStoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Store calls send a gzipped body; form calls (the classroom's) send it plain.
            boolean gzipped = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            (gzipped ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()).transferTo(body);
            // A form call names its method in the body; a media REST call in its "c-m" header.
            String header = exchange.getRequestHeaders().getFirst("c-m");
            String method = header != null ? header : "";
            for (String field : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
                if (field.startsWith("method=")) {
                    method = URLDecoder.decode(field.substring("method=".length()), StandardCharsets.UTF_8.name());
                }
            }
            bodies.put(method, body.toString(StandardCharsets.UTF_8.name()));
            methods.add(method);
            byte[] answer = answers.getOrDefault(method, "{\"rtnCode\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("grs.base.url", baseUrl());
        // Drops the addresses resolved at start, so the next request resolves them here.
        ServerUrl.registerDefaultUrls();
        // A configuration request that an earlier test left in flight never answers in this one;
        // its waiters get the failure, so the next request is sent here.
        ConfigValuesManager.onResponse(new ResponseBean());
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
