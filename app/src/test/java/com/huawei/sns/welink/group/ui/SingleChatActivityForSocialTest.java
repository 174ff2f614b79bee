package com.huawei.sns.welink.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * One-to-one chat (job 13): the chat link opens the relay screen with the user id of the link;
 * a user id too short to name a user ends it with the "done" result and opens no chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityForSocialTest {
    @Test
    public void chatLinkWithTooShortUserIdEndsWithoutOpeningAChat() {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();
        JumpDispatcher.getInstance().dispatch(main, "ui://ModuleSNS/SingleChatActivity?userId=123");
        Intent relay = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(relay);
        assertEquals(SingleChatActivityForSocial.class.getName(), relay.getComponent().getClassName());

        SingleChatActivityForSocial activity = Robolectric.buildActivity(SingleChatActivityForSocial.class, relay)
                .setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(100, shadow.getResultCode());
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void chatLinkNamingNoKnownUserReturnsToTheMainScreen() throws Exception {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();
        JumpDispatcher.getInstance().dispatch(main, "ui://ModuleSNS/SingleChatActivity?userId=1234ABCDEF");
        Intent relay = Shadows.shadowOf(main).getNextStartedActivity();

        SingleChatActivityForSocial activity = Robolectric.buildActivity(SingleChatActivityForSocial.class, relay)
                .setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent home = null;
        for (int i = 0; i < 50 && home == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            home = shadow.getNextStartedActivity();
        }
        assertNotNull(home);
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
