package com.huawei.onlinecourse.impl.liveservice.view.activity;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.EduViewIds;
import com.huawei.appgallery.quicknotekit.EventBusDispatcher;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.onlinecourse.impl.edu.courselist.bindinglistener.LogicClassListItemListener;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.MsgAdapter;
import com.huawei.onlinecourse.impl.im.ui.face.InputModView;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A live class entered from a course list row, as the classroom enters it. The room joins the live
 * control server of this test; the teacher sees the class in the student list, a student answers a roll call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class LiveRoomActivityTest {
    private LocalStoreServer backend;

    private ActivityController<LiveRoomActivity> room;

    @Before
    public void startBackend() throws Exception {
        backend = TestServers.store();
        // The course server ("server.des") is also kept as a default address at start: resolving the
        // routes again points it at this backend too.
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
        // The media service's REST clients resolve their address when first built: an earlier test's are dropped.
        RestManager.release();
        // A signed-in user; the server knows of no terms the user still has to sign. (A start whose terms
        // query failed leaves a check pending: the app then queries the terms as the next screen opens,
        // and unsigned terms show their screen first.)
        UserSession.getInstance().setLoginSuccessful(true);
        JSONArray signInfo = new JSONArray();
        for (int agreementType : new int[] {10438, 10429, 10551}) {
            signInfo.put(new JSONObject().put("agrType", agreementType).put("needSign", false));
        }
        backend.answer("client.queryAgreementV2", new JSONObject().put("rtnCode", 0).put("signInfo", signInfo).toString());
        // The course routes are registered when the Course module is first looked up.
        ServiceManager.getManager().lookup("Course");
        JSONObject users = new JSONObject().put("participants", new JSONArray()
                .put(new JSONObject().put("participantId", "s-1").put("userName", "Bob").put("businessRole", 3))
                .put(new JSONObject().put("participantId", "s-2").put("userName", "Amy").put("businessRole", 3)));
        backend.answer("queryLiveRoomUserList", new JSONObject().put("code", 0).put("data", users.toString()).toString());
    }

    @After
    public void leaveAndStopBackend() {
        if (room != null) {
            // Leaving for good releases the room, as the close dialog does.
            LiveCastManager.getInstance().setAudioMuted(true);
            room.pause().stop().destroy();
        }
        // The signature the server reported is kept in a process-wide store: later tests start unsigned.
        ProtocolCacheManager.setSignedWithCountry(AccountInfoUtil.getServerUrl(), false);
        UserSession.getInstance().setLoginSuccessful(false);
        // The media service's REST clients keep this backend's address: they are released, as at sign-out.
        RestManager.release();
        backend.close();
    }

    @Test
    public void theTeacherEntersTheRoomAndSeesTheClass() throws Exception {
        backend.answer("client.ecocs.enterSectionV2", section().toString());
        backend.answer("joinLiveRoom", joinedRoom("t-1", 2, 1));

        LiveRoomActivity roomScreen = enter("creator");
        View start = roomScreen.findViewById(CourseIdRes.teacher_start_btn);
        waitFor(start::isEnabled);

        assertFalse(roomScreen.isFinishing());
        // The room is joined: the lesson can be started.
        assertEquals(View.VISIBLE, start.getVisibility());
        // Above it, the start panel shows its picture and words.
        assertNotNull(((ImageView) roomScreen.findViewById(CourseIdRes.empty_teacher_icon)).getDrawable());
        assertEquals(roomScreen.getString(CourseStringRes.course_teacher_init_text),
                ((TextView) roomScreen.findViewById(CourseIdRes.empty_teacher_text_content)).getText().toString());
        View students = roomScreen.findViewById(CourseIdRes.teacher_student_list_layout);
        // The bars hide themselves 3 s after the room opens; a tap on the room, above its Start button, brings them back.
        waitFor(() -> !students.isShown());
        View window = roomScreen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 600, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 540, 600, 0));
        CourseTaps.tap(students);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, roomScreen.findViewById(CourseIdRes.student_list_layout).getVisibility());
        RecyclerView list = roomScreen.findViewById(CourseIdRes.recycler_view);
        // The room asks for its users once joined; their answer comes on the network thread.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The signed-in teacher, on Wi-Fi, starts the lesson: the room joins the live over the live server's WebSocket
     * (which answers the join and what follows), joins its media channel on the RTC engine and pushes the lesson.
     * A student (1003, in the live beside the app) raises a hand: the raised-hands button shows, its list names the
     * student, and Accept tells the student's phone.
     */
    @Test
    public void theTeacherStartsTheLesson() throws Exception {
        try (LocalConferenceServer live = new LocalConferenceServer()) {
            // The live server holds the room's REST calls too; its clients resolve their address again.
            RestManager.release();
            backend.answer("client.ecocs.enterSectionV2", section().toString());
            WeLinkUser teacher = new WeLinkUser();
            teacher.setUid("t-1");
            // Another country than the meeting tests sign in with: the WebSocket address is resolved again.
            teacher.setUserCountryCode("IT");
            AccountUserInfoManager.getInstance().setWeLinkUser(teacher);
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
            TokenListenerManager.getInstance().notifyTokenChanged();
            AccountBusinessNotifier.getInstance().dispatchResult(new AccountResultBean(102, 0));
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            try {
                LiveRoomActivity roomScreen = enter("creator");
                View start = roomScreen.findViewById(CourseIdRes.teacher_start_btn);
                waitFor(start::isEnabled);
                CourseTaps.tap(start);
                View video = roomScreen.findViewById(CourseIdRes.teacher_video_show);
                waitFor(() -> video.getVisibility() == View.VISIBLE);

                // The lesson runs: the teacher's video shows and the start button is gone.
                assertEquals(View.VISIBLE, video.getVisibility());
                assertEquals(View.GONE, start.getVisibility());
                List<String> toStudent = new CopyOnWriteArrayList<>();
                String actions = live.baseUrl() + "/live-control/v1/live-room/action";
                // The student joins the room, by name, then the live.
                String join = new JSONObject().put("businessRole", 3).put("extensions",
                        new JSONObject().put("_nickname_media_service_", "Bob")).toString();
                HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(actions)).header("x-liveroomid", "901")
                        .header("x-userid", "1003").header("x-devid", "s-phone").POST(HttpRequest.BodyPublishers.ofString(
                                new JSONObject().put("actionId", "20001").put("data", join).toString())).build(),
                        HttpResponse.BodyHandlers.discarding());
                WebSocket student = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(actions
                        .replace("http", "ws")), new WebSocket.Listener() {
                            @Override
                            public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                                toStudent.add(data.toString());
                                socket.request(1);
                                return null;
                            }
                        }).get(5, TimeUnit.SECONDS);
                asUser(student, "1003", "s-phone", "20003", "{\"liveRoomId\":\"901\",\"businessRole\":3}");
                asUser(student, "1003", "s-phone", "50008",
                        "{\"expiredTime\":60,\"applyParticipant\":{\"participantId\":\"1003\",\"deviceId\":\"s-phone\"}}");
                View hands = roomScreen.findViewById(CourseIdRes.fl_raise_container);
                waitFor(() -> hands.getVisibility() == View.VISIBLE);
                if (!hands.isShown()) {
                    // The bars hide themselves 3 s after they show: a tap on the room brings them back.
                    View window = roomScreen.getWindow().getDecorView();
                    long now = SystemClock.uptimeMillis();
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 600, 0));
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 540, 600, 0));
                    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                }
                CourseTaps.tap(hands);
                ShadowLooper.idleMainLooper();
                View row = ((RecyclerView) Shadows.shadowOf(roomScreen.getApplication()).getLatestPopupWindow()
                        .getContentView().findViewById(ViewIds8.recycler_view)).getChildAt(0);

                assertEquals("Bob", ((TextView) row.findViewById(ViewIds8.tv_name)).getText().toString());
                CourseTaps.tap(row.findViewById(ViewIds8.btn_accept));
                BooleanSupplier accepted = () -> toStudent.stream().anyMatch(message -> message.contains("\"50013\"")
                        && message.contains("true"));
                waitFor(accepted);
                assertTrue(toStudent.toString(), accepted.getAsBoolean());
                student.abort();
                LiveCastManager.getInstance().setAudioMuted(true);
                room.pause().stop().destroy();
                room = null;
            } finally {
                AccountUserInfoManager.getInstance().setWeLinkUser(null);
                TokenListenerManager.getInstance().notifyTokenChanged();
                AccountStateHolder.getInstance().setState(null);
            }
        }
    }

    /**
     * The chat's face panel: a face shows whole in its cell, the panel's delete removes one of two faces and its
     * send sends the one left to the class chat.
     */
    @Test
    public void theTeacherSendsAFaceFromTheChatsFacePanel() throws Exception {
        backend.answer("client.ecocs.enterSectionV2", section().toString());
        backend.answer("joinLiveRoom", joinedRoom("t-1", 2, 1));
        LiveRoomActivity roomScreen = enter("creator");
        // The bars hide themselves 3 s after the room opens.
        CourseTaps.tap(roomScreen.findViewById(CourseIdRes.teacher_discuss_layout));
        CourseTaps.tap(roomScreen.findViewById(ViewIds8.img_msg_emoji));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        InputModView input = roomScreen.findViewById(ViewIds8.course_input_mob);
        GridView faces = (GridView) input.facesLinerLayout.facesViews.get(1);

        CourseTaps.tap(faces);
        // A grid's row takes its tap after the pressed state's delay; the face reaches the field through a handler.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        String face = input.getInputEdit().toString();
        View firstFace = faces.getChildAt(0).findViewById(CourseIdRes.courseFaceImage);
        Rect shown = new Rect();
        assertTrue(firstFace.getGlobalVisibleRect(shown));
        assertEquals(firstFace.getWidth(), shown.width());
        CourseTaps.tap(faces);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        CourseTaps.tap(input.findViewById(CourseIdRes.ic_del));
        ShadowLooper.idleMainLooper();
        assertEquals(face, input.getInputEdit().toString());
        CourseTaps.tap(input.findViewById(ViewIds8.chat_send_button));

        List<Pair<ImMsgWrapper, Object>> messages = ((MsgAdapter) ((RecyclerView) roomScreen
                .findViewById(ViewIds8.msg_list)).getAdapter()).getAllMessages();
        assertEquals(face.trim(), messages.get(messages.size() - 1).first.content);
    }

    @Test
    public void aStudentEntersTheRoomAndAnswersTheRollCall() throws Exception {
        backend.answer("client.ecocs.joinSectionV2", section().toString());
        backend.answer("joinLiveRoom", joinedRoom("s-1", 3, 0));
        backend.answer("client.ecocs.getLastCallRoll", new JSONObject().put("rtnCode", 0).put("status", 1)
                .put("ongoingCallRoll", new JSONObject().put("callRollId", 55).put("title", "Roll call")
                        .put("duration", 60).put("leftTime", 60))
                .toString());

        LiveRoomActivity roomScreen = enter("student");
        waitFor(() -> Shadows.shadowOf(roomScreen.getApplication()).getLatestPopupWindow() != null);
        PopupWindow rollCall = Shadows.shadowOf(roomScreen.getApplication()).getLatestPopupWindow();
        assertTrue(rollCall.isShowing());

        CourseTaps.tap(rollCall.getContentView().findViewById(EduViewIds.ll_sign_in));
        waitFor(() -> !rollCall.isShowing());

        assertTrue(backend.methods().toString(), backend.methods().contains("client.ecocs.respondCallRoll"));
        assertEquals(roomScreen.getString(StringRes2.course_sign_in_success), ShadowToast.getTextOfLatestToast());
    }

    /** A student already in the lesson on a phone of a newer version (11.0.0) is asked whether to move it here. */
    @Test
    public void aStudentInTheLessonOnANewerPhoneIsAskedToMoveItHere() throws Exception {
        backend.answer("client.ecocs.joinSectionV2", section().toString());
        JSONArray online = new JSONArray().put(new JSONObject().put("participantId", "s-1").put("extension",
                new JSONObject().put("appVersion", "11.0.0").put("deviceType", "Phone")));
        backend.answer("joinLiveRoom", new JSONObject().put("code", 2066).put("message", online.toString()).toString());

        LiveRoomActivity roomScreen = enter("student");
        String moveHere = roomScreen.getString(StringRes2.course_more_devices_login_kick_off, "Phone");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(ScreenTaps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), moveHere));
    }

    /** The room went to the floating window; a tap on the window opens the room of the live again. */
    @Test
    public void aStudentBackFromTheFloatingWindowIsInTheRoomAgain() throws Exception {
        backend.answer("client.ecocs.joinSectionV2", section().toString());
        backend.answer("joinLiveRoom", joinedRoom("s-1", 3, 0));
        Application app = enter("student").getApplication();
        room.pause().stop().destroy();
        LiveCastUiHelper.startLiveUi("from_float");
        room = Robolectric.buildActivity(LiveRoomActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();

        assertFalse(room.get().isFinishing());
        assertNotNull(room.get().getSupportFragmentManager().findFragmentById(CourseIdRes.container));
    }

    @Test
    public void aStudentWhoLeavesTheRoomNoLongerListensToItsVideo() throws Exception {
        backend.answer("client.ecocs.joinSectionV2", section().toString());
        backend.answer("joinLiveRoom", joinedRoom("s-1", 3, 0));
        Fragment student = enter("student").getSupportFragmentManager().findFragmentById(CourseIdRes.container);
        Map<String, ?> videoListeners = ReflectionHelpers.getField(EventBusDispatcher.getInstance(), "map");
        assertTrue(videoListeners.containsKey(String.valueOf(student.hashCode())));

        LiveCastManager.getInstance().setAudioMuted(true);
        room.pause().stop().destroy();
        room = null;
        // The player's events go to the rooms still open, not to the one left.
        assertFalse(videoListeners.containsKey(String.valueOf(student.hashCode())));
    }

    /**
     * A student on a phone with a camera and a microphone, in a lesson that the teacher (t-1, in the live beside the
     * app over the live server's WebSocket) streams: the student raises a hand and sends the mic request, lowers it
     * ("Request canceled.") and raises it again, which sends a new request; the teacher refuses it, then accepts it,
     * and the student is on the mic ("Hang up"); the teacher ends the mic, and the student can raise a hand again.
     */
    @Test
    public void aStudentRaisesAHandAndTheTeacherTakesItOnTheMic() throws Exception {
        LocalImServer im = TestServers.im(1003L);
        List<String> toTeacher = new CopyOnWriteArrayList<>();
        forgetLiveAddresses();
        try (LocalConferenceServer live = new LocalConferenceServer()) {
            live.tellViewersThrough(im);
            RestManager.release();
            backend.answer("client.ecocs.joinSectionV2", section().toString());
            WebSocket teacher = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(live.baseUrl()
                    .replace("http", "ws") + "/live-control/v1/live-room/action"), new WebSocket.Listener() {
                        @Override
                        public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                            toTeacher.add(data.toString());
                            socket.request(1);
                            return null;
                        }
                    }).get(5, TimeUnit.SECONDS);
            asTeacher(teacher, "20003", "{\"liveRoomId\":\"901\",\"businessRole\":2,\"mediaRole\":1}");
            asTeacher(teacher, "10019", "{\"streamIds\":[\"1001\"]}");
            WeLinkUser student = new WeLinkUser();
            student.setUid("1003");
            student.setUserCountryCode("DE");
            AccountUserInfoManager.getInstance().setWeLinkUser(student);
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveRoomActivity roomScreen = enter("student");
            View raise = roomScreen.findViewById(CourseIdRes.online_raise_hand);
            waitFor(() -> FlowState.getInstance().getRetryCount() == 1);
            showTheBars(roomScreen);
            CourseTaps.tap(raise);
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            View lowerHand = roomScreen.findViewById(CourseIdRes.online_put_hand_layout);
            waitFor(() -> lowerHand.getVisibility() == View.VISIBLE
                    && toTeacher.stream().anyMatch(message -> message.contains("\"50009\"")));
            showTheBars(roomScreen);

            assertTrue(lowerHand.isShown());
            CourseTaps.tap(lowerHand);
            // A hand can be raised again 3 s after the last one.
            TimeUnit.SECONDS.sleep(3);
            waitFor(() -> raise.getVisibility() == View.VISIBLE
                    && app.getString(StringRes2.course_living_link_apply_cancel).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(app.getString(StringRes2.course_living_link_apply_cancel), ShadowToast.getTextOfLatestToast());
            showTheBars(roomScreen);
            CourseTaps.tap(raise);
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> lowerHand.getVisibility() == View.VISIBLE
                    && toTeacher.stream().filter(message -> message.contains("\"50009\"")).count() == 2);
            showTheBars(roomScreen);

            assertTrue(lowerHand.isShown());
            String answer = "{\"applyParticipantId\":\"1003\",\"applyParticipantDeviceId\":\""
                    + LiveCastManager.getInstance().getLiveCast().getStateInfo().getDeviceId()
                    + "\",\"applyLinkMicResult\":";
            asTeacher(teacher, "50012", answer + "false}");
            asTeacher(teacher, "50012", answer + "true}");
            View hangUp = roomScreen.findViewById(CourseIdRes.stop_link_layout);
            waitFor(() -> hangUp.getVisibility() == View.VISIBLE);
            showTheBars(roomScreen);

            assertTrue(hangUp.isShown());
            assertTrue(EduIMData.isAlreadyInLiningList("1003"));
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10006\"")));
            asTeacher(teacher, "50010", "{\"linkMicParticipantId\":\"1003\"}");
            waitFor(() -> raise.getVisibility() == View.VISIBLE);
            showTheBars(roomScreen);

            assertTrue(raise.isShown());
            TimeUnit.SECONDS.sleep(3);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            showTheBars(roomScreen);
            CourseTaps.tap(raise);
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> lowerHand.getVisibility() == View.VISIBLE);
            showTheBars(roomScreen);
            // With the live out of reach, lowering the hand fails: the student is told, and the hand stays up.
            live.close();
            CourseTaps.tap(lowerHand);
            String cancelFailed = app.getString(StringRes2.course_living_link_apply_cancel_fault);
            waitFor(() -> cancelFailed.equals(ShadowToast.getTextOfLatestToast()));
            showTheBars(roomScreen);

            assertEquals(cancelFailed, ShadowToast.getTextOfLatestToast());
            assertTrue(lowerHand.isShown());
            LiveCastManager.getInstance().setAudioMuted(true);
            room.pause().stop().destroy();
            room = null;
            teacher.abort();
        } finally {
            TestServers.close(im);
            forgetLiveAddresses();
        }
    }

    /** The live's REST and WebSocket addresses, once resolved, are kept for the process: an earlier server's go. */
    private static void forgetLiveAddresses() {
        ReflectionHelpers.<Map<?, ?>>getField(GrsUtil.getInstance(), "restUrlCache").clear();
        ReflectionHelpers.setField(GrsUtil.getInstance(), "cachedWsBaseUrl", "");
    }

    /** Sends the live the request given as the teacher (t-1), over the teacher's WebSocket. */
    private static void asTeacher(WebSocket teacher, String actionId, String data) throws Exception {
        asUser(teacher, "t-1", "t-phone", actionId, data);
    }

    /** Sends the live the request given as the user and device given, over the user's WebSocket. */
    private static void asUser(WebSocket socket, String userId, String deviceId, String actionId, String data)
            throws Exception {
        socket.sendText("{\"id\":\"" + actionId + "\",\"type\":\"req\",\"actionId\":\"" + actionId
                + "\",\"authReq\":{\"userId\":\"" + userId + "\",\"deviceId\":\"" + deviceId + "\"},\"data\":"
                + JSONObject.quote(data) + "}", true).get(5, TimeUnit.SECONDS);
    }

    /** The room's bars hide themselves 3 s after they show: a tap on the room's middle brings them back. */
    private static void showTheBars(Activity roomScreen) {
        if (roomScreen.findViewById(CourseIdRes.student_bottom_bar).isShown()) {
            return;
        }
        View window = roomScreen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 600, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 540, 600, 0));
        // The tap counts as one once no second one follows within half a second.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static JSONObject section() throws Exception {
        return new JSONObject().put("rtnCode", 0).put("id", 31).put("name", "Algebra").put("ownerId", "t-1")
                .put("logicClassId", 7).put("logicClassName", "Class 7");
    }

    /**
     * The live control server's answer to joining the room: the live, the participant and its media.
     */
    private static String joinedRoom(String userId, int businessRole, int mediaRole) throws Exception {
        JSONObject joined = new JSONObject()
                .put("mediaProvider", 0)
                .put("mediaProviderAppId", "app-1")
                .put("businessStates", new JSONObject())
                .put("live", new JSONObject().put("liveId", "live-901").put("liveRoomId", "901"))
                .put("participant", new JSONObject().put("participantId", userId).put("deviceId", "d-1")
                        .put("businessRole", businessRole).put("mediaRole", mediaRole))
                .put("rtc", new JSONObject().put("channelId", "ch-901").put("mediaUid", "77").put("mediaProvider", 0)
                        .put("mediaProviderAppId", "app-1").put("mediaProviderToken", "rtc-token")
                        .put("mediaRole", mediaRole))
                .put("chatRoom", new JSONObject().put("chatRoomId", "cr-901"));
        return new JSONObject().put("code", 0).put("data", joined.toString()).toString();
    }

    private LiveRoomActivity enter(String role) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SectionInfoWithRole section = new SectionInfoWithRole();
        section.fromJson(new JSONObject().put("id", 31).put("liveroomId", 901).put("status", 1).put("role", role));
        LogicDetailInfo detail = new LogicDetailInfo();
        detail.fromJson(new JSONObject().put("type", 2).put("displayId", "D-7"));
        new LogicClassListItemListener(host).onSectionClick(section, detail);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertNotNull(backend.methods().toString(), started[0]);
        assertEquals(LiveRoomActivity.class.getName(), started[0].getComponent().getClassName());
        room = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup();
        return room.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
    }
}
