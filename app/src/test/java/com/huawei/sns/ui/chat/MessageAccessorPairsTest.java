/*
 * Each test sets a value on a message or screen input and reads it back where the app uses it. The
 * values covered are a merged row's name, download progress, media duration and size, a voice URL
 * after a text round trip, the original picture's size, and group handling on send, recall and
 * fetch. It also covers file-status failures. Private members are reached by reflection, and
 * background sends are detected by polling Robolectric's log. Shared settings a test changes are
 * restored in finally blocks.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.AudioMessageContent;
import com.huawei.appgallery.quicknotekit.AudioMessage;
import com.huawei.appgallery.quicknotekit.CipherMsgUtils;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.MediaFileQueryTask;
import com.huawei.appgallery.quicknotekit.MessageContext;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.SnsMessageConverter;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSAudioMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVideoMessage;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.ChatSendManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadTask;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.ui.chat.photo.photoview.PhotoViewPagerActivity;
import com.huawei.welinknow.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Values a message is built with, read back on the message's own path through the same field. */
@RunWith(RobolectricTestRunner.class)
public class MessageAccessorPairsTest {
    /**
     * Logs the account out after each test, whether it passed or failed.
     */
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void aMergedRecordRowShowsItsSendersName() throws Exception {
        // A single row that carries only a content type and a name.
        JSONArray rows = new JSONArray().put(new JSONObject().put("contentType", 1).put("name", "Ann"));
        // Here content is a string holding the JSON with the description array.
        String data = new JSONObject().put("content", new JSONObject().put("description", rows).toString()).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeChatActivity.class)
                .putExtra("mergeChatDataBundleKey", data).putExtra("mergeChatSenderIdBundleKey", 7L);
        MergeChatActivity activity = Robolectric.buildActivity(MergeChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recycle_merge_chat)).getAdapter();
        // A detached RecyclerView with a linear layout manager serves only as the parent for
        // creating the holder, so row 0 is built and bound by hand without laying out the
        // activity.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        // The name comes from the row's own JSON, not from a stored user.
        assertEquals("Ann", ((TextView) row.itemView.findViewById(R.id.merge_chat_friend_name)).getText().toString());
    }

    @Test
    public void theDownloadScreenShowsTheDownloadsProgress() {
        AccountManager.getInstance().setUserId(10086L);
        MessageItem file = new MessageItem();
        file.setMessageId("file-1");
        file.setMessageTimestamp(7L);
        // Content type 23 here is the same value that makes the converter in a later test build an
        // SNSFileMessage.
        file.setContentType(23);
        ChatManager.getInstance().insertMessage(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileMessageDownloadActivity.class)
                .putExtra("BUNDLE_KEY_MSG_ID", "file-1").putExtra("BUNDLE_KEY_USER_ID", 7L);
        // The screen is already running before the update below is dispatched.
        Robolectric.buildActivity(FileMessageDownloadActivity.class, intent).setup();

        // As MediaDownloader reports a download step.
        file.setReadStatus(5);
        // 40 is the number the progress text must contain.
        file.setPriority(40);
        // Dispatched for user id 7, the id the screen was opened with; idling the looper runs any
        // posted update.
        MessageDispatcher2.getInstance().onMessageSent(file, 7L);
        ShadowLooper.idleMainLooper();

        // The progress text is looked up in the most recent dialog Robolectric recorded, not in
        // the activity's layout.
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.text_download_progress);
        assertTrue(percent.getText().toString(), percent.getText().toString().contains("40"));
    }

    @Test
    public void sentMediaCarriesItsLengthAndSize() {
        MessageItem item = new MessageItem();
        // One item is converted under three content types. The voice duration of 15000 must come
        // back as both the audio and the video duration, and the recordTime of 2048 as the file
        // size.
        item.setVoiceDuration(15_000);
        item.setRecordTime(2048L);
        item.setContentType(21);
        assertEquals(15_000, ((SNSAudioMessage) SnsMessageConverter.getInstance().convert(item)).getDuration());
        item.setContentType(22);
        assertEquals(15_000, ((SNSVideoMessage) SnsMessageConverter.getInstance().convert(item)).getDuration());
        item.setContentType(23);
        assertEquals(2048L, ((SNSFileMessage) SnsMessageConverter.getInstance().convert(item)).getFileSize());
    }

    @Test
    public void anEncryptedChatsVoiceMessageKeepsALinkWithAQuery() {
        // The file URL has a query of two parameters joined by an ampersand, and the round trip
        // must keep it whole.
        AudioMessage voice = new AudioMessage();
        voice.setFileUrl("https://media.example/voice.amr?mid=1&sig=2");
        // As getProtoBufBytes sends it when the chat's cipher is XMPP.
        byte[] sent = (new AudioMessageContent(voice).getText() + "</message>").getBytes(StandardCharsets.UTF_8);
        // Parses the bytes back into a message using a fresh MessageContext.
        AudioMessage read = (AudioMessage) CipherMsgUtils.getAdapterByBytes(new MessageContext(), sent);
        assertEquals("https://media.example/voice.amr?mid=1&sig=2", read.getFileUrl());
    }

    @Test
    public void pictureViewerOffersTheOriginalWithItsMediaSize() throws Exception {
        File thumb = File.createTempFile("thumb", ".jpg");
        // The single byte makes the thumbnail a non-empty file at the item's local path.
        Files.write(thumb.toPath(), new byte[] {1});
        MessageItem item = new MessageItem();
        item.setLocalPath(thumb.getPath());
        item.setMessageState(1);
        // 300000 is the media size the offer must show; the check only looks for 300 in the prompt
        // text.
        item.setRecordTime(300_000L);
        ArrayList<MessageItem> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewPagerActivity.class)
                .putParcelableArrayListExtra("picMessageList", list);
        PhotoViewPagerActivity viewer =
                Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().visible().get();

        String prompt = findText(viewer.getWindow().getDecorView(), "View original");
        assertTrue(prompt, prompt != null && prompt.contains("300"));
    }

    @Test
    public void aGroupPictureIsNotRefusedAsSentToANonFriend() {
        // Marks the account invalid in shared preferences; the finally block resets it to false so
        // later tests are unaffected.
        UserPreferences.getInstance().putBoolean("isAccountInvalid", true);
        MessageItem picture = groupMessage("group-pic");
        // A private group picture; sendAndWait gets two fresh latches, each with count 1.
        picture.setPrivate(true);
        try {
            MessageDispatcher2.getInstance().sendAndWait(picture, new CountDownLatch(1), new CountDownLatch(1));
        } finally {
            UserPreferences.getInstance().putBoolean("isAccountInvalid", false);
        }
        // getDirection must read 1 after the send attempt.
        assertEquals(1, picture.getDirection());
    }

    @Test
    public void aGroupRecallGoesOutAsAGroupMessage() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        ShadowLog.clear();
        // The recall runs on its own thread while the test polls Robolectric's log up to 50 times,
        // 100 ms apart. It looks for one line naming both the message id and the groupchat type;
        // the colons in the match are the log's own characters.
        new Thread(() -> ChatSendManager.getInstance().revokeMessage(groupMessage("group-1"))).start();
        boolean sent = false;
        for (int i = 0; i < 50 && !sent; i++) {
            Thread.sleep(100);
            sent = ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("msgId：group-1")
                    && log.msg.contains("type：groupchat"));
        }
        assertTrue(sent);
    }

    @Test
    public void aMergedPictureTakesOverItsDownloadProgress() {
        MessageItem picture = new MessageItem();
        // As MediaDownloader reports a download step.
        picture.setPriority(40);
        ArrayList<CombinedMsgItem> items = new ArrayList<>();
        items.add(new CombinedMsgItem());
        // The picture's progress must pass to the first combined item, so 40 in gives 40 out.
        CombinedMsgItemUtil.replaceCombinedItemMedia(picture, items);
        assertEquals(40, items.get(0).getProgressValue());
    }

    @Test
    public void aReceivedFriendsPictureIsFetchedWithoutTheGroupRequest() throws Exception {
        MessageItem picture = new MessageItem();
        picture.setMessageId("friend-pic");
        // A received one-to-one picture, with flag 1 and sender flag 2, unlike groupMessage.
        picture.setFlagA(1);
        picture.setSenderFlag(2);
        picture.setMessageTimestamp(7L);
        picture.setSummary("friend-pic.jpg");
        // sendNow is expected to register a download task keyed by the message id.
        MessageDispatcher2.getInstance().sendNow(picture);
        // downloadTasks is private, so it is read by reflection from the manager instance.
        Field tasks = MediaDownloadManager.class.getDeclaredField("downloadTasks");
        tasks.setAccessible(true);
        MediaDownloadTask task = ((Map<String, MediaDownloadTask>) tasks.get(MediaDownloadManager.getInstance()))
                .get("friend-pic");
        // The task is taken out first and cancelled before the check, so it is cancelled even if
        // the assertion then fails.
        MediaDownloadManager.getInstance().cancelTask("friend-pic");
        assertNull(task.getParams().getGroupId());
    }

    @Test
    public void aFriendsPictureTheServerFailsToStoreIsResentAsASingleMessage() throws Exception {
        // try-with-resources closes the local store server at the end; its answer to
        // /queryFileStatus carries res 0.
        try (LocalStoreServer server = TestServers.store()) {
            server.answer("/queryFileStatus", "{\"res\":0}");
            // The system property points the file-status query at the local server; the finally
            // block clears it.
            System.setProperty("grs.url.social.mtsServer", server.baseUrl());
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            // An account object with country code CN is installed for the query and reset to null
            // in finally.
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            // One-to-one: the failure sets msg_status to 2 first, so a status read sent every message as a group's.
            MessageItem picture = groupMessage("friend-pic-2");
            picture.setFlagA(1);
            picture.setContentType(2);
            ShadowLog.clear();
            Method query = MediaFileQueryTask.class.getDeclaredMethod("queryFileStatus", MessageItem.class,
                    String.class, String.class);
            query.setAccessible(true);
            // queryFileStatus is private, so it is called by reflection on a task built without
            // latches.
            query.invoke(new MediaFileQueryTask(null, "mid-1", "code-1", null, null), picture, "mid-1", "code-1");
            boolean sent = false;
            for (int i = 0; i < 50 && !sent; i++) {
                Thread.sleep(100);
                // Success is a log line containing SingleMessage within about 5 s.
                sent = ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("SingleMessage"));
            }
            assertTrue(sent);
        } finally {
            System.clearProperty("grs.url.social.mtsServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
        }
    }

    @Test
    public void aPictureWhoseStatusQueryMeetsANetworkErrorReleasesTheForwardWaitingOnIt() throws Exception {
        // Points the server property at port 1 on the local host, so the status query meets a
        // network error.
        System.setProperty("grs.url.social.mtsServer", "http://127.0.0.1:1");
        try {
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            CountDownLatch content = new CountDownLatch(1);
            CountDownLatch thumb = new CountDownLatch(1);
            MessageItem picture = groupMessage("forward-pic");
            picture.setContentType(2);
            Method query = MediaFileQueryTask.class.getDeclaredMethod("queryFileStatus", MessageItem.class,
                    String.class, String.class);
            query.setAccessible(true);
            // The two latches are handed to the task, each starting at 1.
            query.invoke(new MediaFileQueryTask(null, "mid-1", "code-1", content, thumb), picture, "mid-1", "code-1");
            // Idles the main looper for 2 s; a sum of 0 means both latches were counted down.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(0, content.getCount() + thumb.getCount());
        } finally {
            System.clearProperty("grs.url.social.mtsServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
        }
    }

    /**
     * Builds a message with flag 2, sender flag 1 and 555 as both timestamp and deliver time.
     * Several tests share it, and some change its flags afterwards.
     */
    private static MessageItem groupMessage(String id) {
        MessageItem item = new MessageItem();
        item.setMessageId(id);
        item.setFlagA(2);
        item.setSenderFlag(1);
        item.setMessageTimestamp(555L);
        item.setDeliverTimeText(555L);
        return item;
    }

    /**
     * Searches depth-first in child order for the first TextView whose text starts with the prefix
     * and returns its full text, or null if none matches.
     */
    private static String findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
