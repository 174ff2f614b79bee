/*
 * A viewer of a group live beside the app, for the live-control stand-in (LocalConferenceServer): a second client that
 * joins a live room over REST as the app's audience page does, since one app process holds only one live session.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Joins the room on creation as the audience page's request does (business role 5: no WebSocket, no media channel,
 * its nickname in the extensions), asks the room what that page asks ({@link #ask}) and leaves the room when closed.
 */
public final class LiveRoomViewer implements AutoCloseable {
    private final String actions;

    private final String liveRoomId;

    private final String userId;

    private final String deviceId = UUID.randomUUID().toString();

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

    @Override
    public void close() throws IOException {
        ask("exitLiveRoom", "20007", "{\"businessRole\":5}");
    }
}
