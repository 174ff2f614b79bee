package com.huawei.sns.ui.chat.singledetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Exporting a chat's history: with the storage permission granted, the export screen
 * writes the chat's messages as a JSON text file into a zip named after the chat partner, in the
 * export folder, and its progress dialog closes for good with the Exported to toast. A group's
 * export with attachments names each member who sent a message, and a received picture and file
 * by their names, with their downloaded files in files/ under the names that the records give.
 * A chat without messages exports nothing; without the permission the first export asks for it
 * and exports nothing yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ExportChatActivityTest {
    private static final long FRIEND_ID = 1234567L;

    private static final long GROUP_ID = 42L;

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void exportWritesTheChatsMessagesIntoAZipNamedAfterThePartner() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Bob");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        storeText("m-1", 2, "Hello Ann");
        storeText("m-2", 1, "Hello Bob");
        // A sent picture holds no text: its local path is its file.
        MessageItem picture = new MessageItem();
        picture.setMessageTimestamp(FRIEND_ID);
        picture.setFlagA(1);
        picture.setSenderFlag(1);
        picture.setContentType(2);
        picture.setLocalPath("/sdcard/DCIM/sunset.jpg");
        picture.setMessageId("m-3");
        picture.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(picture);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's storage has room (4 GB) for the export.
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);

        Intent intent = new Intent(app, ExportChatActivity.class);
        intent.putExtra("exportchatactivity_key_userid", FRIEND_ID);
        intent.putExtra("exportchatactivity_key_name", "Bob");
        intent.putExtra("exportchatactivity_key_fromtype", 2);
        ExportChatActivity activity = Robolectric.buildActivity(ExportChatActivity.class, intent).setup().get();
        ScreenTaps.tap(activity.findViewById(ResourceIds27.llt_only_text));
        ScreenTaps.tap(activity.findViewById(ResourceIds27.button_export));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExportProgressDialog);
        awaitExported(activity);
        // The dialog closed with the toast and opened only once: a second show could come after
        // the export's end and reopen it at 0 %.
        assertFalse(dialog.isShowing());
        assertEquals(1, Collections.frequency(ShadowDialog.getShownDialogs(), dialog));
        Map<String, byte[]> entries = unzip("-chatwithBob.zip");
        List<String> contents = new ArrayList<>();
        JSONArray records = records(entries);
        for (int i = 0; i < records.length(); i++) {
            contents.add(records.getJSONObject(i).getString(activity.getString(SnsResource.sns_export_prefix_content)));
        }
        assertTrue(contents.toString(), contents.contains("Hello Ann"));
        assertTrue(contents.toString(), contents.contains("Hello Bob"));
        assertTrue(contents.toString(), contents.contains("[sunset.jpg]"));
    }

    /**
     * A group's export with attachments names the member who sent each received message, names a
     * received picture and file by their names and copies the files that they were downloaded to
     * into files/: a received item keeps the member's name as its sender name, the download
     * address as its local path until a file is downloaded there, and a picture's downloaded image
     * as its thumbnail path. Each picture's copy is named as its record names it: this phone's own
     * beach.jpg, sent after Bob's, takes the next free name, beach(1).jpg, in its record too.
     */
    @Test
    public void groupExportWithAttachmentsNamesEachSenderAndCopiesReceivedMedia() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        File image = new File(app.getExternalFilesDir(null), "Sns/msg/image/9177AF72.jpg");
        File notes = new File(app.getExternalFilesDir(null), "LinkNow/Message/Download/notes.pdf");
        assertTrue(image.getParentFile().mkdirs() && notes.getParentFile().mkdirs());
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        Files.write(notes.toPath(), "Minutes".getBytes(StandardCharsets.UTF_8));
        storeFromBob("g-1", 1, "Hello team", "", "");
        // The picture shows its downloaded image; the file was downloaded, into its local path.
        storeFromBob("g-2", 2, "beach.jpg", "http://127.0.0.1/file/e5a00aa9", image.getPath());
        storeFromBob("g-3", 23, "notes.pdf", notes.getPath(), "");
        // A sent picture holds no text: its local path is its file, as its thumbnail path.
        File own = new File(image.getParentFile(), "beach.jpg");
        Files.write(own.toPath(), new byte[] {4, 5, 6});
        MessageItem sent = new MessageItem();
        sent.setMessageTimestamp(GROUP_ID);
        sent.setFlagA(2);
        sent.setSenderFlag(1);
        sent.setContentType(2);
        sent.setLocalPath(own.getPath());
        sent.setThumbnailPath(own.getPath());
        sent.setMessageId("g-4");
        sent.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(sent);

        Intent intent = new Intent(app, ExportChatActivity.class);
        intent.putExtra("exportchatactivity_key_userid", GROUP_ID);
        intent.putExtra("exportchatactivity_key_name", "Team");
        intent.putExtra("exportchatactivity_key_fromtype", 2);
        ExportChatActivity activity = Robolectric.buildActivity(ExportChatActivity.class, intent).setup().get();
        ScreenTaps.tap(activity.findViewById(ResourceIds27.llt_img_text));
        ScreenTaps.tap(activity.findViewById(ResourceIds27.button_export));
        awaitExported(activity);

        Map<String, byte[]> entries = unzip("-chatwithTeam.zip");
        JSONArray records = records(entries);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            if (i < 3) {
                assertEquals("Bob", records.getJSONObject(i).getString(
                    activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname)));
            }
            contents.add(records.getJSONObject(i).getString(activity.getString(SnsResource.sns_export_prefix_content)));
        }
        assertEquals(Arrays.asList("Hello team", "[beach.jpg]", "[notes.pdf]", "[beach(1).jpg]"), contents);
        assertArrayEquals(new byte[] {1, 2, 3}, entries.get("files/beach.jpg"));
        assertArrayEquals(new byte[] {4, 5, 6}, entries.get("files/beach(1).jpg"));
        assertArrayEquals("Minutes".getBytes(StandardCharsets.UTF_8), entries.get("files/notes.pdf"));
        activity.finish();
    }

    @Test
    public void aChatWithoutMessagesExportsNothing() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ExportChatActivity activity = openExport();
        ScreenTaps.tap(activity.findViewById(ResourceIds27.button_export));
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(SnsResource.sns_not_conversation_info), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ExportRecordsUtil.getExportDir()).listFiles((dir, name) -> name.endsWith(".zip")) == null
                || new File(ExportRecordsUtil.getExportDir()).listFiles((dir, name) -> name.endsWith(".zip")).length == 0);
    }

    @Test
    public void withoutTheStoragePermissionTheExportAsksForIt() {
        AccountManager.getInstance().setUserId(10086L);
        storeText("m-1", 2, "Hello Ann");
        // The checker keeps a result for two seconds; this export checks afresh.
        StoragePermissionChecker.getInstance().resetCheckTime();

        ExportChatActivity activity = openExport();
        ScreenTaps.tap(activity.findViewById(ResourceIds27.button_export));
        ShadowLooper.idleMainLooper();

        String[] requested = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, requested[0]);
        assertEquals(null, ShadowToast.getLatestToast());
    }

    private static ExportChatActivity openExport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportChatActivity.class);
        intent.putExtra("exportchatactivity_key_userid", FRIEND_ID);
        intent.putExtra("exportchatactivity_key_name", "Bob");
        intent.putExtra("exportchatactivity_key_fromtype", 2);
        return Robolectric.buildActivity(ExportChatActivity.class, intent).setup().get();
    }

    private static void storeText(String id, int direction, String text) {
        MessageItem item = new MessageItem();
        item.setMessageTimestamp(FRIEND_ID);
        item.setFlagA(1);
        item.setSenderFlag(direction);
        item.setContentType(1);
        item.setContentText(text);
        item.setMessageId(id);
        item.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(item);
    }

    /**
     * Stores a message that Bob sent to the group as the group chat keeps a received one: his name
     * as its sender name, its text (a picture's or file's name), its local and thumbnail paths.
     */
    private static void storeFromBob(String id, int type, String text, String localPath, String thumbnailPath) {
        MessageItem item = new MessageItem();
        item.setMessageTimestamp(GROUP_ID);
        item.setFlagA(2);
        item.setSenderFlag(2);
        item.setMessageText("Bob");
        item.setContentType(type);
        item.setContentText(text);
        item.setLocalPath(localPath);
        item.setThumbnailPath(thumbnailPath);
        item.setMessageId(id);
        item.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(item);
    }

    private static void awaitExported(ExportChatActivity activity) throws InterruptedException {
        String exported = activity.getString(SnsResource.sns_has_export, "").trim();
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(exported); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(exported));
    }

    /** The entries of the one zip in the export folder whose name ends as given, by their names. */
    private static Map<String, byte[]> unzip(String suffix) throws IOException {
        File[] zips = new File(ExportRecordsUtil.getExportDir()).listFiles((dir, name) -> name.endsWith(suffix));
        assertEquals(1, zips.length);
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.put(entry.getName(), read(zip));
            }
        }
        return entries;
    }

    /** The records of the export's text file (message-TIMESTAMP.txt). */
    private static JSONArray records(Map<String, byte[]> entries) throws Exception {
        String text = entries.keySet().stream().filter(name -> name.startsWith("message-")).findFirst().get();
        return new JSONArray(new String(entries.get(text), StandardCharsets.UTF_8));
    }

    private static byte[] read(ZipInputStream zip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = zip.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
