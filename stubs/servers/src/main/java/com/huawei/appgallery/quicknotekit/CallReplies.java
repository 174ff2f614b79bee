/*
 * Stand-in for the call service's REST side (one-to-one calls' channels and their media tokens), which no machine here
 * has: the replies made from each request, on the conference stand-in's address.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Applying for a channel (/media/v1/p2p-channel/apply) opens one between the caller and the called user that the
 * request names; a query (.../query) lists the open channels of the channel or user asked; ending (.../end) closes
 * one; joining a channel's media or renewing its token (/media/v1/p2p-rtc-channel/join, .../token,
 * /media/v1/rtc-channel/token) gives the requested channel and user a media token. Other paths: null.
 */
final class CallReplies {
    private final Map<Object, Map<String, Object>> channels = new ConcurrentHashMap<>();

    private final AtomicInteger ids = new AtomicInteger();

    String apply(String path, Map<?, ?> request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (path.equals("/media/v1/p2p-channel/apply")) {
            request.forEach((key, value) -> reply.put(String.valueOf(key), value));
            reply.put("channelId", "p2p-" + ids.incrementAndGet());
            reply.put("status", 1);
            reply.put("createDate", System.currentTimeMillis() / 1000);
            channels.put(reply.get("channelId"), new LinkedHashMap<>(reply));
        } else if (path.equals("/media/v1/p2p-channel/query")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> channel : channels.values()) {
                if (Objects.equals(channel.get("channelId"), request.get("channelId"))
                    || request.get("userId") != null && (request.get("userId").equals(channel.get("callerUserId"))
                    || request.get("userId").equals(channel.get("calledUserId")))) {
                    found.add(channel);
                }
            }
            reply.put("channels", found);
        } else if (path.equals("/media/v1/p2p-channel/end")) {
            channels.remove(request.get("channelId"));
        } else if (path.endsWith("-channel/join") || path.endsWith("-channel/token")) {
            request.forEach((key, value) -> reply.put(String.valueOf(key), value));
            reply.put("providerAppId", "rtc-app");
            reply.put("providerToken", "rtc-token-" + request.get("channelId") + "-" + request.get("userId"));
            reply.put("mediaScheduleToken", "schedule-token-" + request.get("channelId"));
        } else {
            return null;
        }
        reply.put("code", 0);
        return LiveControlReplies.write(reply);
    }
}
