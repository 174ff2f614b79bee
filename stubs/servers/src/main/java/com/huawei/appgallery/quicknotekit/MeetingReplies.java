/*
 * Stand-in for the conference server's side of a meeting's WebSocket, which no machine here has: the meetings that
 * devices joined through it, the replies to each device's requests, made from what was asked, and the notices of what
 * changed that it pushes to the meeting's devices.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Each device's connection ({@link #connection}) answers its requests ({"id", "type":"req", "action", "data": the
 * request's JSON, "authReq" on a join}) with {"id" of the request, "type":"rsp", its "action", "data": the reply's
 * JSON}. Joining (joinConference) adds the device, as the user the request names, to the meeting of the request's
 * conferenceId (the first to join chairs it, with the chairman's role 1) and gives it the meeting's media channel; the
 * user list (queryUserList) lists who joined; a device's status (reportUserStatus), its share, the chairman's mute and
 * camera controls and the rules for opening microphones and cameras change the meeting; leaving (exitConference)
 * takes the device out, ending (endConference) ends the meeting. Other requests are acknowledged. Each change is told
 * to the meeting's other devices as {"id", "type":"msg", "action":"notify", "data": the event's JSON: conferenceId,
 * eventType, the users it concerns}: a user's new status (218: joining, reporting, sharing, or changed by the chairman,
 * whom it tells too), a user leaving (202), the meeting's end (113), the chairman's mute or camera control of one user,
 * to that user (212, 213, 214, 215), and of all (119 muted, 118 asked to unmute, 123, 122 cameras), and the rules
 * (120, 121 microphones; 124, 125 cameras).
 */
public final class MeetingReplies {
    private final Map<Object, Meeting> meetings = new ConcurrentHashMap<>();

    private final AtomicInteger mediaUids = new AtomicInteger(1000);

    /**
     * A meeting: who is in it, the connection of each, who chairs it, and whether attendees may open their microphones
     * and cameras.
     */
    private static final class Meeting {
        final Object conferenceId;

        final List<Map<String, Object>> users = new ArrayList<>();

        final Map<Map<String, Object>, Consumer<String>> devices = new IdentityHashMap<>();

        Map<String, Object> chairman;

        boolean allowedMic = true;

        boolean allowedCamera = true;

        Meeting(Object conferenceId) {
            this.conferenceId = conferenceId;
        }
    }

    /** The replies to one device's requests on its connection; push sends a text to the connection. */
    public Function<String, String> connection(Consumer<String> push) {
        return new Function<String, String>() {
            private Object conferenceId;

            private Map<String, Object> self;

            @Override
            public String apply(String message) {
                if (!message.startsWith("{")) {
                    return null;
                }
                Map<?, ?> request = (Map<?, ?>) new LiveControlReplies.Reader(message).value();
                Object action = request.get("action");
                if (!"req".equals(request.get("type")) || action == null) {
                    return null;
                }
                Map<?, ?> data = (Map<?, ?>) new LiveControlReplies.Reader((String) request.get("data")).value();
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 0);
                if ("joinConference".equals(action)) {
                    conferenceId = data.get("conferenceId");
                    self = join(conferenceId, data, (Map<?, ?>) request.get("authReq"), reply, push);
                } else if (conferenceId != null) {
                    answer(String.valueOf(action), data, reply);
                }
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("id", request.get("id"));
                response.put("type", "rsp");
                response.put("action", action);
                response.put("data", LiveControlReplies.write(reply));
                return LiveControlReplies.write(response);
            }

            private void answer(String action, Map<?, ?> data, Map<String, Object> reply) {
                Meeting meeting = meetings.computeIfAbsent(conferenceId, Meeting::new);
                synchronized (meeting) {
                    if ("queryUserList".equals(action)) {
                        List<Map<String, Object>> users = new ArrayList<>();
                        meeting.users.forEach(user -> users.add(new LinkedHashMap<>(user)));
                        reply.put("userList", users);
                        reply.put("totalUserCount", meeting.users.size());
                    } else if ("reportUserStatus".equals(action)) {
                        update(self, data.get("enableMic"), "mic");
                        update(self, data.get("enableCamera"), "camera");
                        update(self, data.get("raiseHanded"), "raiseHands");
                        if (data.get("nickname") != null) {
                            self.put("nickname", data.get("nickname"));
                        }
                        tell(meeting, device -> device != self, 218, List.of(self));
                    } else if ("chairManMuteUser".equals(action) || "chairManControlUserCamera".equals(action)) {
                        for (Map<String, Object> user : meeting.users) {
                            if (Objects.equals(user.get("userId"), data.get("targetUserId"))
                                && Objects.equals(user.get("deviceId"), data.get("targetUserDeviceId"))) {
                                update(user, data.get("enableMic"), "mic");
                                update(user, data.get("open"), "camera");
                                boolean on = Boolean.TRUE.equals(data.get("enableMic")) || Boolean.TRUE.equals(data.get("open"));
                                int event = "chairManMuteUser".equals(action) ? (on ? 213 : 212) : (on ? 215 : 214);
                                tell(meeting, device -> device == user, event, null);
                                tell(meeting, device -> true, 218, List.of(user));
                            }
                        }
                    } else if ("controlAllMic".equals(action) || "controlAllCamera".equals(action)) {
                        List<Map<String, Object>> changed = new ArrayList<>();
                        for (Map<String, Object> user : meeting.users) {
                            if (user != self) {
                                update(user, data.get("enableMic"), "mic");
                                update(user, data.get("open"), "camera");
                                changed.add(user);
                            }
                        }
                        int event = "controlAllMic".equals(action) ? (Boolean.TRUE.equals(data.get("enableMic")) ? 118 : 119)
                            : (Boolean.TRUE.equals(data.get("open")) ? 122 : 123);
                        tell(meeting, device -> device != self, event, null);
                        tell(meeting, device -> true, 218, changed);
                    } else if ("allowOpenMic".equals(action)) {
                        meeting.allowedMic = !Boolean.FALSE.equals(data.get("allowed"));
                        tell(meeting, device -> device != self, meeting.allowedMic ? 120 : 121, null);
                    } else if ("allowOpenCamera".equals(action)) {
                        meeting.allowedCamera = !Boolean.FALSE.equals(data.get("allowed"));
                        tell(meeting, device -> device != self, meeting.allowedCamera ? 124 : 125, null);
                    } else if ("exitConference".equals(action)) {
                        meeting.users.remove(self);
                        meeting.devices.remove(self);
                        tell(meeting, device -> true, 202, List.of(self));
                    } else if ("endConference".equals(action)) {
                        meetings.remove(conferenceId);
                        tell(meeting, device -> device != self, 113, null);
                    } else if ("shareStart".equals(action)) {
                        // The share's own media channel, with a media user and token of its own.
                        self.put("shareState", 1);
                        reply.put("channelId", "share-" + conferenceId);
                        reply.put("mediaUid", String.valueOf(mediaUids.incrementAndGet()));
                        reply.put("mediaProviderAppId", "rtc-app");
                        reply.put("mediaProviderToken", "rtc-token-share-" + conferenceId);
                        self.put("shareMediaUid", reply.get("mediaUid"));
                        tell(meeting, device -> device != self, 218, List.of(self));
                    } else if ("shareStop".equals(action)) {
                        self.put("shareState", 0);
                        tell(meeting, device -> device != self, 218, List.of(self));
                    } else if ("querySharingAnnotationDoc".equals(action)) {
                        reply.put("sharingDocId", new ArrayList<>());
                    }
                }
            }
        };
    }

    /**
     * Pushes a notice of the event given, about the users given (null: none), to the meeting's devices whose users the
     * filter takes; a device whose connection closed is dropped.
     */
    private static void tell(Meeting meeting, Predicate<Map<String, Object>> to, int eventType,
        List<Map<String, Object>> users) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("conferenceId", meeting.conferenceId);
        event.put("eventType", eventType);
        if (users != null) {
            event.put("users", users);
        }
        if (eventType == 113) {
            // The meeting's end, with the reason that the chairman ended it (0).
            event.put("conference", Map.of("conferenceId", meeting.conferenceId, "endReason", 0));
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", UUID.randomUUID().toString());
        notice.put("type", "msg");
        notice.put("action", "notify");
        notice.put("data", LiveControlReplies.write(event));
        String text = LiveControlReplies.write(notice);
        meeting.devices.entrySet().removeIf(device -> {
            try {
                if (to.test(device.getKey())) {
                    device.getValue().accept(text);
                }
                return false;
            } catch (UncheckedIOException e) {
                return true;
            }
        });
    }

    private static void update(Map<String, Object> user, Object on, String key) {
        if (on instanceof Boolean) {
            user.put(key, (Boolean) on ? 1 : 0);
        }
    }

    private Map<String, Object> join(Object conferenceId, Map<?, ?> request, Map<?, ?> auth, Map<String, Object> reply,
        Consumer<String> push) {
        Meeting meeting = meetings.computeIfAbsent(conferenceId, Meeting::new);
        Map<String, Object> self = new LinkedHashMap<>();
        synchronized (meeting) {
            self.put("userId", auth.get("userId"));
            self.put("deviceId", auth.get("deviceId"));
            self.put("nickname", request.get("nickname") != null ? request.get("nickname") : "");
            self.put("mediaUid", String.valueOf(mediaUids.incrementAndGet()));
            self.put("role", request.get("businessRole") != null ? request.get("businessRole") : 0);
            self.put("mediaRole", request.get("mediaRole") != null ? request.get("mediaRole") : 1);
            self.put("state", 1);
            self.put("mediaState", 1);
            self.put("mic", Boolean.TRUE.equals(request.get("enableMic")) ? 1 : 0);
            self.put("camera", Boolean.TRUE.equals(request.get("enableCamera")) ? 1 : 0);
            self.put("shareState", 0);
            self.put("raiseHands", 0);
            self.put("terminalType", request.get("terminalType") != null ? request.get("terminalType") : 0);
            self.put("localRecordState", 0);
            meeting.users.removeIf(user -> Objects.equals(user.get("userId"), self.get("userId"))
                && Objects.equals(user.get("deviceId"), self.get("deviceId")));
            meeting.devices.keySet().removeIf(user -> !meeting.users.contains(user));
            self.put("joinIndex", meeting.users.size() + 1);
            meeting.users.add(self);
            if (meeting.chairman == null || !meeting.users.contains(meeting.chairman)) {
                meeting.chairman = self;
                self.put("role", 1);
            }
            meeting.devices.put(self, push);
            tell(meeting, device -> device != self, 218, List.of(self));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("conferenceId", conferenceId);
            info.put("chairmanId", meeting.chairman.get("userId"));
            info.put("chairmanDeviceId", meeting.chairman.get("deviceId"));
            info.put("allowedMic", meeting.allowedMic ? 1 : 0);
            info.put("allowedCamera", meeting.allowedCamera ? 1 : 0);
            info.put("enableMic", self.get("mic"));
            info.put("enableCamera", self.get("camera"));
            info.put("state", 1);
            info.put("lock", 0);
            info.put("allShare", 0);
            info.put("lockScreen", 0);
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("mediaType", 0);
            settings.put("waitingRoomState", 0);
            reply.put("conferenceId", conferenceId);
            reply.put("inConferenceId", "in-" + conferenceId);
            reply.put("channelId", "channel-" + conferenceId);
            reply.put("isChairman", meeting.chairman == self);
            reply.put("mediaUid", self.get("mediaUid"));
            reply.put("mediaRole", self.get("mediaRole"));
            reply.put("businessRole", self.get("role"));
            reply.put("mediaProvider", 0);
            reply.put("mediaProviderAppId", auth.get("appId") != null ? auth.get("appId") : "rtc-app");
            reply.put("mediaProviderToken", "rtc-token-" + conferenceId + "-" + self.get("mediaUid"));
            reply.put("mediaState", 1);
            reply.put("inConferenceInfo", info);
            reply.put("scheduleConferenceSettings", settings);
        }
        return self;
    }
}
