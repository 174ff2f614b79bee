/*
 * Stand-in for the file download server that the app's downloads name, which no machine here has: a plain HTTP
 * server on this machine that serves the files of a folder.
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /NAME answers the file NAME of the folder given (404 when there is none), whole (200) or the part that the
 * request's "Range: bytes=START-[END]" asks (206). A transfer of a file that a test broke off
 * ({@link #breakOff(String, int)}) stops after that many of its bytes, as a lost connection does.
 */
public final class LocalDownloadServer implements AutoCloseable {
    private final HttpServer server;

    private final Map<String, Integer> breaks = new ConcurrentHashMap<>();

    private final List<String> ranges = new CopyOnWriteArrayList<>();

    /** A server on a free port, serving the folder given, for a test in this JVM. */
    public LocalDownloadServer(Path folder) throws IOException {
        this(0, folder, null);
    }

    /** A server on the port given (0: a free one), serving the folder given, printing each call to the log given. */
    public LocalDownloadServer(int port, Path folder, PrintStream log) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(name + (range != null ? " " + range : ""));
            if (log != null) {
                log.println("download " + name + (range != null ? " " + range : ""));
            }
            Path file = folder.resolve(name).normalize();
            if (name.isEmpty() || !file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] content = Files.readAllBytes(file);
            int start = 0;
            int end = content.length - 1;
            if (range != null) {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                end = bounds[1].isEmpty() ? end : Math.min(end, Integer.parseInt(bounds[1]));
            }
            int sent = Math.min(end + 1, breaks.getOrDefault(name, end + 1)) - start;
            boolean whole = start == 0 && end == content.length - 1;
            exchange.sendResponseHeaders(whole ? 200 : 206, end - start + 1);
            OutputStream out = exchange.getResponseBody();
            if (sent > 0) {
                out.write(content, start, sent);
                out.flush();
            }
            if (sent < end - start + 1) {
                exchange.close();
                return;
            }
            out.close();
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Transfers of the file stop after the first bytes given of it. */
    public void breakOff(String name, int bytes) {
        breaks.put(name, bytes);
    }

    /** The files asked for, each with the range asked ("NAME bytes=START-END"). */
    public List<String> requests() {
        return ranges;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
