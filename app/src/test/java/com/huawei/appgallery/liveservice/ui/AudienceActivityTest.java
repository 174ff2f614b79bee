package com.huawei.appgallery.liveservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A viewer joins a running group live, as the live card's query leaves it (the live in the session, the
 * audience page started with its id); the page shows the live's topic and the comments that come in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceActivityTest {
    private static final String LIVE = "{\"livecastId\":\"lc-1\",\"state\":1,\"topic\":\"Weekly demo\",\"ownerId\":\"u-9\"}";

    @After
    public void tearDown() {
        LiveCastSessionManager.getInstance().release();
        ShadowLooper.idleMainLooper();
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        RestManager.release();
        // The conference and WebSocket addresses that the live's site resolved are kept for the process.
        ReflectionHelpers.<Map<?, ?>>getField(GrsUtil.getInstance(), "restUrlCache").clear();
        ReflectionHelpers.setField(GrsUtil.getInstance(), "cachedWsBaseUrl", "");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** How many of the live's messages from the one given on are the action given. */
    private static long sent(LocalConferenceServer live, int from, String actionId) {
        return live.messages().stream().skip(from).filter(m -> m.contains("\"actionId\":\"" + actionId + "\"")).count();
    }

    /** Sends the live room the request given as the host (1001) over the host's WebSocket. */
    private static void asHost(WebSocket host, String actionId, String data) throws Exception {
        host.sendText("{\"id\":\"" + actionId + "\",\"type\":\"req\",\"actionId\":\"" + actionId
            + "\",\"authReq\":{\"userId\":\"1001\",\"deviceId\":\"host\"},\"data\":" + JSONObject.quote(data) + "}",
            true).get(5, TimeUnit.SECONDS);
    }

    /**
     * The live's mic, on the viewer's page (user 1003): the viewer asks for the mic from the page, the host (1001, in the
     * live's room beside the app) accepts, the viewer is on the mic with its card; the host ends that mic, and the
     * viewer asks again: once the host accepts, the viewer is on the mic with its card again, and so a third time; each
     * mic's join reports the viewer's mic status once. The card shows whole, and the viewer ends the last mic from the
     * card's close button.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void theViewerTakesTheMicASecondTime() throws Exception {
        LocalImServer im = TestServers.im(1003L);
        try (LocalStoreServer group = TestServers.store(); LocalConferenceServer live = new LocalConferenceServer()) {
            live.tellViewersThrough(im);
            live.answer("/live-manage/v1/participant/localuserinfo/auth",
                "{\"code\":0,\"authInfo\":\"auth\",\"expireTime\":" + (System.currentTimeMillis() + 3600_000) + "}");
            live.answer("/live-manage/v1/participant/localuserinfo/query",
                "{\"code\":0,\"participants\":[{\"userId\":\"1003\",\"userName\":\"Bo\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            WeLinkUser user = new WeLinkUser();
            user.setUid("1003");
            user.setDisplayName("Bo");
            user.setUserCountryCode("DE");
            AccountUserInfoManager.getInstance().setWeLinkUser(user);
            AccountUserInfoManager.getInstance().setSiteId(7);
            ServiceManager.getManager().lookup("LiveService");
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The host joins the live (lc-7) and streams it.
            List<String> toHost = new CopyOnWriteArrayList<>();
            WebSocket host = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(live.baseUrl()
                .replace("http", "ws") + "/live-control/v1/live-room/action"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        toHost.add(data.toString());
                        socket.request(1);
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
            asHost(host, "20003", "{\"liveRoomId\":\"lc-7\",\"businessRole\":2,\"mediaRole\":1,\"mediaUid\":0}");
            asHost(host, "10019", "{\"streamIds\":[\"1000\"]}");
            LiveCastInfoService demo = new LiveCastInfoService();
            demo.setLivecastId("lc-7");
            demo.setState(1);
            demo.setTopic("Demo");
            demo.setOwnerId("1001");
            demo.setLinkMic(1);
            LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(42L, demo);
            AudienceActivity screen = Robolectric.buildActivity(AudienceActivity.class, new Intent(app,
                AudienceActivity.class).putExtra("GROUP_ID", "42").putExtra("livecastId", "lc-7")).setup().get();
            waitFor(() -> LiveCastSessionManager.getInstance().getVideoSource() != null
                && screen.findViewById(ViewIdConstants.audience_connection_apply) != null);
            FrameLayout card = screen.findViewById(ViewIdConstants.audience_link_mic_float);
            TextView mic = screen.findViewById(ViewIdConstants.audience_connection_apply);
            for (int time = 1; time <= 3; time++) {
                int asked = toHost.size();
                int sent = live.messages().size();
                // A tap after the click guard's half second.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                ScreenTaps.tap(mic);
                ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
                waitFor(() -> toHost.stream().skip(asked).anyMatch(message -> message.contains("\"50009\"")));
                asHost(host, "50012", "{\"applyParticipantId\":\"1003\",\"applyParticipantDeviceId\":\""
                    + LiveCastSessionManager.getInstance().getLiveCast().getStateInfo().getDeviceId()
                    + "\",\"applyLinkMicResult\":true}");
                waitFor(() -> card.isShown() && card.getChildCount() > 0);
                // Each report of the mic (50006) is followed by the page's query of the live (10006): once as many
                // queries are in, the join has settled, and it reported once.
                waitFor(() -> sent(live, sent, "10006") >= sent(live, sent, "50006"));
                assertEquals("reports of mic " + time, 1, sent(live, sent, "50006"));
                if (time < 3) {
                    asHost(host, "50010", "{\"linkMicParticipantId\":\"1003\"}");
                    waitFor(() -> !card.isShown());
                }
            }

            assertTrue(card.isShown() && card.getChildCount() > 0);
            assertEquals("On the mic", mic.getText().toString());
            // The mic's card shows whole in its holder, its close button on its top end corner; the viewer ends its
            // mic from there.
            View micCard = screen.findViewById(ViewIdConstants.live_service_float_cv);
            Rect shown = ScreenTaps.shown(micCard);
            Rect close = ScreenTaps.shown(screen.findViewById(ViewIdConstants.live_service_float_close));
            assertEquals(micCard.getWidth() + "x" + micCard.getHeight(), shown.width() + "x" + shown.height());
            assertEquals(new Point(shown.right, shown.top), new Point(close.right, close.top));
            String stop = "\"actionId\":\"50014\"";
            long stopped = live.messages().stream().filter(message -> message.contains(stop)).count();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenTaps.tap(screen.findViewById(ViewIdConstants.live_service_float_close));
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitFor(() -> !card.isShown());

            assertFalse(card.isShown());
            assertEquals(stopped + 1, live.messages().stream().filter(message -> message.contains(stop)).count());
            host.abort();
        } finally {
            TestServers.close(im);
        }
    }

    @Test
    public void theViewerSeesTheLiveAndItsComments() throws Exception {
        try (LocalStoreServer store = TestServers.store()) {
            store.answer("client.joinLivecast", "{\"rtnCode\":0,\"joinResult\":0,\"livecastInfo\":" + LIVE + "}");
            WeLinkUser user = new WeLinkUser();
            user.setUid("1001");
            user.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(user);
            ServiceManager.getManager().lookup("LiveService");
            LiveCastInfoService live = new LiveCastInfoService();
            live.setLivecastId("lc-1");
            live.setState(1);
            live.setTopic("Weekly demo");
            LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(42L, live);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceActivity.class)
                    .putExtra("GROUP_ID", "42").putExtra("livecastId", "lc-1");
            AudienceActivity screen = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
            RecyclerView comments = screen.findViewById(ViewIdConstants.audience_bulletScreen_list);
            for (int i = 0; i < 50 && comments == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                comments = screen.findViewById(ViewIdConstants.audience_bulletScreen_list);
            }

            // Two comments come in: the live cast hands them to its listener as its chat channel does (there
            // is no chat server here).
            LiveCastImpl cast = (LiveCastImpl) LiveCastSessionManager.getInstance().getLiveCast();
            for (String comment : new String[] {"{\"fromNickName\":\"Bob\",\"content\":\"Nice slides\"", "{\"fromNickName\":\"Cid\",\"content\":\"Louder\""}) {
                cast.getMediaListener().onMsgWrapper(ImMsgWrapper.fromJson(comment + ",\"extras\":{\"ImTypeKey\":\"MSG_TYPE\"}}"));
            }
            ShadowLooper.idleMainLooper();
            comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            comments.layout(0, 0, 480, 800);

            assertFalse(screen.isFinishing());
            assertEquals("Weekly demo", ((TextView) screen.findViewById(ViewIdConstants.audience_main_title)).getText().toString());
            assertEquals(2, comments.getChildCount());
            assertEquals("Bob: Nice slides", ((TextView) comments.getChildAt(0)
                    .findViewById(ViewIdConstants.bullet_screen_msg__textview)).getText().toString());
        }
    }
}
