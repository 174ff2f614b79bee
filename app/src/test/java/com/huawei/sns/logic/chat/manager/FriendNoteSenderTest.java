/*
 * Checks which sender and side each chat row reports for friend-request traffic. Each test signs
 * in as SELF_ID with a country code and a string callback, then writes notes or sends messages
 * through FriendMessageHelper or NotifyMessageHelper. It polls the friend's chat until the
 * expected number of rows appears and compares each row's sender id and direction. The @After step
 * logs out and clears the account so that the next test starts signed out.
 */
package com.huawei.sns.logic.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FriendMessageHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.NotifyMessageHelper;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.user.helper.UserNotifyDBHelper;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.ui.util.UiStringManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Friend requests: the request notes, the agree message and the add-friend tips a chat gets are stored
 * with their sender and side, which the chat rows read for "mine", the avatar and the name.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendNoteSenderTest {
    private static final long SELF_ID = 10086L;

    private static final long FRIEND_ID = 7654321L;

    @Before
    public void signIn() {
        WeLinkUser account = new WeLinkUser();
        account.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(account);
        AccountManager.getInstance().setUserId(SELF_ID);
        // Registered in @Before so that every test's helpers find a string callback in
        // CallbackRegistry.
        CallbackRegistry.getInstance().setStringCallback(new UiStringManager());
    }

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
    }

    private static User friend() {
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Carol");
        return friend;
    }

    /**
     * fromFriend goes into the note's count: 0 marks a note the signed-in user sent and 1 a note
     * the friend sent. The first test expects these back as direction 1 and 2.
     */
    private static void note(String text, int fromFriend) {
        UserNotifyNote note = new UserNotifyNote();
        note.setTime(FRIEND_ID);
        note.setContent(text);
        note.setTitle5("1700");
        note.setCount(fromFriend);
        assertTrue(new UserNotifyDBHelper(AppContext2.getAppContext()).b(note));
    }

    /**
     * Storing can finish after the call returns, so the chat is re-read every 100 ms up to 50
     * times, about five seconds, until it reaches the expected size. On failure, the assertion
     * message lists each row's content type, text and sender to show what did arrive.
     */
    private static List<MessageItem> chat(int expected) throws Exception {
        List<MessageItem> chat = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        for (int i = 0; i < 50 && chat.size() < expected; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            chat = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        }
        StringBuilder rows = new StringBuilder();
        for (MessageItem item : chat) {
            rows.append(item.getContentType()).append(' ').append(item.getText()).append(" from ")
                    .append(item.getSenderIdValue()).append("; ");
        }
        assertEquals(rows.toString(), expected, chat.size());
        return chat;
    }

    /**
     * Direction 1 is the own side and 2 the friend's side for notes and messages. The tip rows in
     * the later tests carry 10 whichever side sent them.
     */
    private static void assertFrom(long sender, int side, MessageItem item) {
        assertEquals(String.valueOf(sender), item.getSenderIdValue());
        assertEquals(side, item.getDirection());
    }

    @Test
    public void requestNotesAndTheAgreeMessageKeepTheirSenders() throws Exception {
        note("mine", 0);
        note("theirs", 1);

        FriendMessageHelper.sendAgreeMessage(friend());

        // Three rows: the two notes and the agree message. Only the note with text mine reads as
        // own, so the agree message must read as from the friend with direction 2.
        for (MessageItem item : chat(3)) {
            assertFrom("mine".equals(item.getText()) ? SELF_ID : FRIEND_ID, "mine".equals(item.getText()) ? 1 : 2,
                    item);
        }
    }

    @Test
    public void theFriendAddedTipIsFromTheFriend() throws Exception {
        FriendMessageHelper.sendFriendAddedMessage(friend());

        assertFrom(FRIEND_ID, 10, chat(1).get(0));
    }

    @Test
    public void aGreetingIsOwnAndTheAddFriendTipIsPostedWithItsRow() throws Exception {
        MessageItem[] posted = new MessageItem[1];
        Handler chatScreen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted[0] = (MessageItem) msg.obj;
            }
        };
        // Registered under 1 so that addTipMessage can post the new row here. The finally block
        // unregisters it so that later tests do not post to this handler.
        HandlerRegistry.register(1, chatScreen);
        try {
            // One call yields two rows: the greeting, sent by SELF_ID, and a tip with content type
            // 34 from the friend. The row posted to the handler must match the tip row's message
            // type.
            new NotifyMessageHelper().addTipMessage(FRIEND_ID, SnsResource.sns_greeting_msg);

            List<MessageItem> chat = chat(2);
            assertFrom(SELF_ID, 10, chat.get(0));
            assertEquals(34, chat.get(1).getContentType());
            assertFrom(FRIEND_ID, 10, chat.get(1));
            // The post runs on the main looper, which Robolectric runs only when idled, so the
            // loop idles it and waits up to about five seconds.
            for (int i = 0; i < 50 && posted[0] == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            assertEquals(chat.get(1).getMessageType(), posted[0].getMessageType());
        } finally {
            HandlerRegistry.unregister(1, chatScreen);
        }
    }
}
