package com.huawei.appgallery.liveservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 36: a viewer joins a running group live, as the live card's query leaves it (the live in the session, the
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
