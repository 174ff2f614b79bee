/*
 * One-to-one chat tests in Robolectric on a fixed 360x800 dp xxhdpi screen, that is, 1080x2400 px.
 * Messages are stored in `ChatManager` before `SingleChatActivity` opens. The tests then drive the
 * screen with long presses, synthetic touch events, key events and activity results. Pop-up menus
 * and dialogs are read back through Robolectric shadows. The helpers search view trees depth-first
 * for the list, the menu's `RecyclerView`, the overflow button, a long-clickable view or a text,
 * and `waitFor` polls for up to about five seconds. Every test finishes the activity it opened
 * before returning.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ElapsedTimeFormatter;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.photo.photoview.PhotoViewPagerActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One-to-one chat, the paths beside plain text: a received picture's long-press menu deletes
 * it, a picture held in the viewer offers forward and save, a sent text's menu at the screen's foot opens above the touch, and select mode deletes the ticked messages (recalling a sent text, and the "+" panel sending a picture and a file: ChatImServerTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ChatRecallAndFileSendTest {
    /**
     * Own user id, the sender of sent messages and receiver of received ones.
     */
    private static final long SELF_ID = 10086L;

    /**
     * The friend whose chat `openChat` opens and who sends the received messages.
     */
    private static final long FRIEND_ID = 7654321L;

    /**
     * Stores the own id and the friend before each test; every message and the chat itself refer
     * to both.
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
    public void receivedPictureOffersDeleteAndDeleteRemovesIt() throws Exception {
        // One received message of type 2, from the friend to self, given a unique id so its
        // removal can be checked by name.
        MessageItem received = new MessageItem();
        received.setMessageTimestamp(FRIEND_ID);
        received.setFlagA(1);
        received.setSenderFlag(2);
        received.setContentType(2);
        received.setMessageId("received-pic");
        received.setSenderId(String.valueOf(FRIEND_ID));
        received.setDeliverTimeText(SELF_ID);
        // A minute in the past.
        received.setExpireTime(System.currentTimeMillis() - 60000);
        ChatManager.getInstance().insertMessage(received);

        SingleChatActivity chat = openChat();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The avatar is long-clickable too but lets a one-to-one chat's long press pass: the picture takes it.
        assertTrue(longPressTaken(list.getAdapter().getView(0, null, list)));
        // The latest pop-up window the app showed is the menu the long press opened.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        RecyclerView menuList = findMenuList(menu.getContentView());
        RecyclerView.Adapter adapter = menuList.getAdapter();
        String delete = chat.getString(SnsResource.sns_delete);
        View deleteRow = null;
        // The menu's list has not laid out its rows, so each item is bound into a freshly created
        // holder to read its text. The loop stops at the first holder showing the delete string.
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
        // The message must leave the store, then the list; each wait polls for up to about 5 s.
        waitFor(() -> ChatManager.getInstance().getMessageByName("received-pic") == null);
        // The row leaves the list; then the chat is closed, so that nothing it posts reaches a later test's start.
        waitFor(() -> list.getAdapter().getCount() == 0);
        chat.finish();
    }

    @Test
    public void holdingTheTalkButtonSendsAVoiceMessageOfTheRecordingsLength() throws Exception {
        // Grants the recording permission to the app through its shadow before the chat opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SingleChatActivity chat = openChat();
        // After the voice-entry container is tapped, the talk button's on-screen rectangle gives
        // the point where it is pressed and released.
        ScreenTaps.tap(chat.findViewById(ResourceIds27.voice_enter_button_container));
        View talk = chat.findViewById(ResourceIds27.btnVoice);
        Rect shown = ScreenTaps.shown(talk);
        long now = SystemClock.uptimeMillis();
        // Down at the button's centre; the up event below reuses the same down time and ends 1100
        // ms later.
        talk.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // The recorder times the recording by the wall clock, in whole seconds.
        TimeUnit.MILLISECONDS.sleep(1100);
        // The event time of `now + 1100` matches the real 1100 ms sleep before it.
        talk.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is a voice message of its length, not a file card of the recording.
        TextView length = list.getAdapter().getView(0, null, list).findViewById(R.id.voice_duration);
        assertNotNull(length);
        // Any length other than the formatted zero passes, so a recording read as 0 seconds fails.
        assertNotEquals(ElapsedTimeFormatter.formatDuration(0), length.getText().toString());
        chat.finish();
    }

    @Test
    public void theMenuOfASentTextAtTheScreensFootOpensAboveTheTouch() throws Exception {
        // Nine sent texts, enough that the last row lies low on the 2400 px screen.
        for (int n = 0; n < 9; n++) {
            MessageItem sent = new MessageItem();
            sent.setMessageTimestamp(FRIEND_ID);
            sent.setFlagA(1);
            sent.setSenderFlag(1);
            sent.setContentType(1);
            sent.setContentText("Hello " + n);
            sent.setMessageId("sent-" + n);
            sent.setSenderId(String.valueOf(SELF_ID));
            sent.setDeliverTimeText(FRIEND_ID);
            sent.setMessageState(2);
            // Expire times a minute ago plus `n`, so the nine messages differ by one each in their
            // order.
            sent.setExpireTime(System.currentTimeMillis() - 60000 + n);
            ChatManager.getInstance().insertMessage(sent);
        }

        SingleChatActivity chat = openChat();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 9);
        // The list is laid out first so its children exist and have screen positions.
        ScreenTaps.layOut(list);
        // The last child is the lowest visible row, whose text body is pressed.
        View body = list.getChildAt(list.getChildCount() - 1).findViewById(ResourceIds27.chat_body_text);
        Rect shown = new Rect();
        // A centre below 1700 px lies in roughly the bottom 30% of the 2400 px screen.
        assertTrue(body.getGlobalVisibleRect(shown) && shown.centerY() > 1700);
        long now = SystemClock.uptimeMillis();
        body.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // Runs the looper 1 ms past the long-press timeout with the finger still down, so the long
        // press fires.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 1L, TimeUnit.MILLISECONDS);
        // The root of the pop-up's content is the view added to the window manager, so its layout
        // parameters carry the pop-up's placement.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .getRootView();
        // The menu's height is read from its pop-up: with it, all the items lie above the touch, on the screen.
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) menu.getLayoutParams();
        // `place.y > 0` keeps the menu on screen, and `place.y` plus the menu's height below the
        // touch's centre keeps all of it above the touch. The message shows both numbers on
        // failure.
        assertTrue(place.y + " + " + menu.getHeight(), place.y > 0 && place.y + menu.getHeight() < shown.centerY());
        chat.finish();
    }

    @Test
    public void selectModeDeletesTheTickedMessagesAndBackLeavesIt() throws Exception {
        // Three received texts, "hi-0" to "hi-2".
        for (int n = 0; n < 3; n++) {
            MessageItem received = new MessageItem();
            received.setMessageTimestamp(FRIEND_ID);
            received.setFlagA(1);
            received.setSenderFlag(2);
            received.setContentType(1);
            received.setContentText("Hi " + n);
            received.setMessageId("hi-" + n);
            received.setSenderId(String.valueOf(FRIEND_ID));
            received.setDeliverTimeText(SELF_ID);
            received.setExpireTime(System.currentTimeMillis() - 60000 + n);
            ChatManager.getInstance().insertMessage(received);
        }

        SingleChatActivity chat = openChat();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Long-pressing the first row ("hi-0") enters select mode with that message ticked.
        selectFrom(chat, list);
        // The long-pressed message is ticked; a tap ticks the second. The action bar's menu offers what to do with them.
        ScreenTaps.tap(list.getChildAt(1));
        // The overflow button is found by its simple class name in the window's view tree.
        View more = findOverflow(chat.getWindow().getDecorView());
        assertNotNull("the action bar offers nothing for the ticked messages", more);
        ScreenTaps.tap(more);
        View actions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Merge-forward must be among the actions offered for the ticked messages.
        assertTrue(ScreenTaps.shows(actions, chat.getString(R.string.sns_transmit_by_merge)));
        // Delete in the pop-up opens a confirmation dialog, whose own delete button is tapped
        // next.
        ScreenTaps.tapWords(actions, chat.getString(SnsResource.sns_delete));
        ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(SnsResource.sns_delete));
        // The two ticked messages go; the third stays.
        waitFor(() -> ChatManager.getInstance().getMessagesForChat(FRIEND_ID).size() == 1
            && ChatManager.getInstance().getMessageByName("hi-2") != null && list.getAdapter().getCount() == 1);

        // Select mode is entered again to test that the back key leaves it.
        selectFrom(chat, list);
        // Back leaves select mode, and the chat stays.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // `isNotInSelectMode` is read from the activity directly.
        assertTrue(!chat.isFinishing() && chat.isNotInSelectMode);
        chat.finish();
    }

    @Test
    public void pickingAFileBesideOneOfAnUnknownTypeOffersToSendIt() throws Exception {
        // Two three-byte files in a temporary folder: one with a known audio extension, one with
        // an unknown one.
        File dir = Files.createTempDirectory("picked").toFile();
        File song = new File(dir, "song.mp3");
        File notes = new File(dir, "notes.xyz");
        Files.write(song.toPath(), new byte[] {1, 2, 3});
        Files.write(notes.toPath(), new byte[] {1, 2, 3});
        // A clip with two file URIs, as a picker returns several chosen files.
        ClipData picked = ClipData.newRawUri("files", Uri.fromFile(song));
        picked.addItem(new ClipData.Item(Uri.fromFile(notes)));
        Intent data = new Intent();
        data.setClipData(picked);
        SingleChatActivity chat = openChat();
        // The file of an unknown type is left out; the chat asks to send the other one.
        chat.onActivityResult(1236, -1, data);
        // The chat must show a dialog even though one of the two files is left out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        chat.finish();
    }

    @Test
    public void holdingAPictureInTheViewerOffersForwardAndSave() throws Exception {
        // A 40x40 PNG in a temporary file, deleted when the JVM exits.
        File file = File.createTempFile("pic", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MessageItem picture = new MessageItem();
        // The viewer gets only a local path for its one picture.
        picture.setLocalPath(file.getPath());
        ArrayList<MessageItem> pictures = new ArrayList<>();
        pictures.add(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewPagerActivity.class)
            .putParcelableArrayListExtra("picMessageList", pictures);
        // `visible()` attaches the window so the image has a screen position and receives the
        // touch.
        PhotoViewPagerActivity viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().visible()
            .get();
        Rect shown = ScreenTaps.shown(viewer.findViewById(ResourceIds27.image));
        long now = SystemClock.uptimeMillis();
        viewer.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // The looper runs 1 ms past the long-press timeout with the finger down, firing the long
        // press.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 1L, TimeUnit.MILLISECONDS);
        // The menu shows once the scan of the picture for a QR code has reported, here without one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's list must offer forward first and save second.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(viewer.getString(SnsResource.sns_transmit), menu.getAdapter().getItem(0));
        assertEquals(viewer.getString(SnsResource.sns_save_photo), menu.getAdapter().getItem(1));
        viewer.finish();
    }

    /** Long-presses the first message and picks "Select" in its menu. */
    private static void selectFrom(SingleChatActivity chat, ListView list) {
        // Lays out the list so its first row exists for the long press.
        ScreenTaps.layOut(list);
        // The long click on the first row's text body must be handled.
        assertTrue(list.getChildAt(0).findViewById(ResourceIds27.chat_body_text).performLongClick());
        RecyclerView menuList = findMenuList(Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .getLatestPopupWindow().getContentView());
        RecyclerView.Adapter adapter = menuList.getAdapter();
        String select = chat.getString(SnsResource.sns_multi_choice);
        // No early exit: every menu item showing the select string is clicked.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menuList, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (hasText(holder.itemView, select)) {
                holder.itemView.performClick();
            }
        }
        // The menu asks for select mode 200 ms later.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(!chat.isNotInSelectMode);
    }

    /**
     * Depth-first search for the first view whose simple class name is "OverflowMenuButton"; null
     * if there is none.
     */
    private static View findOverflow(View view) {
        if (view.getClass().getSimpleName().equals("OverflowMenuButton")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findOverflow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True if this view or any view below it is a `TextView` whose text equals `text`;
     * `contentEquals` also compares styled text by its characters.
     */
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

    /**
     * Depth-first search for the first `RecyclerView`, which the pop-up menus use for their items;
     * null if there is none.
     */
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

    /**
     * Opens the chat with the friend and takes the activity through create, start and resume, so
     * messages stored before the call are loaded.
     */
    private SingleChatActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        return Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
    }

    /**
     * Depth-first: a long-clickable view's long click is tried before its children. A view that
     * declines passes the press on to its descendants. The result is true once any view handles
     * it.
     */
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

    /**
     * Depth-first search for the first `ListView` at or below the view; null if there is none.
     */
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

    /**
     * Checks first, then up to 50 rounds of running main-looper work and sleeping 100 ms, about 5
     * s in all. It fails the test if the condition never holds.
     */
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
