/*
 * Drives one conversation link end to end through three Robolectric activities. The main screen
 * dispatches the link. The push conversation activity it starts hands off and finishes. A main
 * screen built from that hand-off intent must then land on the messages tab. Each step's started
 * intent is read from the previous activity's shadow and passed into the next buildActivity, so
 * the steps only work in this order.
 */
package com.huawei.sns.welink.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appmarket.support.widget.tabhost.FragmentTabHost;
import com.huawei.sns.welink.home.ui.ConversationMainFragment;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Conversations: the conversation link, as a notification or a deep link follows it,
 * leads back to the main screen on the messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityForPushTest {
    @Test
    public void conversationLinkOpensTheMessagesTab() {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Idling first lets the main screen's posted start-up work run, and clearing afterwards
        // drops anything it started, so the started activity read after the dispatch can only be
        // the one the link caused.
        Shadows.shadowOf(main).clearNextStartedActivities();
        JumpDispatcher.getInstance().dispatch(main, "ui://ModuleSNS/ConversationActivity");
        Intent conversation = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(conversation);
        assertEquals(ConversationActivityForPush.class.getName(), conversation.getComponent().getClassName());

        ConversationActivityForPush push = Robolectric.buildActivity(ConversationActivityForPush.class, conversation)
                .setup().get();
        Intent home = Shadows.shadowOf(push).getNextStartedActivity();
        assertTrue(push.isFinishing());
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBundleExtra("bundle").containsKey("backToHomeActivityFlag"));

        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentTabHost tabHost = market.findViewById(android.R.id.tabhost);
        assertTrue(tabHost.getCurrentFragment() instanceof ConversationMainFragment);
    }
}
