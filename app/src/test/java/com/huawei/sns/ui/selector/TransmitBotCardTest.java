/*
 * End-to-end Robolectric tests of forwarding, each run against an IM server that TestServers.im
 * starts for account 10086. After every test, signOut signs the account out and closes that
 * server. Each test seeds the local stores with friends, groups or messages and connects the
 * recipient's own client. Most tests then drive the UI: forward long-presses a message and opens
 * the picker that its menu starts, find locates a shown TextView by its text, and the test taps a
 * row and then the positive button of the confirmation dialog. Sending, loading and delivery all
 * finish asynchronously, so waitFor polls each outcome while draining the main looper. An outcome
 * is checked both in ChatManager and in what the recipient's client receives.
 */
package com.huawei.sns.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalMediaServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSAssistantMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.SingleChatMessageHandler;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Forwarding, against the IM and key servers' stand-ins (each chat's keys prepared first): a bot's card sent to a contact
 * from the recent chats says that the bot was recommended to the contact, goes out (state sent) and reaches the
 * contact's phone, and the picker gives way to the chat; a text (whatever its row id) forwarded from a chat's
 * long-press menu to another recent chat does the same; a picture forwarded to a group picked under "Select a group"
 * (a chat that is not end-to-end encrypted) reaches the group's members, as do two texts received from a contact,
 * once read in his chat, forwarded to a group as one message (its card in the group's chat names him on each row); an
 * assistant's headline that opens a quick app, forwarded from the assistant chat's long-press menu, reaches the
 * contact as a quick-app card.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitBotCardTest {
    /**
     * Bob's user id in every test. The same number forms his JID as 1234567@cn and keys his chat
     * in ChatManager.
     */
    private static final long FRIEND_ID = 1234567L;

    /**
     * Carol's user id. She is the forward target in the text test and the group member whose
     * client observes group deliveries.
     */
    private static final long CAROL_ID = 7654321L;

    /**
     * Set by each test when it starts the IM server, and closed after that test by signOut.
     */
    private LocalImServer im;

    /**
     * Runs after every test, pass or fail. The app's account is signed out first, then the IM
     * server is closed.
     */
    @After
    public void signOut() throws InterruptedException {
        AccountLoginManager.getInstance().logout();
        TestServers.close(im);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void theBotCardNamesTheBotAsRecommendedToTheContact() throws Exception {
        ServiceManager.getManager().lookup("ModuleSNS");
        // Starts the IM server for account 10086. The app's IM login and each friend's client
        // connect through it.
        im = TestServers.im(10086L);
        // Makes Bob a friend with one received text, which puts him among the picker's recent
        // chats.
        chatWith(FRIEND_ID, "Bob", "Hello", "m-1");
        // As the bot card screen hands the bot on.
        User bot = new User();
        bot.setUserId(99L);
        bot.setNickName("WeatherBot");
        bot.setNameType(28);
        waitFor(() -> IMManager.getInstance().isLogged());
        // Bob's own client joins as 1234567@cn with resource phone. It is what later shows that
        // the card was delivered and not only stored.
        LocalImServer.Client bob = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(bob::isSignedIn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransmitActivity.class);
        // The bot travels in the vCardUser extra, and the picker sends a card of that user.
        intent.putExtra("vCardUser", bot);
        TransmitActivity activity = Robolectric.buildActivity(TransmitActivity.class, intent).setup().get();
        ListView chats = activity.findViewById(ResourceIds27.transmit_alllistview);
        // Rows fill in asynchronously, so the test waits for at least two before it looks for
        // Bob's row.
        waitFor(() -> chats.getAdapter().getCount() >= 2);

        // Past the list's fast-tap guard; a row's tap takes effect once the finger's time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Lays the list out so its rows are attached, shown and sized, which both the isShown
        // check in find and the tap need.
        ScreenTaps.layOut(chats);
        // The dialog that is current before the tap is remembered. Waiting for a different one
        // below keeps an older dialog from being taken for the confirmation.
        Dialog before = ShadowDialog.getLatestDialog();
        ScreenTaps.tap(find(chats, "Bob"));
        // Moves the main looper's clock on by 300 ms so the row's delayed tap handling runs.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // button1 is the dialog's positive button, and tapping it confirms the send.
        ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds.button1));
        // One-element arrays let the lambdas below hand a value back, since a lambda can only
        // capture effectively final locals.
        MessageItem[] card = new MessageItem[1];
        // Each poll keeps the last item of content type 26 in Bob's chat. The wait ends only once
        // such an item exists and its state is 2, so a card still in any other state keeps the
        // wait going.
        waitFor(() -> {
            for (MessageItem item : ChatManager.getInstance().getMessagesForChat(FRIEND_ID)) {
                card[0] = item.getContentType() == 26 ? item : card[0];
            }
            return card[0] != null && card[0].getMessageState() == 2;
        });

        // The card's text is JSON, and its content field holds the sentence checked here.
        assertEquals("You recommended WeatherBot to Bob.", new JSONObject(card[0].getText()).getString("content"));
        // Sent: the chat with Bob opens and the picker closes, as it does after a forward.
        assertEquals(FRIEND_ID, Shadows.shadowOf(activity).getNextStartedActivity().getLongExtra("userId", 0));
        assertTrue(activity.isFinishing());
        // After the local state shows the card as sent, delivery is confirmed by its message id
        // arriving at Bob's client.
        waitFor(() -> bob.messages().contains(card[0].getMessageId()));
        bob.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void aTextForwardedFromAChatGoesToTheChatPickedInThePicker() throws Exception {
        im = TestServers.im(10086L);
        // Carol's text first: the forwarded text is row 2, the row id that a picture's content type also has.
        chatWith(CAROL_ID, "Carol", "Hi", "m-2");
        chatWith(FRIEND_ID, "Bob", "Lunch at noon?", "m-1");
        waitFor(() -> IMManager.getInstance().isLogged());
        // Carol's client connects because she is the recipient of this forward.
        LocalImServer.Client carol = im.connect(CAROL_ID + "@cn", "phone");
        waitFor(carol::isSignedIn);
        Intent withBob = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
            .putExtra("userId", FRIEND_ID);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, withBob).setup().get();
        View[] text = new View[1];
        // The chat loads its messages asynchronously, so each poll lays the window out again and
        // searches for the text. The assignment inside return keeps the view it finds.
        waitFor(() -> {
            ScreenTaps.layOut(chat.getWindow().getDecorView());
            return (text[0] = find(chat.getWindow().getDecorView(), "Lunch at noon?")) != null;
        });
        // The view holding the text is passed in, and forward climbs from it to the long-clickable
        // message.
        TransmitActivity recipients = forward(chat, text[0]);
        ListView chats = recipients.findViewById(ResourceIds27.transmit_alllistview);
        // Waits for exactly three rows, so the list has finished filling before a row is chosen.
        waitFor(() -> chats.getAdapter().getCount() == 3);
        // Past the list's fast-tap guard; a row's tap takes effect once the finger's time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ScreenTaps.layOut(chats);
        Dialog before = ShadowDialog.getLatestDialog();
        ScreenTaps.tap(find(chats, "Carol"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The confirmation dialog shows the forwarded text before anything is sent.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lunch at noon?"));
        ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds.button1));
        MessageItem[] forwarded = new MessageItem[1];
        // Each poll reads the newest item of Carol's chat. The wait ends when that item is the
        // forwarded text and its state is 2.
        waitFor(() -> {
            List<MessageItem> sent = ChatManager.getInstance().getMessagesForChat(CAROL_ID);
            forwarded[0] = sent.get(sent.size() - 1);
            return "Lunch at noon?".equals(forwarded[0].getText()) && forwarded[0].getMessageState() == 2;
        });
        waitFor(() -> carol.messages().contains(forwarded[0].getMessageId()));
        carol.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void aPictureForwardedToAGroupPickedUnderSelectAGroupReachesItsMembers() throws Exception {
        // try-with-resources closes both servers. The finally block clears the server property
        // even when the test fails.
        try (LocalStoreServer sns = TestServers.store(); LocalMediaServer media = new LocalMediaServer()) {
            // The user's group, as the SNS server names it; its chat, as every group's here, is not end-to-end encrypted.
            sns.answer("/SNS/client/ISNS/loginSNS", "{\"resultCode\":0,\"LoginSNSRsp\":{\"userID\":10086}}");
            // The login reply carries user id 10086. The group list reply holds one group, id 42,
            // named Team.
            sns.answer("/SNS/client/IGroup/getUserGrpList", "{\"resultCode\":0,\"GetUserGrpListRsp\":{\"newVersion\":"
                + "\"v1\",\"userGroupList\":[{\"grpID\":42,\"grpTags\":\"5\",\"grpName\":\"Team\"}]}}");
            // The social server URL is set before the IM server starts. The wait below confirms
            // that group 42 arrived from this server after sign-in.
            System.setProperty("grs.url.social.socialServer", sns.baseUrl() + "/SNS/client/");
            im = TestServers.im(10086L);
            waitFor(() -> GroupManager.getInstance().getGroupById(42L) != null);
            // Once the sign-in has synced the friends (none from this server): Bob, and a picture the user sent him.
            chatWith(FRIEND_ID, "Bob", "Hello", "m-1");
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg");
            // A 40 by 30 RGB JPEG in the app's files directory serves as the picture's local file
            // and its thumbnail.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
            // This item, with content type 2, sender 10086 and sender flag 1, is the picture the
            // user sent in Bob's chat. Its state is already 2.
            MessageItem picture = new MessageItem();
            picture.setMessageTimestamp(FRIEND_ID);
            picture.setFlagA(1);
            picture.setSenderFlag(1);
            picture.setSenderId("10086");
            picture.setContentType(2);
            picture.setLocalPath(file.getPath());
            picture.setThumbnailPath(file.getPath());
            picture.setMediaType(media.baseUrl() + "/file/sent");
            picture.setMessageId("p-1");
            picture.setMessageState(2);
            picture.setExpireTime(System.currentTimeMillis() + 1000);
            ChatManager.getInstance().insertMessage(picture);
            LocalImServer.Client carol = im.connect(CAROL_ID + "@cn", "phone");
            waitFor(carol::isSignedIn);
            // Carol has written to the group: one of its members for the IM server.
            carol.sendText("42@group.cn", "Hi all");
            SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", FRIEND_ID))
                .setup().get();
            View[] shown = new View[1];
            // Polls until the picture's thumbnail view is laid out in Bob's chat.
            waitFor(() -> {
                ScreenTaps.layOut(chat.getWindow().getDecorView());
                return (shown[0] = chat.findViewById(ResourceIds27.chat_pic_thumbnail_layout)) != null;
            });
            TransmitActivity recipients = forward(chat, shown[0]);
            // Past the picker's fast-tap guard.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Lays out the whole picker window so the Select a group entry is shown and can be
            // found by its text.
            ScreenTaps.layOut(recipients.getWindow().getDecorView());
            ScreenTaps.tap(find(recipients.getWindow().getDecorView(), "Select a group"));
            // The group picker is built from the intent that the transmit picker started, so it
            // receives whatever extras that intent carries.
            GroupSelectorActivity groups = Robolectric.buildActivity(GroupSelectorActivity.class,
                Shadows.shadowOf(recipients).getNextStartedActivity()).setup().get();
            View[] team = new View[1];
            waitFor(() -> {
                ScreenTaps.layOut(groups.getWindow().getDecorView());
                return (team[0] = find(groups.getWindow().getDecorView(), "Team")) != null;
            });
            Dialog before = ShadowDialog.getLatestDialog();
            ScreenTaps.tap(team[0]);
            // Waits for a new dialog, then confirms it with its positive button.
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds.button1));
            // Delivery counts once Carol's client holds one media item, since she is a member of
            // group 42 for the IM server.
            waitFor(() -> carol.media().size() == 1);
            // After the send, the group picker finishes.
            assertTrue(groups.isFinishing());
            carol.close();
        } finally {
            // Clears the property so that later tests do not send requests to this closed server.
            System.clearProperty("grs.url.social.socialServer");
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void twoReceivedTextsForwardedAsOneMessageToAGroupReachItsMembers() throws Exception {
        ServiceManager.getManager().lookup("ModuleSNS");
        im = TestServers.im(10086L);
        // Group 42 is inserted locally here and named Project X. No SNS server runs in this test.
        Group group = new Group();
        group.setGroupId(42L);
        group.setGroupName("Project X");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Bob");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client bob = im.connect(FRIEND_ID + "@cn", "phone");
        LocalImServer.Client carol = im.connect(CAROL_ID + "@cn", "phone");
        // Both clients must be signed in before any message is exchanged.
        waitFor(() -> bob.isSignedIn() && carol.isSignedIn());
        // Carol has written to the group: one of its members for the IM server.
        carol.sendText("42@group.cn", "Hi all");
        // sendText returns the id of each message. These two ids are what is forwarded.
        String[] texts = {bob.sendText("10086@cn", "The build is green"), bob.sendText("10086@cn", "Ship it tonight")};
        // Waits until both of Bob's texts are stored in his chat.
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).size() == 2);
        // Read in Bob's chat, then sent as the group picker's Send sends a forward as one message.
        ActivityController<SingleChatActivity> chat = Robolectric.buildActivity(SingleChatActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", FRIEND_ID))
            .setup();
        // The wait ends only when every message in Bob's chat has state 1, after his chat has been
        // opened.
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).stream()
            .allMatch(text -> text.getMessageState() == 1));
        // Sends both ids to group 42 in a single call.
        MessageSendManager.getInstance().sendMultiRecipients("", texts, 42L, 2);
        // Carol's client must hold exactly one message, so the two texts arrive as one.
        waitFor(() -> carol.messages().size() == 1);
        // The group's chat must hold an item of content type 16 whose id Carol received.
        assertTrue(ChatManager.getInstance().getMessagesForChat(42L).stream()
            .anyMatch(sent -> sent.getContentType() == 16 && carol.messages().contains(sent.getMessageId())));
        chat.pause().stop().destroy();
        // The merged card in the group's chat names Bob on each of its rows.
        ActivityController<GroupChatActivity> team = Robolectric.buildActivity(GroupChatActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("groupId", 42L)).setup();
        ViewGroup[] rows = new ViewGroup[1];
        waitFor(() -> {
            ScreenTaps.layOut(team.get().getWindow().getDecorView());
            return (rows[0] = team.get().findViewById(ResourceIds27.merge_chat_msg_content_container)) != null;
        });
        // The first two rows of the merged card must each show Bob as the sender's nickname.
        for (int i = 0; i < 2; i++) {
            TextView name = rows[0].getChildAt(i).findViewById(ResourceIds27.merge_chat_msg_nick_name);
            assertEquals("Bob", name.getText().toString());
        }
        team.pause().stop().destroy();
        bob.close();
        carol.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void aQuickAppHeadlineForwardedFromAnAssistantChatReachesTheContact() throws Exception {
        im = TestServers.im(10086L);
        chatWith(FRIEND_ID, "Bob", "Hello", "m-1");
        User weather = new User();
        weather.setUserId(8001L);
        weather.setNickName("Weather");
        weather.setNameType(1);
        weather.setFollowFlag(1);
        // Weather, user 8001 with name type 1, is the account that the assistant message comes
        // from.
        assertTrue(UserManager2.getInstance().insertUser(weather));
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client bob = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(bob::isSignedIn);
        // An assistant message from Weather's JID to the user's JID, whose content JSON holds one
        // headline with a link.
        SNSAssistantMessage headline = new SNSAssistantMessage();
        headline.setConversationId(JidUtils.toUserJid(8001L));
        headline.setReceiverId(JidUtils.toUserJid(10086L));
        headline.setType(Type.normal);
        headline.setSubject("a-1");
        headline.setVersion(1);
        headline.setAssistantContent("{\"title\":\"Today\",\"message\":[{\"type\":\"headline\",\"content\":"
            + "\"Storm warning\",\"url\":\"hwfastapp://com.example.storm\"}]}");
        // Passed straight to the single-chat handler as an incoming message, before Weather's chat
        // opens.
        SingleChatMessageHandler.getInstance().onMessage(headline);
        AssistantChatActivity chat = Robolectric.buildActivity(AssistantChatActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), AssistantChatActivity.class).putExtra("userId", 8001L))
            .setup().get();
        View[] card = new View[1];
        waitFor(() -> {
            ScreenTaps.layOut(chat.getWindow().getDecorView());
            // Polls until the headline text is laid out in the assistant chat.
            return (card[0] = find(chat.getWindow().getDecorView(), "Storm warning")) != null;
        });
        TransmitActivity recipients = forward(chat, card[0]);
        ListView chats = recipients.findViewById(ResourceIds27.transmit_alllistview);
        // At least one row must load before Bob's row is searched for.
        waitFor(() -> chats.getAdapter().getCount() >= 1);
        // Past the list's fast-tap guard; a row's tap takes effect once the finger's time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ScreenTaps.layOut(chats);
        Dialog before = ShadowDialog.getLatestDialog();
        ScreenTaps.tap(find(chats, "Bob"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds.button1));
        MessageItem[] forwarded = new MessageItem[1];
        // Each poll reads the newest item in Bob's chat. The wait ends when it has content type 15
        // and state 2.
        waitFor(() -> {
            List<MessageItem> sent = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
            forwarded[0] = sent.get(sent.size() - 1);
            return forwarded[0].getContentType() == 15 && forwarded[0].getMessageState() == 2;
        });
        // The forwarded item's text must be the headline's content.
        assertEquals("Storm warning", forwarded[0].getText());
        waitFor(() -> bob.messages().contains(forwarded[0].getMessageId()));
        bob.close();
    }

    /** Long-presses the message's view in the chat, taps Forward in its menu, and opens the picker that starts. */
    private static TransmitActivity forward(ChatActivity chat, View message) throws InterruptedException {
        // Climbs from the given view through its parents until it reaches a long-clickable one, so
        // callers may pass any view inside the message.
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press shows a popup menu, and its content view is searched for the Forward
        // label.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Started intents are cleared first, so the one read after the tap is the picker's and not
        // an earlier launch.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The label comes from the same string resource that the menu shows.
        ScreenTaps.tap(find(menu, chat.getString(SnsResource.sns_transmit)));
        Intent[] picker = new Intent[1];
        // Waits until the chat has started an activity. That intent is then used to build the
        // transmit picker.
        waitFor(() -> (picker[0] = Shadows.shadowOf(chat).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(TransmitActivity.class, picker[0]).setup().get();
    }

    /** A friend of the user, with a text received from them (a recent chat). */
    private static void chatWith(long userId, String name, String text, String messageId) {
        User friend = new User();
        friend.setUserId(userId);
        friend.setNickName(name);
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        MessageItem received = new MessageItem();
        // The message timestamp is set to the user's id. Sender flag 2 and a sender id equal to
        // the friend's id mark the text as received from that friend.
        received.setMessageTimestamp(userId);
        received.setFlagA(1);
        received.setSenderFlag(2);
        received.setSenderId(String.valueOf(userId));
        received.setContentType(1);
        received.setContentText(text);
        received.setMessageId(messageId);
        received.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(received);
    }

    /**
     * Depth-first search that returns the first TextView, in child order, that is shown and whose
     * text equals the string exactly. It returns null when none matches. Children of a hidden
     * parent are still visited but never match, because isShown also checks the ancestors.
     */
    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text matches the same as plain text.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the condition at once, then up to 150 more times, sleeping 100 ms and draining the
     * main looper before each check, which is about 15 seconds at most. If the condition never
     * holds, the assertion fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            Thread.sleep(100);
            // Draining the main looper lets posted UI work and callbacks from background threads
            // run between checks.
            ShadowLooper.idleMainLooper();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
