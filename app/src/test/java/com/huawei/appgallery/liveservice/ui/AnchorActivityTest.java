package com.huawei.appgallery.liveservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil2;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Job 36: a group member starts a live from its create page (as the real-name check opens it): the group server
 * creates the live, the host joins its live room on the live server (its REST and WebSocket on this machine),
 * joins the room's media channel on the RTC engine stand-in with camera and microphone, and starts its CDN stream.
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
        // The conference addresses that the live's site resolved are kept for the process: they were this test's server's.
        ReflectionHelpers.<Map<?, ?>>getField(GrsUtil2.getInstance(), "restUrlCache").clear();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The live room as the live server has it for the host: its media channel and WebSocket. */
    private static String joinedRoom() throws Exception {
        JSONObject room = new JSONObject().put("mediaProvider", 0).put("mediaProviderAppId", "rtc-app")
            .put("live", new JSONObject().put("liveId", "lc-7").put("liveRoomId", "lc-7"))
            .put("participant", new JSONObject().put("participantId", "1001").put("businessRole", 2).put("mediaRole", 1))
            .put("rtc", new JSONObject().put("channelId", "ch-7").put("mediaUid", "77").put("mediaProvider", 0)
                .put("mediaProviderAppId", "rtc-app").put("mediaProviderToken", "rtc-token").put("mediaRole", 1))
            .put("participants", new JSONArray()).put("webSocketToken", "ws-token")
            .put("chatRoom", new JSONObject().put("chatRoomId", "cr-7"));
        return new JSONObject().put("code", 0).put("data", room.toString()).toString();
    }

    @Test
    public void theHostStartsTheLiveAndItsStream() throws Exception {
        try (LocalStoreServer group = TestServers.store(); LocalConferenceServer live = new LocalConferenceServer()) {
            // The live server's REST clients resolve their address again.
            RestManager.release();
            group.answer("client.startLivecast",
                "{\"rtnCode\":0,\"livecastInfo\":{\"livecastId\":\"lc-7\",\"state\":1,\"topic\":\"Demo\",\"ownerId\":\"1001\"}}");
            // The user's site knows the user: the live's cross-site check passes.
            live.answer("/live-manage/v1/participant/localuserinfo/auth",
                "{\"code\":0,\"authInfo\":\"auth\",\"expireTime\":" + (System.currentTimeMillis() + 3600_000) + "}");
            live.answer("/live-manage/v1/participant/localuserinfo/query",
                "{\"code\":0,\"participants\":[{\"userId\":\"1001\",\"userName\":\"Me\"}]}");
            live.answer("/live-control/v1/live-room/action", joinedRoom());
            Application app = RuntimeEnvironment.getApplication();
            WeLinkUser user = new WeLinkUser();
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
            AnchorActivity screen = Robolectric.buildActivity(AnchorActivity.class, create).setup().get();
            ScreenTaps.tap(screen.findViewById(ViewIdConstants.start_live));
            waitFor(() -> live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10019\"")));

            assertEquals("Demo", ((TextView) screen.findViewById(ViewIdConstants.anchor_main_title)).getText().toString());
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"20003\"")
                && message.contains("\\\"businessRole\\\":2") && message.contains("\\\"mediaRole\\\":1")));
            assertTrue(live.messages().stream().anyMatch(message -> message.contains("\"actionId\":\"10019\"")));
        }
    }
}
