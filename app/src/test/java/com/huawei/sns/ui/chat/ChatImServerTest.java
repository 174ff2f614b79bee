package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.ElapsedTimeFormatter;
import com.huawei.appgallery.quicknotekit.GroupKeyManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalMediaServer;
import com.huawei.appgallery.quicknotekit.MCodeCallbackManager;
import com.huawei.appgallery.quicknotekit.ModuleInfo;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.widget.ChatImage;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.framework.widget.HwBottomNavigationView;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.IntStream;

/**
 * One-to-one chat and conversations against the IM server's and the key servers' stand-ins: a
 * typed text is confirmed (state "sent") and can be recalled, leaving the recall's tip, also when the chat is opened
 * again, and the friend's phone gets the recall; a text that the friend sends from a connection of their own shows in
 * the conversation list, whose row opens the chat with it, until the friend recalls it; one that comes while the
 * sign-in's offline messages are still due, let through by the next, leaves them due. Group chat: a
 * member's text shows in the group chat that its notification opens; a text recalled in the group chat leaves the
 * recall's tip and is recalled on the other member's phone. The input bar's "+" panel sends a picture picked in the
 * album and a file picked in the file picker: each is uploaded to the media server's stand-in and confirmed, the
 * file's row showing its size, and the friend's connection gets its address there; the picture, sent on by the
 * friend's phone, shows in the open chat and in an open group chat with its image loaded from the media server, and
 * the file that it sends on shows the same size. A voice recording that the friend's phone, running this app, sends
 * on shows as a voice bubble of its length. Two media codes asked for at once take one request to the IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ChatImServerTest {
    private static final long FRIEND_ID = 7654321L;

    private static final long GROUP_ID = 42L;

    private LocalImServer im;

    @Before
    public void signIn() throws Exception {
        im = TestServers.im(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Carol");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        // The chat-key service, which has no stand-in, would answer that the chat with a friend without keys is not
        // end-to-end encrypted (its category 99 is the SNS module's, ChatSendManager.prepareMessage).
        GroupKeyManager.getInstance().updateCipherStatus(new ChatKeyInfo(99, Type.chat, String.valueOf(FRIEND_ID)),
            2001, (ModuleHandler) ImManager.getInstance().getHandler());
    }

    @After
    public void signOut() throws Exception {
        AccountLoginManager.getInstance().logout();
        TestServers.close(im);
    }

    @Test
    public void sentTextIsConfirmedAndRecalled() throws Exception {
        LocalImServer.Client friend = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(friend::isSignedIn);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithFriend()).setup().get();
        InputModView input = chat.findViewById(ResourceIds27.input_mod);
        input.setInputText("See you at six");
        ChatTaps.tap(chat, input.findViewById(ResourceIds27.chat_send_button_container));
        waitFor(() -> sent() != null && sent().getMessageState() == 2);
        assertEquals("See you at six", sent().getText());
        waitFor(() -> friend.messages().size() == 1);
        String handed = friend.messages().get(0);

        ListView list = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> ((MessageItem) list.getAdapter().getItem(0)).getMessageState() == 2);
        // Confirmed within the second after the tap, the text's row shows no sending circle once that second is over.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chat_pic_progress).getVisibility());
        recall(chat, list);
        // The server confirms the retract; the message shows as recalled, and so it is kept.
        waitFor(() -> ((MessageItem) list.getAdapter().getItem(0)).getContentType() == 29);
        assertTrue(im.received().contains("IQ socialim:iq:retract"));
        // The friend's phone gets the recall of the text it was handed.
        waitFor(() -> friend.recalled().contains(handed));
        Predicate<View> tip = view -> view instanceof TextView
                && ((TextView) view).getText().toString().startsWith(chat.getString(SnsResource.sns_recall_message));
        assertNotNull(find(list.getAdapter().getView(0, null, list), tip));
        chat.finish();
        SingleChatActivity again = Robolectric.buildActivity(SingleChatActivity.class, chatWithFriend()).setup().get();
        ListView reopened = (ListView) find(again.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> reopened.getAdapter().getCount() == 1);
        assertNotNull(find(reopened.getAdapter().getView(0, null, reopened), tip));
        friend.close();
    }

    @Test
    public void textFromTheFriendsConnectionShowsInConversationsAndChatUntilRecalled() throws Exception {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client friend = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(friend::isSignedIn);
        String id = friend.sendText("10086@cn", "Are you there?");

        View conversations = main.getWindow().getDecorView();
        // The list queries a change at once only 700 ms after its last query; one that comes sooner (the text may, after
        // the start's query) is posted for the rest of the 700 ms on the main looper, whose clock the wait moves on.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return find(conversations, text("Are you there?")) != null;
        });
        // The conversation's row opens the chat once its keys are ready (the key servers list both users' keys).
        View row = find(conversations, text("Are you there?"));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        // Past the list's fast-tap guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null
            && SingleChatActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, opened[0]).setup().get();
        ListView messages = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertNotNull(find(messages.getAdapter().getView(0, null, messages), text("Are you there?")));
        friend.recall("10086@cn", id);
        // The open chat shows the recall, with the friend's name, in the text's place.
        String recalled = chat.getString(SnsResource.sns_someone_recall_message, "Carol");
        waitFor(() -> find(messages.getAdapter().getView(0, null, messages), text(recalled)) != null);
        chat.finish();
        // Opened again, the chat shows the recall in the text's place.
        chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithFriend()).setup().get();
        ListView reopened = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> reopened.getAdapter().getCount() == 1
            && ((MessageItem) reopened.getAdapter().getItem(0)).getContentType() == 29);
        chat.finish();
        friend.close();
    }

    /** A text that comes while the sign-in's offline messages are still due, let through by the next, leaves them due. */
    @Test
    public void textsThatComeBeforeTheOfflineMessagesLeaveThemDue() throws Exception {
        LocalImServer.Client friend = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(friend::isSignedIn);
        waitFor(() -> IMManager.getInstance().isLogged());
        // As just after a sign-in, before the server has sent what came while the phone was off.
        ModuleInfo module = ((ModuleHandler) ImManager.getInstance().getHandler()).getModuleInfo();
        module.setOfflineFinished(false);
        friend.sendText("10086@cn", "First");
        waitFor(() -> im.received().contains("MESSAGE 10086@cn"));
        // The first is held for up to 3 s; the second, coming meanwhile, lets it through.
        TimeUnit.MILLISECONDS.sleep(500);
        friend.sendText("10086@cn", "Second");
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).stream()
            .anyMatch(message -> "First".equals(message.getText())));
        assertFalse(module.isOfflineFinished());
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).stream()
            .anyMatch(message -> "Second".equals(message.getText())));
        friend.close();
    }

    /** Two texts from a friend count 2 on the Messages tab and on her row until her chat is opened. */
    @Test
    public void twoTextsFromAFriendCountOnTheMessagesTabAndHerRowUntilHerChatIsOpened() throws Exception {
        // Alice: a friend whose chat no other test has opened (the chat open now reads a text as it comes).
        User alice = new User();
        alice.setUserId(1234567L);
        alice.setNickName("Alice");
        alice.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(alice));
        ActivityController<MarketActivity> main = Robolectric.buildActivity(MarketActivity.class).setup();
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client friend = im.connect("1234567@cn", "phone");
        waitFor(friend::isSignedIn);
        friend.sendText("10086@cn", "Are you there?");
        friend.sendText("10086@cn", "Call me");

        View window = main.get().getWindow().getDecorView();
        View tabs = find(window, view -> view instanceof HwBottomNavigationView);
        Predicate<View> two = text("2").and(View::isShown);
        // Her conversation's row, once it lists (a change is queried 700 ms after the last query).
        View[] row = new View[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            row[0] = find(window, text("Alice"));
            while (row[0] != null && !(row[0].getParent() instanceof ListView)) {
                row[0] = (View) row[0].getParent();
            }
            return row[0] != null && find(row[0], two) != null && find(tabs, two) != null;
        });
        // Opened, her chat reads both texts: the count leaves the row and the tab.
        ActivityController<SingleChatActivity> chat = Robolectric.buildActivity(SingleChatActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", 1234567L))
            .setup();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return find(window, text("Alice").and(View::isShown)) != null && find(window, two) == null;
        });
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        friend.close();
    }

    @Test
    public void groupMembersTextShowsInTheGroupChatThatItsNotificationOpens() throws Exception {
        Robolectric.buildActivity(MarketActivity.class).setup();
        waitFor(() -> IMManager.getInstance().isLogged());
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        GroupMember carol = new GroupMember();
        // The member's group id, user id and nickname in the group.
        carol.setGroupId(GROUP_ID);
        carol.setUserId(FRIEND_ID);
        carol.setEncryptedInfo("Carol");
        assertTrue(GroupMemberManager.getInstance().saveMember(carol));
        LocalImServer.Client member = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(member::isSignedIn);
        // The user greets the group first: the server knows a group's members by what they have sent to it.
        Intent groupChat = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
            .putExtra("groupId", GROUP_ID);
        ActivityController<GroupChatActivity> greeting = Robolectric.buildActivity(GroupChatActivity.class, groupChat)
            .setup();
        InputModView input = greeting.get().findViewById(ResourceIds27.input_mod);
        input.setInputText("Hi all");
        input.findViewById(ResourceIds27.chat_send_button_container).performClick();
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(GROUP_ID).stream()
            .anyMatch(message -> message.getMessageState() == 2));
        greeting.pause().stop().destroy();

        member.sendText(GROUP_ID + "@group.cn", "Hello from Carol");
        NotificationManager notifications = RuntimeEnvironment.getApplication()
            .getSystemService(NotificationManager.class);
        // The notification is posted after a short delay of the app's clock.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return !Shadows.shadowOf(notifications).getAllNotifications().isEmpty();
        });
        Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        Intent opened = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().get();
        ListView messages = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> IntStream.range(0, messages.getAdapter().getCount()).anyMatch(
            row -> find(messages.getAdapter().getView(row, null, messages), text("Hello from Carol")) != null));
        member.close();
    }

    @Test
    public void textRecalledInTheGroupChatIsRecalledOnTheOtherMembersPhone() throws Exception {
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        LocalImServer.Client member = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(member::isSignedIn);
        // The member speaks first: the server knows a group's members by what they have sent to it.
        member.sendText(GROUP_ID + "@group.cn", "Hello from Carol");
        waitFor(() -> im.received().contains("MESSAGE " + GROUP_ID + "@group.cn"));
        Intent groupChat = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
            .putExtra("groupId", GROUP_ID);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, groupChat).setup().get();
        InputModView input = chat.findViewById(ResourceIds27.input_mod);
        input.setInputText("Lunch at noon");
        ChatTaps.tap(chat, input.findViewById(ResourceIds27.chat_send_button_container));
        waitFor(() -> member.messages().size() == 1);
        ListView list = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> list.getAdapter().getCount() == 1
            && ((MessageItem) list.getAdapter().getItem(0)).getMessageState() == 2);
        recall(chat, list);
        waitFor(() -> ((MessageItem) list.getAdapter().getItem(0)).getContentType() == 29);
        assertNotNull(find(list.getAdapter().getView(0, null, list), view -> view instanceof TextView
            && ((TextView) view).getText().toString().startsWith(chat.getString(SnsResource.sns_recall_message))));
        // The other member's phone gets the recall of the text it was handed.
        waitFor(() -> member.recalled().contains(member.messages().get(0)));
        chat.finish();
        member.close();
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
    public void plusPanelSendsAPictureAndAFileThatReachTheFriendsConnection() throws Exception {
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
        File notes = new File(picture().getParentFile(), "notes.pdf");
        Files.write(picture().toPath(), new byte[2048]);
        Files.write(notes.toPath(), "Minutes of the meeting".getBytes());
        LocalMediaServer mediaServer = new LocalMediaServer();
        Robolectric.buildActivity(MarketActivity.class).setup();
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client friend = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(friend::isSignedIn);

        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithFriend()).setup().get();
        ChatTaps.tap(chat, chat.findViewById(ResourceIds27.chat_add_button_container));
        ChatTaps.tap(chat, chat.getString(SnsResource.sns_chat_photo));
        Intent albumIntent = Shadows.shadowOf(chat).getNextStartedActivity();
        AlbumPicBrowserActivity album = Robolectric.buildActivity(AlbumPicBrowserActivity.class, albumIntent)
                .setup().get();
        GridView pictures = album.findViewById(R.id.sns_picture_gridview);
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        find(pictures.getAdapter().getView(0, null, pictures), view -> view instanceof CheckBox).performClick();
        album.findViewById(R.id.send_text).performClick();
        Shadows.shadowOf(chat).receiveResult(albumIntent, Shadows.shadowOf(album).getResultCode(),
                Shadows.shadowOf(album).getResultIntent());
        waitFor(() -> sent() != null && sent().getMessageState() == 2);
        assertEquals(2, sent().getContentType());

        ChatTaps.tap(chat, chat.findViewById(ResourceIds27.chat_add_button_container));
        ChatTaps.tap(chat, chat.getString(SnsResource.sns_chat_file));
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1).performClick();
        // A file is uploaded once more with its media id, a second later.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return friend.media().size() == 2 && sent().getMessageState() == 2;
        });
        assertEquals("notes.pdf", sent().getText());
        // The file's row shows its size, which the server's confirmation leaves as it was.
        ListView rows = (ListView) find(chat.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> rows.getAdapter().getCount() == 2
            && find(rows.getAdapter().getView(1, null, rows), text("22 B")) != null);
        List<MessageItem> messages = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        assertEquals(2, messages.size());
        assertArrayEquals(Files.readAllBytes(new File(messages.get(0).getLocalPath()).toPath()),
            download(friend.media().get(0)));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), download(friend.media().get(1)));
        // The friend's phone, running this app, says a word and, once her row names her (the list's redraw for a
        // sender it had not met is over), sends the picture on: the open chat's row draws the image loaded from the
        // media server.
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        friend.sendText("10086@cn", "Look at this");
        waitFor(() -> find(rows, view -> "Carol".equals(String.valueOf(view.getContentDescription()))) != null);
        friend.sendAgain("10086@cn", friend.messages().get(0));
        waitFor(() -> drawsDownloadedPicture(rows));
        assertArrayEquals(Files.readAllBytes(picture().toPath()),
            Files.readAllBytes(Paths.get(sent().getThumbnailPath())));
        // It sends the file on: its card shows the same size.
        friend.sendAgain("10086@cn", friend.messages().get(1));
        waitFor(() -> rows.getAdapter().getCount() == 5
            && find(rows.getAdapter().getView(4, null, rows), text("22 B")) != null);
        chat.finish();
        // In a group that the user has greeted, the friend's phone does the same: the open group chat's row draws it.
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        GroupChatActivity team = Robolectric.buildActivity(GroupChatActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("groupId", GROUP_ID))
            .setup().get();
        InputModView input = team.findViewById(ResourceIds27.input_mod);
        input.setInputText("Hi all");
        ChatTaps.tap(team, input.findViewById(ResourceIds27.chat_send_button_container));
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(GROUP_ID).stream()
            .anyMatch(message -> message.getMessageState() == 2));
        friend.sendText(GROUP_ID + "@group.cn", "Hello from Carol");
        ListView teamRows = (ListView) find(team.getWindow().getDecorView(), view -> view instanceof ListView);
        waitFor(() -> find(teamRows, view -> "Carol".equals(String.valueOf(view.getContentDescription()))) != null);
        friend.sendAgain(GROUP_ID + "@group.cn", friend.messages().get(0));
        waitFor(() -> drawsDownloadedPicture(teamRows));
        team.finish();
        friend.close();
        mediaServer.close();
    }

    /** The device's microphone: a recording's file holds the sound once it stops (Robolectric's writes none). */
    @Implements(MediaRecorder.class)
    public static final class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), "#!AMR\n".getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void voiceThatTheFriendsPhoneSendsShowsAsAVoiceBubbleOfItsLength() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LocalMediaServer mediaServer = new LocalMediaServer();
        Robolectric.buildActivity(MarketActivity.class).setup();
        waitFor(() -> IMManager.getInstance().isLogged());
        LocalImServer.Client friend = im.connect(FRIEND_ID + "@cn", "phone");
        waitFor(friend::isSignedIn);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithFriend()).setup().get();
        // The talk button, held for a second (the recorder times a recording by the wall clock, in whole seconds).
        ChatTaps.tap(chat, chat.findViewById(ResourceIds27.voice_enter_button_container));
        Rect talk = new Rect();
        assertTrue(chat.findViewById(ResourceIds27.btnVoice).getGlobalVisibleRect(talk));
        View window = chat.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, talk.exactCenterX(),
            talk.exactCenterY(), 0));
        TimeUnit.MILLISECONDS.sleep(1100);
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, talk.exactCenterX(),
            talk.exactCenterY(), 0));
        // The friend's phone, running this app, gets the recording and sends it on to the user.
        waitFor(() -> friend.messages().size() == 1);
        friend.sendAgain("10086@cn", friend.messages().get(0));
        ListView rows = (ListView) find(window, view -> view instanceof ListView);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        TextView length = rows.getAdapter().getView(1, null, rows).findViewById(R.id.voice_duration);
        assertEquals(ElapsedTimeFormatter.formatDuration(1), length.getText().toString());
        chat.finish();
        friend.close();
        mediaServer.close();
    }

    @Test
    public void twoMediaCodesAskedForAtOnceTakeOneRequest() throws Exception {
        Robolectric.buildActivity(MarketActivity.class).setup();
        waitFor(() -> IMManager.getInstance().isLogged());
        long before = im.received().stream().filter("IQ socialim:iq:mcode"::equals).count();
        List<String> codes = new CopyOnWriteArrayList<>();
        // As an upload and a download that start together, for an account with no code asked for yet.
        MCodeCallbackManager.getInstance().fetchMCode("ModuleSNS", "20086", codes::add);
        MCodeCallbackManager.getInstance().fetchMCode("ModuleSNS", "20086", codes::add);
        waitFor(() -> codes.size() == 2);
        TimeUnit.SECONDS.sleep(1);
        assertEquals(codes.get(0), codes.get(1));
        assertEquals(before + 1, im.received().stream().filter("IQ socialim:iq:mcode"::equals).count());
    }

    /**
     * Whether the newest row that the list shows draws its message's downloaded picture: the picture's rounded frame is
     * filled from the bitmap decoded from the file at the message's thumbnail path.
     */
    private static boolean drawsDownloadedPicture(ListView rows) {
        MessageItem newest = (MessageItem) rows.getItemAtPosition(rows.getCount() - 1);
        View row = rows.getChildAt(rows.getCount() - 1 - rows.getFirstVisiblePosition());
        View picture = row == null ? null : find(row, view -> view instanceof ChatImage);
        if (newest.getThumbnailPath() == null || picture == null || picture.getWidth() == 0) {
            return false;
        }
        Canvas canvas = new Canvas(
            Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888));
        picture.draw(canvas);
        ShadowCanvas drawing = Shadows.shadowOf(canvas);
        if (drawing.getRoundRectPaintHistoryCount() == 0) {
            return false;
        }
        Bitmap drawn = ReflectionHelpers.getField(drawing.getLastDrawnRoundRect().paint.getShader(), "mBitmap");
        return Shadows.shadowOf(drawn).getDescription().contains("Bitmap for file:" + newest.getThumbnailPath() + " ");
    }

    /** Long-presses the first row of the list given and taps "Recall" in the menu that opens. */
    private static void recall(Activity chat, ListView list) {
        find(list.getAdapter().getView(0, null, list), View::isLongClickable).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) find(menu.getContentView(), view -> view instanceof RecyclerView);
        View recall = null;
        RecyclerView.Adapter<RecyclerView.ViewHolder> entries = items.getAdapter();
        for (int i = 0; i < entries.getItemCount(); i++) {
            RecyclerView.ViewHolder row = entries.createViewHolder(items, entries.getItemViewType(i));
            entries.bindViewHolder(row, i);
            recall = find(row.itemView, text(chat.getString(SnsResource.sns_recall))) != null ? row.itemView : recall;
        }
        assertNotNull(recall);
        recall.performClick();
    }

    private static File picture() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(folder.mkdirs() || folder.isDirectory());
        return new File(folder, "beach.jpg");
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Intent chatWithFriend() {
        return new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", FRIEND_ID);
    }

    private static MessageItem sent() {
        List<MessageItem> messages = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static Predicate<View> text(String text) {
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
