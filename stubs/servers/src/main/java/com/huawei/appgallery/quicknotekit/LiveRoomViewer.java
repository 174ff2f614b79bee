/*
 * A viewer of a group live beside the app, for the live-control stand-in (LocalConferenceServer): a second client that
 * joins a live room over REST as the app's audience page does, since one app process holds only one live session.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Joins the room on creation as the audience page's request does (business role 5: no WebSocket, no media channel,
 * its nickname in the extensions), asks the room what that page asks ({@link #ask}), asks for the mic
 * ({@link #askForTheMic}), takes it ({@link #takeTheMic}), stops it ({@link #stopTheMic}; also when the host ends its mic,
 * before it closes the mic's connection), and leaves the room when closed.
 */
public final class LiveRoomViewer implements AutoCloseable {
    private final String actions;

    private final String liveRoomId;

    private final String userId;

    private final String deviceId = UUID.randomUUID().toString();

    /** The viewer's connection to the room once it takes the mic. */
    private WebSocket socket;

    /** What the room sent the viewer's connection, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** The room's answer to the join. */
    public final String joined;

    /** Joins the live room given, on the server at baseUrl, as the user and nickname given. */
    public LiveRoomViewer(String baseUrl, String liveRoomId, String userId, String nickname) throws IOException {
        actions = baseUrl + "/live-control/v1/live-room/action";
        this.liveRoomId = liveRoomId;
        this.userId = userId;
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("businessRole", 5);
        join.put("joinCode", "xxx");
        join.put("liveRoomId", liveRoomId);
        join.put("returnRtcInfo", 0);
        join.put("returnWsToken", 0);
        join.put("terminalType", 0);
        join.put("extensions", Map.of("_nickname_media_service_", nickname));
        joined = ask("joinLiveRoom", "20001", LiveControlReplies.write(join));
    }

    /** The answer to the action given (its c-m name, its actionId, its data's JSON) in the viewer's room. */
    public String ask(String method, String actionId, String data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(actions).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("c-m", method);
        connection.setRequestProperty("x-liveroomid", liveRoomId);
        connection.setRequestProperty("x-userid", userId);
        connection.setRequestProperty("x-devId", deviceId);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(LiveControlReplies.write(Map.of("actionId", actionId, "data", data)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Asks the host for the mic as the audience page does (50008, for the minute that page waits); the answer. */
    public String askForTheMic() throws IOException {
        return ask("applyLinkMic", "50008", LiveControlReplies.write(Map.of("expiredTime", 60, "applyParticipant",
            Map.of("participantId", userId, "deviceId", deviceId, "businessRole", 5))));
    }

    /**
     * Takes the mic as the viewer's page does once the host accepts: joins the mic over the room's WebSocket (50005)
     * and, once its answer is back, reports the mic connected (50006).
     */
    public void takeTheMic() throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(actions.replace("http",
            "ws")), new WebSocket.Listener() {
                @Override
                public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                    received.add(data.toString());
                    answer.complete(data.toString());
                    webSocket.request(1);
                    // The host ended its mic: the viewer's page stops it (50014) and leaves the mic's connection.
                    if (data.toString().contains("\"actionId\":\"50011\"")) {
                        stop(webSocket).thenRun(webSocket::abort);
                    }
                    return null;
                }
            }).get(5, TimeUnit.SECONDS);
        Map<String, Object> join = Map.of("id", "1", "type", "req", "actionId", "50005", "authReq", Map.of("userId",
            userId, "deviceId", deviceId), "data", LiveControlReplies.write(Map.of("liveRoomId", liveRoomId, "mediaUid",
            0)));
        socket.sendText(LiveControlReplies.write(join), true);
        answer.get(5, TimeUnit.SECONDS);
        Map<String, Object> onTheMic = Map.of("linkMicResult", 1, "cameraState", 1, "micState", 1);
        socket.sendText(LiveControlReplies.write(Map.of("id", "2", "type", "req", "actionId", "50006", "data",
            LiveControlReplies.write(onTheMic))), true).get(5, TimeUnit.SECONDS);
    }

    /** Stops its mic as the viewer's page does (50014, over the room's WebSocket). */
    public void stopTheMic() throws Exception {
        stop(socket).get(5, TimeUnit.SECONDS);
    }

    private CompletableFuture<WebSocket> stop(WebSocket webSocket) {
        return webSocket.sendText(LiveControlReplies.write(Map.of("id", "3", "type", "req", "actionId", "50014", "data",
            LiveControlReplies.write(Map.of("liveRoomId", liveRoomId)))), true);
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.abort();
        }
        ask("exitLiveRoom", "20007", "{\"businessRole\":5}");
    }
}
