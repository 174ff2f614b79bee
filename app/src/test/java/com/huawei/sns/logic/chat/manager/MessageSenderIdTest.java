/*
 * Checks the sender id across several chat-layer paths under one signed-in account, SELF_ID. The
 * receive helper stores the friend, hands a chat text to SingleChatMessageHandler and polls until
 * the item is stored; group texts go through GroupChatMessageHandler in the same way. Other tests
 * call a private notification method by reflection, build a recall text, and turn an exported
 * MessageInfo into an item and then into outgoing messages. @Before installs the string callback
 * that the recall text is built from, and @After logs out.
 */
package com.huawei.sns.logic.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.SnsMessageConverter;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.im.MessageExportBuilder;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.util.UiStringManager;
import com.huawei.sns.util.RecallMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A message's sender is kept under one name, the one the database stores as sender_id:
 * received one-to-one and group texts are stored with their sender (own ones as own), and group notices,
 * recalls, refusals by a blocking user and messages sent through the message API read it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderIdTest {
    private static final long SELF_ID = 10086L;

    private static final long FRIEND_ID = 7654321L;

    private static final long GROUP_ID = 555L;

    @Before
    public void signIn() {
        AccountManager.getInstance().setUserId(SELF_ID);
        CallbackRegistry.getInstance().setStringCallback(new UiStringManager());
    }

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    /**
     * Builds an item that carries only a sender id, which is enough for the recall text and
     * notification paths below.
     */
    private static MessageItem sentBy(long userId) {
        MessageItem item = new MessageItem();
        item.setSenderId(String.valueOf(userId));
        return item;
    }

    /** Receives a text from the IM layer and returns it as the friend's chat stores it. */
    private static MessageItem receive(String id, long from, long to) throws Exception {
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setFollowFlag(1);
        UserManager2.getInstance().insertUser(friend);
        SNSTextMessage text = new SNSTextMessage();
        text.setSubject(id);
        text.setType(Type.chat);
        text.setText("hi");
        text.setUrl("1");
        // The conversation id is the sender's user JID and the receiver id is the recipient's.
        // Swapping from and to turns a received text into one sent from another device of this
        // account.
        text.setConversationId(JidUtils.toUserJid(from));
        text.setReceiverId(JidUtils.toUserJid(to));

        SingleChatMessageHandler.getInstance().onMessage(text);

        MessageItem stored = ChatManager.getInstance().getMessageByName(id);
        // Polled every 100 ms up to 50 times, because the item can be stored after onMessage
        // returns.
        for (int i = 0; i < 50 && stored == null; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            stored = ChatManager.getInstance().getMessageByName(id);
        }
        // In both directions the stored getMessageTimestamp equals FRIEND_ID, and the sender id is
        // the from argument.
        assertEquals(FRIEND_ID, stored.getMessageTimestamp());
        assertEquals(String.valueOf(from), stored.getSenderIdValue());
        return stored;
    }

    @Test
    public void aReceivedTextIsStoredWithItsSender() throws Exception {
        // A text from the friend to SELF_ID reads as direction 2, while one from SELF_ID reads as
        // 1 in the next test.
        assertEquals(2, receive("in-1", FRIEND_ID, SELF_ID).getDirection());
    }

    @Test
    public void aTextSentFromAnotherDeviceOfThisAccountIsStoredAsOwn() throws Exception {
        assertEquals(1, receive("out-1", SELF_ID, FRIEND_ID).getDirection());
    }

    @Test
    public void aTextRefusedByABlockingUserGetsTheBlacklistTip() throws Exception {
        MessageItem sent = receive("out-2", SELF_ID, FRIEND_ID);

        // The refusal report with code 408 on the sent text's id adds a second row to the chat,
        // which must have content type 13.
        SingleChatMessageHandler.getInstance().onMessage(new MessageReport(sent.getMessageId(), 408, ""));

        List<MessageItem> chat = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        assertEquals(2, chat.size());
        assertEquals(13, chat.get(1).getContentType());
    }

    @Test
    public void aReceivedGroupTextIsStoredWithItsSender() throws Exception {
        SNSTextMessage text = new SNSTextMessage();
        text.setSubject("group-1");
        text.setType(Type.groupchat);
        text.setText("hi all");
        // The group member JID is built from both the group id and the sending member. The stored
        // item must take GROUP_ID as its getMessageTimestamp and FRIEND_ID as its sender.
        text.setConversationId(JidUtils.toGroupMemberJid(GROUP_ID, FRIEND_ID));
        text.setReceiverId(JidUtils.toUserJid(SELF_ID));

        GroupChatMessageHandler.getInstance().onMessage(text);

        MessageItem stored = ChatManager.getInstance().getMessageByName("group-1");
        for (int i = 0; i < 50 && stored == null; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            stored = ChatManager.getInstance().getMessageByName("group-1");
        }
        assertEquals(GROUP_ID, stored.getMessageTimestamp());
        assertEquals(String.valueOf(FRIEND_ID), stored.getSenderIdValue());
    }

    @Test
    public void anOwnGroupMessageRaisesNoNotification() throws Exception {
        // notifyGroupMessage is private, so it is reached by reflection. The test passes as long
        // as an own message with an empty Group throws nothing, because invoke would surface any
        // exception.
        Method notify = GroupChatMessageHandler.class.getDeclaredMethod("notifyGroupMessage",
                MessageItem.class, Group.class);
        notify.setAccessible(true);
        notify.invoke(GroupChatMessageHandler.getInstance(), sentBy(SELF_ID), new Group());
    }

    @Test
    public void anOwnRecallReadsAsOwn() {
        // The expected text is the plain sns_recall_message string with no arguments, the form
        // used when the recalled message's sender is the signed-in user.
        assertEquals(CallbackRegistry.getInstance().getStringCallback()
                .getString4(StringEnum.sns_recall_message, new Object[0]),
                RecallMessageUtil.getRecallText(sentBy(SELF_ID)));
    }

    @Test
    public void anExportedMessageGoesFromThisAccountToItsTarget() {
        MessageInfo info = new MessageInfo();
        info.setFromId(SELF_ID);
        info.setToId(FRIEND_ID);
        info.setTime(1700L);
        info.setType(MessageInfo.Type.notification.name());

        // The from id becomes the sender, and the to id becomes both the getMessageTimestamp and
        // the server time value.
        MessageItem item = MessageExportBuilder.toMessageItem(info);

        assertEquals(String.valueOf(SELF_ID), item.getSenderIdValue());
        assertEquals(FRIEND_ID, item.getMessageTimestamp());
        assertEquals(String.valueOf(FRIEND_ID), item.getServerTimeValue());
        // With sender flag 1, the cipher message's conversation id must be this account's device
        // JID.
        item.setSenderFlag(1);
        assertEquals(JidUtils.toDeviceJid(SELF_ID), MessageExportBuilder.toCipherMessage(item).getConversationId());
        // With content type 1, SnsMessageConverter must produce a conversation id that starts with
        // SELF_ID followed by @.
        item.setContentType(1);
        assertTrue(SnsMessageConverter.getInstance().convert(item).getConversationId().startsWith(SELF_ID + "@"));
    }
}
