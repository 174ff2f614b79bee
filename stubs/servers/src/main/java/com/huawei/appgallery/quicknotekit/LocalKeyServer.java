/*
 * Stand-in for the chats' key servers, which no machine here has: the key-index service (GRS
 * "com.huawei.cloud.keyindex", where each device registers its public keys) and the chat-key service (GRS "imsns",
 * keys "CKM.<site>", which lists the users' public keys and keeps each chat's wrapped key), one HTTP server on this
 * machine for both, since the second hands out what the first was given.
 */
package com.huawei.appgallery.quicknotekit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key servers on this machine ("grs.url.com.huawei.cloud.keyindex" and "grs.url.imsns.CKM" point at it). The
 * key-index service keeps each device's long-term, middle-term and one-time public keys as the device registers them
 * (its user, device and app in the request's headers, a request without an access token refused). The chat-key
 * service lists the devices' public keys of the users of a chat (the two users of a one-to-one chat; for a group, the
 * users that the request names), each with one of its one-time keys, which it hands out once; the chat is
 * end-to-end encrypted ("e2e") when each of those users has a registered device. It keeps the chat keys that a member
 * creates (a version each, wrapped for each device) and hands each device its wrapped copy.
 */
@SuppressWarnings("unchecked")
public final class LocalKeyServer implements AutoCloseable {
    private static final String[] SERVICE_PROPERTIES = {"grs.url.com.huawei.cloud.keyindex", "grs.url.imsns.CKM"};

    /** How long a chat key lives, in seconds (the client's own default, 180 days). */
    private static final long KEY_TTL = 180L * 24 * 3600;

    private final HttpServer server;

    private final PrintStream log;

    /** The registered devices by user id, each by device id: appId, countryCode, lpk, mpk, mpkIdx, opks. */
    private final Map<String, Map<String, Map<String, Object>>> devices = new ConcurrentHashMap<>();

    /** The chat keys by chat, each by version: sender, groupKeys, createTime. */
    private final Map<String, TreeMap<Long, Map<String, Object>>> chatKeys = new ConcurrentHashMap<>();

    /** A server on a free port, for a test in this JVM. */
    public LocalKeyServer() throws IOException {
        this(0, null);
    }

    /** A server on the port given (0: a free one), printing each call to the log given (null: none). */
    public LocalKeyServer(int port, PrintStream log) throws IOException {
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        for (String property : SERVICE_PROPERTIES) {
            System.setProperty(property, baseUrl());
        }
    }

    /** The base URL of both services (the clients append their paths to it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        for (String property : SERVICE_PROPERTIES) {
            System.clearProperty(property);
        }
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<?, ?> body = text.isBlank() ? Map.of() : (Map<?, ?>) new LiveControlReplies.Reader(text).value();
        if (log != null) {
            log.println("keys " + exchange.getRequestMethod() + " " + path);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status;
        synchronized (this) {
            status = path.startsWith("/keyindex/v1/") ? keyIndex(path.substring(13), exchange, body, answer)
                : path.startsWith("/imckm/v1/") ? chatKey(path.substring(10), body, answer) : 404;
        }
        byte[] bytes = LiveControlReplies.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The key-index service: an error is {"resultCode", "resultMsg"} with an HTTP error status. */
    private int keyIndex(String call, HttpExchange exchange, Map<?, ?> body, Map<String, Object> answer) {
        String user = exchange.getRequestHeaders().getFirst("x-user-id");
        String deviceId = exchange.getRequestHeaders().getFirst("x-device-id");
        String token = exchange.getRequestHeaders().getFirst("x-auth-token");
        if (token == null || token.isEmpty() || user == null || deviceId == null) {
            return error(answer, 401, 4001, "no access token, user or device");
        }
        Map<String, Object> device = devices.getOrDefault(user, Map.of()).get(deviceId);
        if (call.equals("userpubkey")) {
            device = new LinkedHashMap<>();
            device.put("appId", exchange.getRequestHeaders().getFirst("x-app-id"));
            device.put("countryCode", exchange.getRequestHeaders().getFirst("x-request-countrycode"));
            device.put("lpk", body.get("lpk"));
            device.put("opks", new LinkedHashMap<Object, Object>());
            devices.computeIfAbsent(user, id -> new ConcurrentHashMap<>()).put(deviceId, device);
        } else if (call.equals("config")) {
            // No configuration of its own: the client keeps its defaults.
            return error(answer, 404, 4004, "no configuration");
        } else if (device == null) {
            // 4011: the device is to register its public key (again).
            return error(answer, 400, 4011, "device not registered");
        } else if (call.equals("heartbeat") && !Objects.equals(device.get("lpk"), body.get("lpk"))) {
            return error(answer, 400, 4011, "public key changed");
        }
        if (body.get("mpk") != null) {
            device.put("mpk", body.get("mpk"));
            device.put("mpkIdx", body.get("mpkIdx"));
        }
        Map<Object, Object> opks = (Map<Object, Object>) device.get("opks");
        for (Object opk : body.get("opks") instanceof List ? (List<?>) body.get("opks") : List.of()) {
            opks.put(((Map<?, ?>) opk).get("opkIdx"), ((Map<?, ?>) opk).get("opk"));
        }
        answer.put("resultCode", 0);
        answer.put("resultMsg", "success");
        if (call.equals("heartbeat")) {
            answer.put("availableOTPs", new ArrayList<>(opks.keySet()));
        }
        return 200;
    }

    private static int error(Map<String, Object> answer, int status, int code, String message) {
        answer.put("resultCode", code);
        answer.put("resultMsg", message);
        return status;
    }

    /** The chat-key service: each answer is HTTP 200 with its "resultCode" ("0": done, "1": no key). */
    private int chatKey(String call, Map<?, ?> body, Map<String, Object> answer) {
        String user = text(body.get("userID"));
        String chat = body.get("chatType") + ":" + ("chat".equals(body.get("chatType"))
            ? new TreeSet<>(List.of(user, text(body.get("peerId")))) : text(body.get("peerId")));
        TreeMap<Long, Map<String, Object>> versions = chatKeys.computeIfAbsent(chat, id -> new TreeMap<>());
        answer.put("resultCode", "0");
        answer.put("peerId", body.get("peerId"));
        if (call.equals("publickey/list")) {
            listPublicKeys(body, user, answer);
        } else if (call.equals("chatkey/create")) {
            Map<String, Object> key = new LinkedHashMap<>((Map<String, Object>) new LiveControlReplies.Reader(
                text(body.get("chatKey"))).value());
            long version = versions.isEmpty() ? 1 : versions.lastKey() + 1;
            key.put("createTime", System.currentTimeMillis());
            versions.put(version, key);
            answer.put("keyVersion", version);
            answer.put("ttl", KEY_TTL);
            answer.put("createTime", key.get("createTime"));
        } else if (call.equals("chatkey/get")) {
            Map.Entry<Long, Map<String, Object>> key = body.get("keyVersion") == null ? versions.lastEntry()
                : versions.floorEntry(((BigDecimal) body.get("keyVersion")).longValue());
            Object wrapped = null;
            for (Object groupKey : key == null ? List.of() : (List<?>) key.getValue().get("groupKeys")) {
                Map<?, ?> copy = (Map<?, ?>) groupKey;
                wrapped = user.equals(text(copy.get("uid"))) && Objects.equals(copy.get("lpk"), body.get("lpk"))
                    ? copy : wrapped;
            }
            if (wrapped == null) {
                answer.put("resultCode", "1");
                answer.put("resultMessage", "no chat key for this device");
            } else {
                answer.put("keyVersion", key.getKey());
                answer.put("chatKey", LiveControlReplies.write(Map.of("sender", key.getValue().get("sender"),
                    "groupKey", wrapped)));
                answer.put("ttl", KEY_TTL);
                answer.put("createTime", key.getValue().get("createTime"));
            }
        } else if (call.equals("chatkey/delete")) {
            versions.remove(((BigDecimal) body.get("keyVersion")).longValue());
        } else {
            return 404;
        }
        return 200;
    }

    /** The public keys of each device of the chat's users, each with a one-time key that is then used up. */
    private void listPublicKeys(Map<?, ?> body, String user, Map<String, Object> answer) {
        Set<String> users = new LinkedHashSet<>();
        if ("chat".equals(body.get("chatType"))) {
            users.add(user);
            users.add(text(body.get("peerId")));
        }
        for (Object uid : body.get("uidList") instanceof List ? (List<?>) body.get("uidList") : List.of()) {
            users.add(text(uid));
        }
        boolean e2e = !users.isEmpty();
        for (String uid : users) {
            e2e &= !devices.getOrDefault(uid, Map.of()).isEmpty();
        }
        List<Object> keys = new ArrayList<>();
        for (String uid : e2e ? users : Set.<String>of()) {
            for (Map.Entry<String, Map<String, Object>> device : devices.get(uid).entrySet()) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("lpk", device.getValue().get("lpk"));
                info.put("mpk", device.getValue().get("mpk"));
                info.put("mpkIdx", device.getValue().get("mpkIdx"));
                Iterator<Map.Entry<Object, Object>> opks =
                    ((Map<Object, Object>) device.getValue().get("opks")).entrySet().iterator();
                if (opks.hasNext()) {
                    Map.Entry<Object, Object> opk = opks.next();
                    info.put("opk", opk.getValue());
                    info.put("opkIdx", opk.getKey());
                    opks.remove();
                }
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("uid", uid);
                key.put("deviceId", device.getKey());
                key.put("appId", device.getValue().get("appId"));
                key.put("countryCode", device.getValue().get("countryCode"));
                key.put("publicKeyInfo", info);
                keys.add(key);
            }
        }
        answer.put("publicKeyList", keys);
        answer.put("cipher", e2e ? "e2e" : "");
    }

    /** A JSON value as text (a number without its fraction). */
    private static String text(Object value) {
        return value instanceof BigDecimal ? ((BigDecimal) value).toBigInteger().toString() : String.valueOf(value);
    }
}
