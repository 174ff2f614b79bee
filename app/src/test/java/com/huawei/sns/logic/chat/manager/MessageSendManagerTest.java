package com.huawei.sns.logic.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.sns.model.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The text of a one-to-one chat goes out only to a two-way contact: to a user who is not one
 * (no friend, no group or team mate) it is stored as not sent, followed by a tip (type 4) about
 * the missing friendship. A group text refused while the IM service signs in and acknowledged once it is signed in
 * stays sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendManagerTest {
    private static final long STRANGER_ID = 7654321L;

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void textToAUserWhoIsNoTwoWayContactIsStoredAsNotSent() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User stranger = new User();
        stranger.setUserId(STRANGER_ID);
        stranger.setNickName("Eve");
        assertTrue(UserManager2.getInstance().insertUser(stranger));

        boolean isPrivate = !UserManager2.getInstance().isPromptable(STRANGER_ID, true);
        MessageSendManager.getInstance().sendText(STRANGER_ID, 1, "Hello", isPrivate);

        List<MessageItem> stored = ChatManager.getInstance().getMessagesForChat(STRANGER_ID);
        for (int i = 0; i < 50 && stored.size() < 2; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            stored = ChatManager.getInstance().getMessagesForChat(STRANGER_ID);
        }
        assertEquals(2, stored.size());
        assertEquals("Hello", stored.get(0).getText());
        assertEquals(3, stored.get(0).getMessageState());
        assertEquals(4, stored.get(1).getContentType());
    }

    @Test
    public void groupTextRefusedWhileSigningInStaysSentOnceAcknowledged() {
        AccountManager.getInstance().setUserId(10086L);
        MessageItem text = new MessageItem();
        text.setMessageId("lunch-1");
        text.setMessageTimestamp(42L);
        text.setSenderId("10086");
        text.setContentType(1);
        text.setMessageState(1);
        ChatManager.getInstance().insertMessage(text);

        // The acknowledgement of the text sent again once signed in, then the refusal (103) that came while signing in.
        GroupChatMessageHandler.getInstance().onMessage(new MessageReport("lunch-1", 1, "", "7", 1700L, null));
        GroupChatMessageHandler.getInstance().onMessage(new MessageReport("lunch-1", 103, "module is loging"));

        assertEquals(2, ChatManager.getInstance().getMessageByName("lunch-1").getMessageState());
    }
}
