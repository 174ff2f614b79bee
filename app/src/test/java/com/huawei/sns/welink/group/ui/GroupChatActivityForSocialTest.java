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
 * Group chat (job 14): the group chat link opens the relay screen with the link's group id; a
 * plain-text group id that is no number, or a group the user is not in, leads back to the main
 * screen instead of a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityForSocialTest {
    @Test
    public void groupLinkWithNonNumericPlainIdReturnsToTheMainScreen() {
        Intent home = followLink("ui://ModuleSNS/GroupChatActivity?groupId=team&plainttext=true");
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void groupLinkNamingNoKnownGroupReturnsToTheMainScreen() {
        Intent home = followLink("ui://ModuleSNS/GroupChatActivity?groupId=42&plainttext=true");
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
    }

    private static Intent followLink(String link) {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();
        JumpDispatcher.getInstance().dispatch(main, link);
        Intent relay = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatActivityForSocial.class.getName(), relay.getComponent().getClassName());

        GroupChatActivityForSocial activity = Robolectric.buildActivity(GroupChatActivityForSocial.class, relay)
                .setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(activity.isFinishing());
        return next;
    }
}
