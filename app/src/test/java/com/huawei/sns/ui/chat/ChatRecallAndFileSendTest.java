package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One-to-one chat (job 13), the paths beside plain text: the input bar's "+" panel sends a picture
 * picked in the album and a file picked in the file picker, each stored as a message to the friend
 * and shown in the chat; a received picture's long-press menu deletes it (recalling a sent text:
 * ChatImServerTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ChatRecallAndFileSendTest {
    private static final long SELF_ID = 10086L;

    private static final long FRIEND_ID = 7654321L;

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

    /** The device's media store, holding one picture whose file is beach.jpg. */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {"_data"});
            cursor.newRow().add("_id", 7).add("bucket_id", "camera").add("bucket_display_name", "Camera")
                    .add("_data", picture().getPath());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void plusPanelSendsAPictureFromTheAlbumAndAFile() throws Exception {
        // The media store is the device's: a system app's provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        PackageInfo media = new PackageInfo();
        media.packageName = "com.android.providers.media";
        media.applicationInfo = new ApplicationInfo();
        media.applicationInfo.packageName = media.packageName;
        media.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = MediaStore.AUTHORITY;
        provider.packageName = media.packageName;
        provider.applicationInfo = media.applicationInfo;
        media.providers = new ProviderInfo[] {provider};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(media);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = picture();
        File notes = new File(picture.getParentFile(), "notes.pdf");
        for (File file : new File[] {picture, notes}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        SingleChatActivity chat = openChat();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        ChatTaps.tap(chat, chat.findViewById(ResourceIds27.chat_add_button_container));
        ChatTaps.tap(chat, chat.getString(SnsResource.sns_chat_photo));
        Intent albumIntent = Shadows.shadowOf(chat).getNextStartedActivity();
        AlbumPicBrowserActivity album = Robolectric.buildActivity(AlbumPicBrowserActivity.class, albumIntent)
                .setup().get();
        GridView pictures = album.findViewById(R.id.sns_picture_gridview);
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        View cell = pictures.getAdapter().getView(0, null, pictures);
        findCheckBox(cell).performClick();
        album.findViewById(R.id.send_text).performClick();
        Shadows.shadowOf(chat).receiveResult(albumIntent, Shadows.shadowOf(album).getResultCode(),
                Shadows.shadowOf(album).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 1);

        ChatTaps.tap(chat, chat.findViewById(ResourceIds27.chat_add_button_container));
        ChatTaps.tap(chat, chat.getString(SnsResource.sns_chat_file));
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1).performClick();

        // Both are stored as messages to the friend and shown; their upload is the media server's.
        waitFor(() -> list.getAdapter().getCount() == 2);
        MessageItem sentPicture = (MessageItem) list.getAdapter().getItem(0);
        MessageItem sentFile = (MessageItem) list.getAdapter().getItem(1);
        assertEquals(2, sentPicture.getContentType());
        assertEquals("notes.pdf", sentFile.getText());
        for (MessageItem sent : new MessageItem[] {sentPicture, sentFile}) {
            assertNotNull(ChatManager.getInstance().getMessageByName(sent.getMessageId()));
            assertEquals(1, sent.getFlagA());
            assertEquals(String.valueOf(FRIEND_ID), sent.getServerTimeValue());
            assertEquals(String.valueOf(SELF_ID), sent.getSenderIdValue());
        }
    }

    private static File picture() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(folder.mkdirs() || folder.isDirectory());
        return new File(folder, "beach.jpg");
    }

    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void receivedPictureOffersDeleteAndDeleteRemovesIt() throws Exception {
        MessageItem received = new MessageItem();
        received.setMessageTimestamp(FRIEND_ID);
        received.setFlagA(1);
        received.setSenderFlag(2);
        received.setContentType(2);
        received.setMessageId("received-pic");
        received.setSenderId(String.valueOf(FRIEND_ID));
        received.setDeliverTimeText(SELF_ID);
        received.setExpireTime(System.currentTimeMillis() - 60000);
        ChatManager.getInstance().insertMessage(received);

        SingleChatActivity chat = openChat();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The avatar is long-clickable too but lets a one-to-one chat's long press pass: the picture takes it.
        assertTrue(longPressTaken(list.getAdapter().getView(0, null, list)));
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        RecyclerView menuList = findMenuList(menu.getContentView());
        RecyclerView.Adapter adapter = menuList.getAdapter();
        String delete = chat.getString(SnsResource.sns_delete);
        View deleteRow = null;
        for (int i = 0; i < adapter.getItemCount() && deleteRow == null; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menuList, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (hasText(holder.itemView, delete)) {
                deleteRow = holder.itemView;
            }
        }
        // The picture menu's items are matched by their names against the string the handler compares with.
        assertNotNull(deleteRow);
        deleteRow.performClick();
        waitFor(() -> ChatManager.getInstance().getMessageByName("received-pic") == null);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView findMenuList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findMenuList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private SingleChatActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        return Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
    }

    private static boolean longPressTaken(View view) {
        if (view.isLongClickable() && view.performLongClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (longPressTaken(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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
}
