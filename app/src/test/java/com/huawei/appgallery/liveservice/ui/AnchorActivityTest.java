package com.huawei.appgallery.liveservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveRoomViewer;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserInfoManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.PublishStreamEntity;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastUserManager;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastCdnParam;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A group member starts a live from its create page (as the real-name check opens it): the group server
 * creates the live, the host joins its live room on the live server (its REST and WebSocket on this machine),
 * joins the room's media channel on the RTC engine stand-in with camera and microphone, and starts its CDN stream;
 * a viewer joins the room (as the audience page does, from a client of the live server's stand-in: one app process
 * holds one live session), the host's page counts it in and, once it leaves, out, and the viewer is given the live's
 * stream, and the two comments that the viewer sends to the room's chat (its IM client, as the audience page sends
 * them) show on the host's page. Then, the host's session gone from this process, another viewer's audience page
 * joins the room and plays that stream, and the two comments typed there and sent with the send key are confirmed by
 * the IM server (they show on that page) and handed on to the room's chat (the first viewer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AnchorActivityTest {
    @After
    public void tearDown() {
        LiveCastSessionManager.getInstance().release();
        ShadowLooper.idleMainLooper();
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        RestManager.release();
        // The conference and WebSocket addresses that the live's site resolved are kept for the process: they were this
        // test's server's.
        ReflectionHelpers.<Map<?, ?>>getField(GrsUtil.getInstance(), "restUrlCache").clear();
        ReflectionHelpers.setField(GrsUtil.getInstance(), "cachedWsBaseUrl", "");
    }

    /** The words of the list's rows, as they show. */
    private static List<String> rows(RecyclerView list) {
        ScreenTaps.layOut(list.getRootView());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(ViewIdConstants.bullet_screen_msg__textview)).getText()
                .toString());
        }
        return rows;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The user (1001) starts the live "Demo" (lc-7) of group 42, open to viewers' mics, from its create page, as the
     * real-name check opens it: the page once its CDN stream is started.
     */
    private static ActivityController<AnchorActivity> startTheLive(LocalStoreServer group, LocalConferenceServer live,
        WeLinkUser user) throws InterruptedException {
        // The live server's REST clients resolve their address again.
        RestManager.release();
        group.answer("client.startLivecast",
            "{\"rtnCode\":0,\"livecastInfo\":{\"livecastId\":\"lc-7\",\"state\":1,\"topic\":\"Demo\",\"ownerId\":\"1001\","
                + "\"linkMic\":1}}");
        // The user's site knows the user: the live's cross-site check passes.
        live.answer("/live-manage/v1/participant/localuserinfo/auth",
            "{\"code\":0,\"authInfo\":\"auth\",\"expireTime\":" + (System.currentTimeMillis() + 3600_000) + "}");
        live.answer("/live-manage/v1/participant/localuserinfo/query",
            "{\"code\":0,\"participants\":[{\"userId\":\"1001\",\"userName\":\"Me\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        user.setUid("1001");
        user.setUserCountryCode("DE");
        AccountUserInfoManager.getInstance().setWeLinkUser(user);
        AccountUserInfoManager.getInstance().setSiteId(7);
        ServiceManager.getManager().lookup("LiveService");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Intent create = new Intent(app, AnchorActivity.class).putExtra("GROUP_ID", "42").putExtra("startActivityFlag", 1);
        ActivityController<AnchorActivity> host = Robolectric.buildActivity(AnchorActivity.class, create).setup();
        ScreenTaps.tap(host.get().findViewById(ViewIdConstants.start_live));
        waitFor(() -> live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10019\"")));
        return host;
    }

    @Test
    public void theHostStartsTheLiveAndItsStream() throws Exception {
        String stream;
        LocalImServer im = TestServers.im(1001L);
        try (LocalStoreServer group = TestServers.store(); LocalConferenceServer live = new LocalConferenceServer()) {
            WeLinkUser user = new WeLinkUser();
            ActivityController<AnchorActivity> host = startTheLive(group, live, user);
            AnchorActivity screen = host.get();
            Application app = RuntimeEnvironment.getApplication();

            assertEquals("Demo", ((TextView) screen.findViewById(ViewIdConstants.anchor_main_title)).getText().toString());
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"20003\"")
                && message.contains("\\\"businessRole\\\":2") && message.contains("\\\"mediaRole\\\":1")));
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10019\"")));
            // The stream's layout puts the host's picture (640 x 360) at the top left, on top.
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10021\"")
                && message.contains("\\\"width\\\":640,\\\"height\\\":360,\\\"xpos\\\":0,\\\"ypos\\\":0,\\\"zindex\\\":1")));

            TextView viewers = screen.findViewById(ViewIdConstants.live_watch_audience_text);
            String chat;
            try (LiveRoomViewer viewer = new LiveRoomViewer(live.baseUrl(), "lc-7", "1002", "Ann")) {
                waitFor(() -> "1".contentEquals(viewers.getText()));
                JSONObject cdn = new JSONObject(new JSONObject(viewer.ask("queryLiveInfo", "10027", "{}")).getString("data"));

                assertEquals("1", viewers.getText().toString());
                assertTrue(viewers.isShown());
                String liveId = LiveCastSessionManager.getInstance().getLiveCast().getStateInfo().getLiveId();
                stream = live.baseUrl() + "/live/" + liveId + "/1000.flv";
                assertEquals(stream, cdn.getJSONObject("cdnLive").getJSONArray("cdnLiveInfos").getJSONObject(0)
                    .getJSONObject("cdnLivePlay").getJSONArray("playUrls").getJSONObject(0).getString("url"));
                chat = new JSONObject(new JSONObject(viewer.joined).getString("data")).getJSONObject("chatRoom")
                    .getString("chatRoomId") + "@group.de";
            }
            // The viewer left the room: the host's page counts it out.
            waitFor(() -> "0".contentEquals(viewers.getText()));
            assertEquals("0", viewers.getText().toString());
            LocalImServer.Client ann = im.connect("1002@de", "phone");
            for (String comment : new String[] {"Nice slides", "Louder"}) {
                ann.sendText(chat, "{\"fromNickName\":\"Ann\",\"content\":\"" + comment
                    + "\",\"extras\":{\"ImTypeKey\":\"MSG_TYPE\"}}");
            }
            RecyclerView hostComments = screen.findViewById(ViewIdConstants.anchor_bulletScreen_list);
            waitFor(() -> rows(hostComments).contains("Ann: Louder"));
            assertTrue(rows(hostComments).containsAll(List.of("Ann: Nice slides", "Ann: Louder")));

            host.pause().stop().destroy();
            LiveCastSessionManager.getInstance().release();
            ShadowLooper.idleMainLooper();
            user.setUid("1003");
            user.setDisplayName("Bo");
            LiveCastInfoService demo = new LiveCastInfoService();
            demo.setLivecastId("lc-7");
            demo.setState(1);
            demo.setOwnerId("1001");
            LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(42L, demo);
            ActivityController<AudienceActivity> audience = Robolectric.buildActivity(AudienceActivity.class,
                new Intent(app, AudienceActivity.class).putExtra("GROUP_ID", "42").putExtra("livecastId", "lc-7")).setup();
            waitFor(() -> LiveCastSessionManager.getInstance().getVideoSource() != null);

            assertEquals(stream, LiveCastSessionManager.getInstance().getVideoSource().getSubtitle());
            EditText input = audience.get().findViewById(ViewIdConstants.text_input);
            RecyclerView comments = audience.get().findViewById(ViewIdConstants.audience_bulletScreen_list);
            for (String comment : new String[] {"Hi all", "Great demo"}) {
                ScreenTaps.tap(input);
                input.setText(comment);
                input.onEditorAction(EditorInfo.IME_ACTION_SEND);
                waitFor(() -> rows(comments).contains("Bo: " + comment));
            }
            // The first viewer gets the page's welcome (Bo joined) and the two comments.
            waitFor(() -> ann.messages().size() == 3);

            assertTrue(rows(comments).containsAll(List.of("Bo: Hi all", "Bo: Great demo")));
            assertEquals(3, ann.messages().size());
            audience.pause().stop().destroy();
            ann.close();
        } finally {
            TestServers.close(im);
        }
    }

    /** The live's CDN stream: its mix layout reaches the bound push service whole, each user's height too. */
    @Test
    public void theStreamsMixLayoutReachesItsPushServiceWhole() {
        HwLiveTranscoding.TranscodingUser host = new HwLiveTranscoding.TranscodingUser();
        host.userId = "1001";
        host.width = 360;
        host.height = 640;
        host.zOrder = 1;
        LiveCastCdnParam sent = new LiveCastCdnParam();
        sent.pushUrl = "rtmp://push/1000";
        sent.param = new HwLiveTranscoding();
        sent.param.addUser(host);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        HwLiveTranscoding.TranscodingUser received =
            LiveCastCdnParam.CREATOR.createFromParcel(parcel).param.getUsers().get(0);
        parcel.recycle();

        assertEquals(640, received.height);
        assertEquals(1, received.zOrder);
    }

    /**
     * The live's mic request: a viewer (in the room's chat) asks for the mic as the audience page does; the request shows
     * in the host's mic connections, and leaves them when the viewer withdraws it; asked again, the host accepts it
     * there, and the live server tells the viewer in the chat room; the viewer then joins the mic, and its video shows
     * in a card on the host's page. The host ends that mic from the card's close button; the viewer, its mic's
     * connection closed, asks again, and the host's answer reaches it in the chat room as before. With the viewer on
     * the mic again, the host opens its mic connections from their label, where the mic's time runs, ends that mic
     * there and accepts a second viewer's request; with the second on the mic, it accepts the first's new request at
     * once, which ends the second's mic first.
     */
    @Test
    public void theHostAcceptsAViewersMicRequest() throws Exception {
        LocalImServer im = TestServers.im(1001L);
        try (LocalStoreServer group = TestServers.store(); LocalConferenceServer live = new LocalConferenceServer()) {
            live.tellViewersThrough(im);
            ActivityController<AnchorActivity> host = startTheLive(group, live, new WeLinkUser());
            LiveRoomViewer viewer = new LiveRoomViewer(live.baseUrl(), "lc-7", "1002", "Ann");
            LocalImServer.Client ann = im.connect("1002@de", "phone");
            String chat = new JSONObject(new JSONObject(viewer.joined).getString("data")).getJSONObject("chatRoom")
                .getString("chatRoomId") + "@group.de";
            ann.sendText(chat, "{\"fromNickName\":\"Ann\",\"content\":\"Hi\",\"extras\":{\"ImTypeKey\":\"MSG_TYPE\"}}");
            viewer.askForTheMic();
            ScreenTaps.tap(host.get().findViewById(ViewIdConstants.author_connection_manage));
            Dialog connections = ShadowDialog.getLatestDialog();
            View requests = connections.getWindow().getDecorView();
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().size() == 1);
            // The viewer withdraws its request as its page does (50016): it leaves the host's requests; it asks again.
            viewer.ask("cancelApplyLinkMic", "50016", "{}");
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().isEmpty());
            ScreenTaps.tapWords(requests, "Requests (0)");
            viewer.askForTheMic();
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().size() == 1);
            ScreenTaps.tapWords(requests, "Requests (1)");
            waitFor(() -> ScreenTaps.shows(requests, "Accept"));
            ScreenTaps.tapWords(requests, "Accept");
            // The answer, in the chat room, where the host's page also greets the viewer.
            waitFor(() -> !ann.messages().isEmpty());
            viewer.takeTheMic();
            waitFor(() -> host.get().findViewById(ViewIdConstants.live_service_float_cv) != null);

            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1002") && message.contains("\\\"applyLinkMicResult\\\":true")));
            assertTrue(host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            // The card shows whole, its close button on its top end corner.
            View micCard = host.get().findViewById(ViewIdConstants.live_service_float_cv);
            Rect shown = ScreenTaps.shown(micCard);
            Rect close = ScreenTaps.shown(host.get().findViewById(ViewIdConstants.live_service_float_close));
            assertEquals(micCard.getWidth() + "x" + micCard.getHeight(), shown.width() + "x" + shown.height());
            assertEquals(new Point(shown.right, shown.top), new Point(close.right, close.top));
            // A tap after the click guard's half second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tap(host.get().findViewById(ViewIdConstants.live_service_float_close));
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> viewer.received.stream().anyMatch(message -> message.contains("\"actionId\":\"50011\"")));
            // The answers in the chat room; the page's own words there (its welcome, "Ann joined the mic") may come
            // at any time.
            int told = ann.liveControls().size();
            viewer.askForTheMic();
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().size() == 1
                && ScreenTaps.shows(requests, "Accept"));
            ScreenTaps.tapWords(requests, "Accept");
            waitFor(() -> ann.liveControls().size() > told);

            assertEquals(told + 1, ann.liveControls().size());
            assertTrue(ann.liveControls().get(told).contains("\"actionId\":\"50013\""));
            viewer.takeTheMic();
            waitFor(() -> host.get().findViewById(ViewIdConstants.live_service_float_cv) != null
                && host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            assertTrue(host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            // With the viewer on the mic, a second viewer asks: the host opens its mic connections again from the
            // label, ends the first viewer's mic there and accepts the second.
            connections.onBackPressed();
            LiveRoomViewer bo = new LiveRoomViewer(live.baseUrl(), "lc-7", "1003", "Bo");
            bo.askForTheMic();
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().size() == 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tap(host.get().findViewById(ViewIdConstants.author_connection_manage));
            View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The "On the mic" row's timer counts from when the viewer took the mic, once its window shows.
            Chronometer onTheMic = again.findViewById(ViewIdConstants.chronometerView);
            again.dispatchWindowVisibilityChanged(View.VISIBLE);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNotEquals("00:00", onTheMic.getText().toString());
            ScreenTaps.tapWords(again, "Stop mic connection");
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> !host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tapWords(again, "Accept");
            waitFor(() -> live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1003")));

            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1003") && message.contains("\\\"applyLinkMicResult\\\":true")));
            bo.takeTheMic();
            waitFor(() -> host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            View card = host.get().findViewById(ViewIdConstants.live_service_float_cv);
            assertTrue(card.isShown());
            // With the second viewer on the mic, the first asks again and the host accepts it there at once: once the
            // second's mic has ended, its card goes and the acceptance reaches the first, whose card then shows.
            long accepted = live.messages().stream().filter(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1002")).count();
            viewer.askForTheMic();
            waitFor(() -> LiveCastSessionManager.getInstance().getLinkMicQueue().size() == 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tapWords(again, "Accept");
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> live.messages().stream().filter(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1002")).count() > accepted);

            assertFalse(card.isShown());
            assertEquals("Mic connections",
                ((TextView) host.get().findViewById(ViewIdConstants.author_connection_manage)).getText().toString());
            assertTrue(live.messages().stream().filter(message -> message.contains("\"actionId\":\"50012\"")
                && message.contains("1002")).skip(accepted).anyMatch(message -> message.contains(
                "\\\"applyLinkMicResult\\\":true")));
            viewer.takeTheMic();
            waitFor(() -> host.get().findViewById(ViewIdConstants.live_service_float_cv).isShown());
            View annsCard = host.get().findViewById(ViewIdConstants.live_service_float_cv);
            assertTrue(annsCard.isShown());
            // The viewer stops its mic: the host's page takes its card away.
            viewer.stopTheMic();
            waitFor(() -> !annsCard.isShown());

            assertFalse(annsCard.isShown());
            bo.close();
            ann.close();
            viewer.close();
            host.pause().stop().destroy();
        } finally {
            TestServers.close(im);
        }
    }

    /**
     * The live's link mic, on the host's page: once a viewer takes the mic, its video shows in a card there; tapping the
     * card offers to swap the two videos (the host's own camera then fills the card, which loses its close button) or
     * to stop the mic, which, confirmed, ends the viewer's mic on the live server, which tells the viewer, and takes the
 * card away.
     */
    @Test
    public void theHostSwapsAndStopsAViewersMic() throws Exception {
        try (LocalStoreServer group = TestServers.store(); LocalConferenceServer live = new LocalConferenceServer()) {
            ActivityController<AnchorActivity> host = startTheLive(group, live, new WeLinkUser());
            AnchorActivity screen = host.get();
            LiveRoomViewer viewer = new LiveRoomViewer(live.baseUrl(), "lc-7", "1002", "Ann");
            viewer.takeTheMic();
            waitFor(() -> screen.findViewById(ViewIdConstants.live_service_float_cv) != null);
            View card = screen.findViewById(ViewIdConstants.live_service_float_cv);
            ScreenTaps.tap(card);
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Large screen");
            ScreenTaps.layOut(card);

            assertFalse(screen.findViewById(ViewIdConstants.live_service_float_close).isShown());
            // A tap after the click guard's half second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tap(card);
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Stop mic connection");
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"50010\"")));

            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"50010\"")
                && message.contains("1002")));
            assertFalse(card.isShown());
            // The viewer is told that the host ended its mic.
            waitFor(() -> viewer.received.stream().anyMatch(message -> message.contains("\"actionId\":\"50011\"")));
            assertTrue(viewer.received.stream().anyMatch(message -> message.contains("\"actionId\":\"50011\"")));
            viewer.close();
            host.pause().stop().destroy();
        }
    }

    /** The host's CDN stream keeps its picture's shape: the 640 x 360 layout is published 640 wide and 360 high. */
    @Test
    public void theHostsStreamIsPublishedInItsLayoutsShape() {
        HwLiveTranscoding layout = new HwLiveTranscoding();
        layout.width = 640;
        layout.height = 360;
        PublishStreamEntity stream = new PublishStreamEntity("lc-7");
        stream.setLiveTranscoding(layout);

        assertEquals(640, stream.transcodeConfig.getConfig().getWidth());
        assertEquals(360, stream.transcodeConfig.getConfig().getHeight());
    }

    /** A viewer on its phone leaves, as its media connection reports it by the viewer's id: the live's users lose it. */
    @Test
    public void aViewerWhoLeavesIsNoLongerAmongTheLivesUsers() {
        LiveCastUserManager users = new LiveCastUserManager("lc-7", null);
        LiveParticipant ann = new LiveParticipant();
        ann.setParticipantId("1002");
        ann.setDeviceId("phone");
        users.addParticipant(ann);

        users.removeParticipant("1002");
        assertTrue(users.getAllUserInfos().isEmpty());
    }

    /**
     * A viewer moved to the mic requests, or taken to the mic from them, carries its own request time; the viewers
     * before it in either list keep theirs.
     */
    @Test
    public void movingAViewerOnTheMicListsLeavesTheViewersBeforeItAsTheyWere() {
        UserInfoManager users = new UserInfoManager();
        LiveCastUserInfo ann = new LiveCastUserInfo("1002");
        LiveCastUserInfo bo = new LiveCastUserInfo("1003");
        users.addToInviteList(ann);
        users.addToInviteList(bo);

        users.moveToApplyList("1003", "1", "2000");
        assertNull(ann.getExtensions().get("startTime"));
        users.moveToApplyList("1002", "1", "3000");
        users.promoteApplyUser("1002");

        assertEquals("2000", bo.getExtensions().get("startTime"));
        assertEquals("1", bo.getExtensions().get("applyOrInviteState"));
    }
}
