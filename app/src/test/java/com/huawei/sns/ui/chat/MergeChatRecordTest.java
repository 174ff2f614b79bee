/*
 * One merged record is stored before every test under id fwd-1 and checked from three screens: the
 * chat that lists it, MergeChatActivity built straight from the record's JSON, and
 * FileMessageDownloadActivity opened either by a stored message id or by the record id with an
 * index. A last test forwards a separate stored text message to another user. Tests that wait on
 * background work poll for up to about 5 s.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A merged chat record received from a friend and stored in the chat: [text, picture saved on this
 * device, file]. A tap in the chat opens it, its picture and file rows open the photo viewer and the download
 * screen with the record's id and their index in it. A stored message forwarded to another user is stored in
 * that chat as sent by this account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class MergeChatRecordTest {
    /**
     * The id this account signs in with; a forwarded message's sender id must equal it.
     */
    private static final long SELF_ID = 10086L;

    /**
     * The friend the record comes from, and also the user id passed to the merged-record and
     * download screens.
     */
    private static final long FRIEND_ID = 7654321L;

    /**
     * The record's JSON, built in storeRecord and reused as the data extra of the second test.
     */
    private String record;

    @Before
    public void storeRecord() throws Exception {
        // With Runnable::run as executor, Robolectric runs each paused AsyncTask's work at once on
        // the calling thread, so loads started by the screens finish without a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AccountManager.getInstance().setUserId(SELF_ID);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setFollowFlag(1);
        UserManager2.getInstance().insertUser(friend);
        // The picture row points at a real file on disk, which deleteOnExit removes when the JVM
        // exits.
        File picture = File.createTempFile("merged", ".jpg");
        picture.deleteOnExit();
        // Row order fixes each row's index (text 0, picture 1, file 2), which are the indexes the
        // second test expects.
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("contentType", 1).put("senderId", "5").put("description", "hi"))
                .put(new JSONObject().put("contentType", 2).put("senderId", "5").put("mediaUrl", picture.getPath()))
                .put(new JSONObject().put("contentType", 22).put("senderId", "6").put("description", "a.pdf"));
        // The rows sit as a JSON array under content.description, and the whole record is kept as
        // one string.
        record = new JSONObject().put("type", "forward")
                .put("content", new JSONObject().put("description", rows)).toString();
        // Stored as the friend's message with content type 16 and id fwd-1, the id the screens are
        // expected to pass on.
        store("fwd-1", 16, record);
    }

    /**
     * Builds and inserts one message. The friend's id goes to setMessageTimestamp and setSenderId,
     * and this account's id goes to setDeliverTimeText. Flags 1 and 2 are the same for every
     * message stored here.
     */
    private static void store(String msgId, int contentType, String text) {
        MessageItem item = new MessageItem();
        item.setMessageId(msgId);
        item.setMessageTimestamp(FRIEND_ID);
        item.setFlagA(1);
        item.setSenderFlag(2);
        item.setContentType(contentType);
        item.setContentText(text);
        item.setSenderId(String.valueOf(FRIEND_ID));
        item.setDeliverTimeText(SELF_ID);
        item.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(item);
    }

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void tappingTheRecordInTheChatOpensItWithItsSender() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ListView list = findList(chat.findViewById(R.id.sns_fl_message_view));
        // Polls at most 50 rounds of 100 ms, idling the main looper each round, until the chat
        // lists at least the stored record.
        for (int i = 0; i < 50 && list.getAdapter().getCount() < 1; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ScreenTaps.layOut(list);
        ScreenTaps.tap(list.findViewById(R.id.msg_item_view));
        // The shadow keeps the intents the chat started; the next one is the intent the tap
        // produced.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(MergeChatActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 cannot equal FRIEND_ID, so a missing extra fails the check.
        assertEquals(FRIEND_ID, opened.getLongExtra("mergeChatSenderIdBundleKey", 0));
    }

    @Test
    public void pictureAndFileRowsOpenWithTheRecordIdAndTheirIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeChatActivity.class)
                .putExtra("mergeChatDataBundleKey", record).putExtra("mergeChatUserIdBundleKey", FRIEND_ID)
                .putExtra("mergeChatMsgIdBundleKey", "fwd-1").putExtra("mergeChatSenderIdBundleKey", FRIEND_ID);
        // The screen is opened straight from the record's extras without the chat; idling the
        // looper lets posted work fill its list.
        MergeChatActivity activity = Robolectric.buildActivity(MergeChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.findViewById(R.id.recycle_merge_chat);

        // Row 1 is the picture; the viewer's first list item must carry the record id and index 1.
        ScreenTaps.tap(row(rows, 1).findViewById(R.id.chat_pic_thumbnail_layout));
        MessageItem picture = (MessageItem) shadowOf(activity).getNextStartedActivity()
                .getParcelableArrayListExtra("picMessageList").get(0);
        assertEquals("fwd-1", picture.getMergeMsgId());
        assertEquals(1, picture.getLocalPosition());

        ScreenTaps.tap(row(rows, 2).findViewById(R.id.layout_conversation_content));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("fwd-1", download.getStringExtra("BUNDLE_KEY_MERGE_MSG_ID"));
        // The default of -1 tells a missing index apart from index 0.
        assertEquals(2, download.getIntExtra("BUNDLE_KEY_LOCAL_POSITION", -1));
    }

    @Test
    public void theDownloadScreenFindsAStoredFileAndAFileOfTheStoredRecord() {
        // Stores a separate message for the download screen's lookup by message id.
        store("file-1", 22, "a.pdf");
        // Each call asserts that the screen did not finish during setup: once opened by message
        // id, once by record id plus index 2.
        assertFalse(openDownload(new Intent().putExtra("BUNDLE_KEY_MSG_ID", "file-1")).isFinishing());
        assertFalse(openDownload(new Intent().putExtra("BUNDLE_KEY_MERGE_MSG_ID", "fwd-1")
                .putExtra("BUNDLE_KEY_LOCAL_POSITION", 2)).isFinishing());
    }

    @Test
    public void aForwardedMessageIsStoredInTheRecipientsChatAsOwn() throws Exception {
        User recipient = new User();
        recipient.setUserId(FRIEND_ID + 1);
        recipient.setFollowFlag(1);
        UserManager2.getInstance().insertUser(recipient);
        store("text-1", 1, "hello");
        // Forwards text-1 to the recipient, with an empty first argument and 1 as the last.
        MessageSendManager.getInstance().sendMultiNoCheck("", new String[] {"text-1"}, FRIEND_ID + 1, 1);
        List<MessageItem> stored = ChatManager.getInstance().getMessagesForChat(FRIEND_ID + 1);
        // No looper is idled here; the loop re-reads the recipient's chat up to 50 times, 100 ms
        // apart, until a message is stored.
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            stored = ChatManager.getInstance().getMessagesForChat(FRIEND_ID + 1);
        }
        assertEquals("hello", stored.get(0).getText());
        // The stored copy carries this account's id as sender, not the friend's.
        assertEquals(String.valueOf(SELF_ID), stored.get(0).getSenderIdValue());
    }

    /**
     * Adds the friend's user id and the file name a.pdf to the given extras, then sets up the
     * download screen.
     */
    private static Activity openDownload(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileMessageDownloadActivity.class)
                .putExtras(extras).putExtra("BUNDLE_KEY_USER_ID", FRIEND_ID).putExtra("BUNDLE_KEY_FILE_NAME", "a.pdf");
        return Robolectric.buildActivity(FileMessageDownloadActivity.class, intent).setup().get();
    }

    /** Scrolls the merged record's list to a row and lays it out (each row is as high as the list). */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        ScreenTaps.layOut(rows);
        // findViewHolderForAdapterPosition returns null when no holder is laid out at that
        // position, so a row that is not laid out ends in a NullPointerException here.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Uses the same depth-first search as the chat tests: it returns the first ListView in child
     * order, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
