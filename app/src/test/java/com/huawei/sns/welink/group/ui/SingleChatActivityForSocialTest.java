package com.huawei.sns.welink.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.CommonThreadPool;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.welinklite.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One-to-one chat: the chat link opens the relay screen with the user id of the link;
 * a user id too short to name a user ends it with the "done" result and opens no chat. With a
 * signed-in account and its (SQLCipher) database, a friend's link opens the chat with its stored
 * messages, and typed text is stored as a message of the chat on its way out; blank text is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityForSocialTest {
    private static final long FRIEND_ID = 1234567L;

    private MarketActivity main;

    @Before
    public void openTheMainScreen() {
        // The main screen opens first: with no account session, its first token request signs the SNS user out.
        main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOut() {
        // The SNS account and its database helper are process-wide: signing out closes them.
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void friendsChatLinkOpensTheChatWithItsMessagesAndSendsTypedText() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Bob");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        MessageItem earlier = new MessageItem();
        earlier.setMessageTimestamp(FRIEND_ID);
        earlier.setFlagA(1);
        earlier.setContentType(1);
        earlier.setContentText("Hello Bob");
        earlier.setMessageId("earlier-1");
        earlier.setExpireTime(System.currentTimeMillis() - 60000);
        ChatManager.getInstance().insertMessage(earlier);

        Shadows.shadowOf(main).clearNextStartedActivities();
        // The link names the user by the last four digits of the id and the id's hash.
        JumpDispatcher.getInstance().dispatch(main,
                "ui://ModuleSNS/SingleChatActivity?userId=4567" + HashUtils.sha256Upper(String.valueOf(FRIEND_ID)));
        SingleChatActivityForSocial relay = Robolectric.buildActivity(SingleChatActivityForSocial.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        Intent[] chatIntent = new Intent[1];
        waitFor(() -> (chatIntent[0] = Shadows.shadowOf(relay).getNextStartedActivity()) != null);
        assertEquals(SingleChatActivity.class.getName(), chatIntent[0].getComponent().getClassName());
        assertEquals(FRIEND_ID, chatIntent[0].getLongExtra("userId", 0));

        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatIntent[0]).setup().get();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Hello Bob", ((MessageItem) list.getAdapter().getItem(0)).getText());
        assertTrue(!chat.isFinishing());

        InputModView input = chat.findViewById(ResourceIds27.input_mod);
        // Blank text turns the send button off and is not sent.
        input.setInputText("   ");
        assertFalse(input.findViewById(ResourceIds27.chat_send_button).isEnabled());
        input.findViewById(ResourceIds27.chat_send_button_container).performClick();
        input.setInputText("How are you?");
        long handedOn = CommonThreadPool.getInstance().getCompletedTaskCount();
        input.findViewById(ResourceIds27.chat_send_button_container).performClick();
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).size() == 2);
        List<MessageItem> stored = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        MessageItem sent = stored.get(stored.size() - 1);
        assertEquals("How are you?", sent.getText());
        assertEquals(1, sent.getFlagA());
        // A friend's message is handed on to be sent (state 1), not marked failed (3) at once; the IM layer, which finds
        // no IM connection, may already have answered that it failed (103), which a refused message never reaches.
        boolean imAnswered = ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("msg status is 103"));
        assertTrue("state " + sent.getMessageState(), sent.getMessageState() == 1 || imAnswered && sent.getMessageState() == 3);
        // The message is handed on to the IM layer, which finds no IM connection.
        waitFor(() -> CommonThreadPool.getInstance().getCompletedTaskCount() > handedOn
                && CommonThreadPool.getInstance().getActiveCount() == 0);
        assertEquals("", input.getInputEdit().toString());
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 50 && !met; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
    @Test
    public void chatLinkWithTooShortUserIdEndsWithoutOpeningAChat() {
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
