/*
 * Tests that chat rows bind each message kind and show what it carries, under Robolectric. `store`
 * builds a `MessageItem` and queues it in `pending`. `openChatRows` inserts the queue into
 * `ChatManager`, opens `SingleChatActivity` for the friend, waits for its list adapter to reach
 * the expected count and builds every row with `getView`. Assertions then count the rows whose
 * view of a given id shows a given text. `signIn` sets the own user id and stores the friend
 * before each test, and `signOut` logs out after it. The quick-app test uses no screen: it
 * round-trips a link message through `LinkMessageCodec` and `CipherMsgUtils`.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.CipherMsgUtils;
import com.huawei.appgallery.quicknotekit.ElapsedTimeFormatter;
import com.huawei.appgallery.quicknotekit.LinkMessageCodec;
import com.huawei.appgallery.quicknotekit.MessageContext;
import com.huawei.appgallery.quicknotekit.SnsLinkMessage;
import com.huawei.appgallery.quicknotekit.SnsMessage;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The chat rows of the message kinds beside text and pictures: voice, file,
 * link, call-record, group announcement, forwarded history, shared-link and quick-app messages,
 * received and sent, and a sent visiting card, are bound by the chat list into their row layouts
 * and show what the message carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRowsTest {
    /**
     * Own user id: `store` makes it the sender of every message with a direction other than 2.
     */
    private static final long SELF_ID = 10086L;

    /**
     * Chat partner's id. It is the sender of direction-2 messages, the value `store` passes to
     * `setMessageTimestamp`, and the "userId" extra that opens the chat.
     */
    private static final long FRIEND_ID = 7654321L;

    /**
     * Its description has three lines separated by `\n`; the test expects the third, "123 456", in
     * the conference-id view of both the received and the sent row.
     */
    private static final String LINK = "{\"type\":\"link\",\"content\":{\"linkType\":\"1\","
            + "\"action\":\"ui://conference/LinkJoinConf?confId=9\",\"title\":\"Weekly sync\",\"imageUrl\":\"\","
            + "\"description\":\"Mon 10:00\\nAlice\\n123 456\",\"linkIcon\":\"group_of_video.png\",\"button\":\"Join\"}}";

    /**
     * The description is an object with two texts. The received and sent copies must show one
     * each, but the test does not tie either text to a direction.
     */
    private static final String CALL = "{\"type\":\"link\",\"content\":{\"linkType\":\"2\","
            + "\"action\":\"api://mediaschedulerui/ICallActivity/callActivity\",\"title\":\"Call\","
            + "\"imageUrl\":\"call.png\",\"description\":{\"from\":\"Outgoing call\",\"to\":\"Incoming call\"}}}";

    private static final String ANNOUNCEMENT = "{\"type\":\"groupAnnouncement\",\"content\":{\"content\":\"Meet at 3\"}}";

    /**
     * Two forwarded entries; the test finds the rows whose history container has exactly two
     * children and checks that the second shows "bye".
     */
    private static final String FORWARD = "{\"type\":\"forward\",\"content\":{\"description\":["
            + "{\"contentType\":1,\"name\":\"Dave\",\"description\":\"hi\"},"
            + "{\"contentType\":1,\"name\":\"Erin\",\"description\":\"bye\"}]}}";

    /**
     * Messages built by `store`, in build order. Their position sets each id suffix and
     * expire-time offset. JUnit makes a new test instance per test, so the list starts empty each
     * time.
     */
    private final List<MessageItem> pending = new ArrayList<>();

    /**
     * Set by `openChatRows` so that a test can read what the opened chat starts next.
     */
    private SingleChatActivity chat;

    /**
     * Every stored message refers to these two ids, so the own id and the friend must exist before
     * anything is inserted; `insertUser` must report success.
     */
    @Before
    public void signIn() {
        AccountManager.getInstance().setUserId(SELF_ID);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Carol");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
    }

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void voiceAndFileRowsShowDurationAndFileName() throws Exception {
        // The two type-21 messages differ only in direction. A stored 7000 is expected to show as
        // the formatted text for 7, in both rows.
        store(21, 2, null).setVoiceDuration(7000);
        store(21, 1, null).setVoiceDuration(7000);
        store(22, 2, "report.pdf");
        store(22, 1, "notes.txt");
        List<View> rows = openChatRows(4);
        assertEquals(2, count(rows, R.id.voice_duration, ElapsedTimeFormatter.formatDuration(7)));
        assertEquals(1, count(rows, R.id.file_title, "report.pdf"));
        assertEquals(1, count(rows, R.id.file_title, "notes.txt"));
    }

    @Test
    public void tappingAFileOfAnUnknownTypeOpensItsDownloadScreen() throws Exception {
        // An extension the app does not know; tapping the row must lead to the download screen
        // rather than another viewer.
        store(24, 2, "plan.xyz");
        openChatRows(1);
        ChatTaps.tap(chat, "plan.xyz");
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent shows where the tap led.
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(FileMessageDownloadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkAndCallRecordRowsShowTheirTexts() throws Exception {
        store(16, 2, LINK);
        store(16, 1, LINK);
        store(16, 2, CALL);
        store(16, 1, CALL);
        List<View> rows = openChatRows(4);
        assertEquals(2, count(rows, R.id.link_msg_title, "Weekly sync"));
        assertEquals(2, count(rows, R.id.link_msg_conference_id, "123 456"));
        // One call row must show "Incoming call" and the other "Outgoing call"; 4 rows in all, 2
        // of them links.
        assertEquals(1, count(rows, R.id.chat_body_text, "Incoming call"));
        assertEquals(1, count(rows, R.id.chat_body_text, "Outgoing call"));
    }

    @Test
    public void announcementForwardAndSharedCardRowsBind() throws Exception {
        store(16, 2, ANNOUNCEMENT);
        store(16, 1, ANNOUNCEMENT);
        store(16, 2, FORWARD);
        store(16, 1, FORWARD);
        // Attached to both type-8 messages, this link message's second title must appear in their
        // share-title views.
        SNSLinkMessage link = new SNSLinkMessage();
        link.setMessageType(SNSMessageBase.MessageType.LINK);
        link.setTitle2("Trail map");
        store(8, 2, null).setSnsMessage(link);
        store(8, 1, null).setSnsMessage(link);
        // The only message of type 3, sent, with the friend's id as text in its local path. The
        // test only needs one row with a `card_name` text view, whatever it reads.
        store(3, 1, null).setLocalPath(String.valueOf(FRIEND_ID));
        SNSLinkMessage quickApp = new SNSLinkMessage();
        quickApp.setMessageType(SNSMessageBase.MessageType.FASTAPP);
        quickApp.setTitle2("Rain at noon");
        quickApp.setAppName("Weather");
        store(15, 2, null).setSnsMessage(quickApp);
        store(15, 1, null).setSnsMessage(quickApp);
        // 2 announcements + 2 forwards + 2 shared links + 1 card + 2 quick apps = 9 rows.
        List<View> rows = openChatRows(9);
        assertEquals(2, count(rows, R.id.announcement_msg_content, "Meet at 3"));
        int forwarded = 0;
        // Only forward rows should have a history container with exactly two children; other rows
        // lack the container, so `findViewById` returns null and they are skipped.
        for (View row : rows) {
            ViewGroup history = row.findViewById(R.id.merge_chat_msg_content_container);
            if (history != null && history.getChildCount() == 2) {
                TextView second = history.getChildAt(1).findViewById(R.id.merge_chat_msg_content);
                assertEquals("bye", second.getText().toString());
                forwarded++;
            }
        }
        assertEquals(2, forwarded);
        assertEquals(2, count(rows, R.id.share_msg_title, "Trail map"));
        // A null text counts every `card_name` text view regardless of its contents.
        assertEquals(1, count(rows, R.id.card_name, null));
        assertEquals(2, count(rows, R.id.sns_fastapp_desc, "Rain at noon"));
        assertEquals(2, count(rows, R.id.sns_fastapp_name, "Weather"));
    }

    @Test
    public void aQuickAppReadBackFromItsChatXmlIsStillAQuickApp() {
        SNSLinkMessage quickApp = new SNSLinkMessage();
        quickApp.setMessageType(SNSMessageBase.MessageType.FASTAPP);
        quickApp.setType(Type.normal);
        quickApp.setTitle2("Rain at noon");
        MessageContext context = new MessageContext();
        // Matches the `Type.normal` set on the message, so the reader treats the bytes as the same
        // kind of message.
        context.setType2("normal");
        // The codec's text is followed by a closing message tag and read back from UTF-8 bytes, as
        // if stored in a chat.
        SnsMessage back = CipherMsgUtils.getAdapterByBytes(context,
            (new LinkMessageCodec(quickApp).getText() + "</message>").getBytes(StandardCharsets.UTF_8));
        // Building the base message back from the decoded one must keep both the quick-app type
        // and the second title.
        SNSLinkMessage shown = new LinkMessageCodec((SnsLinkMessage) back).buildBase();
        assertEquals(SNSMessageBase.MessageType.FASTAPP, shown.getMessageType());
        assertEquals("Rain at noon", shown.getTitle2());
    }

    /**
     * Builds and queues one message. `direction` 2 makes it received from the friend (state 0);
     * any other value makes it sent by self (state 2).
     */
    private MessageItem store(int contentType, int direction, String text) {
        MessageItem item = new MessageItem();
        item.setMessageTimestamp(FRIEND_ID);
        item.setFlagA(1);
        item.setSenderFlag(direction);
        item.setContentType(contentType);
        item.setContentText(text);
        pending.add(item);
        // `pending.add` runs first, so the size already counts this item: the first message is
        // "row-1", the second "row-2".
        item.setMessageId("row-" + pending.size());
        item.setSenderId(String.valueOf(direction == 2 ? FRIEND_ID : SELF_ID));
        item.setDeliverTimeText(direction == 2 ? SELF_ID : FRIEND_ID);
        item.setMessageState(direction == 2 ? 0 : 2);
        // A minute in the past plus the position, so later-built messages get larger values; the
        // third gets now - 60000 + 3.
        item.setExpireTime(System.currentTimeMillis() - 60000 + pending.size());
        return item;
    }

    /** Stores the messages built since the last call, opens the chat and binds every row of its list. */
    private List<View> openChatRows(int expected) throws Exception {
        for (MessageItem item : pending) {
            ChatManager.getInstance().insertMessage(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        // `setup()` takes the activity through create, start and resume, so its views exist.
        chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ListView list = findList(chat.findViewById(R.id.sns_fl_message_view));
        // Up to 50 rounds of running queued main-looper work and sleeping 100 ms, about 5 s in
        // all. The adapter may only reach its count after that work runs.
        for (int i = 0; i < 50 && list.getAdapter().getCount() < expected; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // Fails if the list holds fewer rows than expected after the wait, or more.
        assertEquals(expected, list.getAdapter().getCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < expected; i++) {
            // Passing no recycled view makes the adapter inflate a fresh row for each position, so
            // the rows are separate views.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Depth-first search for the first `ListView` at or below the view; null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The `instanceof` check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Counts the rows whose view of the id is a `TextView` and shows exactly `text`, or shows
     * anything when `text` is null; other view types with the id are not counted.
     */
    private static int count(List<View> rows, int id, String text) {
        int found = 0;
        for (View row : rows) {
            View view = row.findViewById(id);
            if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
                found++;
            }
        }
        return found;
    }
}
