/*
 * Runs two sharing flows against a local IM server from TestServers.im. Each flow is wrapped so
 * the account is logged out and the server closed even when an assertion fails. Both flows share
 * one setup, which stores a followed user and a received message so that a recent chat exists.
 * They also share one picker step, which opens the recipient picker from the started intent and
 * taps that chat. The incoming share reaches the app through an ExternalAction that
 * ExternalActionRegistry builds from a Host holding only an activity and an intent. Waits mix real
 * sleeps with idling the main looper, so results that other threads post to it get run.
 */
package com.huawei.sns.welink.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.ExternalAction;
import com.huawei.appgallery.quicknotekit.ExternalActionRegistry;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Sharing into the app: text that another app shares goes through the share screen to
 * the recipient picker, carrying the text, the action and the type, and is sent to the recent chat
 * picked there (against the IM and key servers' stand-ins); pictures go through the share API to
 * the picker, carrying the pictures and the action, and the chat picked there previews them as
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {
    @Test
    public void sharedTextIsSentToTheChatPickedInTheRecipientPicker() throws Exception {
        // Started before the flow because the setup waits for the main screen's IM login to
        // complete; closed in finally so a failed assertion does not leave it running.
        LocalImServer im = TestServers.im(10086L);
        try {
            sendSharedText();
        } finally {
            // Logging out before closing the server leaves no signed-in account for later tests in
            // the same JVM.
            AccountLoginManager.getInstance().logout();
            TestServers.close(im);
        }
    }

    private void sendSharedText() throws Exception {
        MarketActivity main = signedInWithChatWithBob();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "see \"this\" page");
        // createAction receives only the Host, so the intent the action reacts to is the one
        // Host.getIntent returns. onAction starts the share screen from the main screen, which is
        // why the main screen's shadow is read next.
        ExternalAction action = ExternalActionRegistry.createAction(new Host(main, send));
        action.onAction();

        Intent share = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareContentActivity.class.getName(), share.getComponent().getClassName());
        // Building the share screen with the captured intent runs it as the system would; it must
        // start the picker and be finishing by the end of setup, so it only relays the share.
        ShareContentActivity relay = Robolectric.buildActivity(ShareContentActivity.class, share).setup().get();
        Intent picker = Shadows.shadowOf(relay).getNextStartedActivity();
        assertTrue(relay.isFinishing());
        assertNotNull(picker);
        assertEquals(TransmitActivity.class.getName(), picker.getComponent().getClassName());
        // The original action travels under the from_action extra, while the type and the text
        // stay on the picker intent itself.
        assertEquals(Intent.ACTION_SEND, picker.getStringExtra("from_action"));
        assertEquals("text/plain", picker.getType());
        assertEquals("see \"this\" page", picker.getStringExtra(Intent.EXTRA_TEXT));

        // The dialog's button1 confirms the send; the result is checked in ChatManager's stored
        // messages for the chat rather than on screen.
        pickBob(picker).findViewById(ResourceIds.button1).performClick();
        waitFor(() -> {
            List<MessageItem> sent = ChatManager.getInstance().getMessagesForChat(1234567L);
            // The chat is keyed by the user id 1234567 set in the setup; the newest stored message
            // must carry the shared text unchanged, quotes included, and its state must reach 2.
            MessageItem last = sent.get(sent.size() - 1);
            return "see \"this\" page".equals(last.getText()) && last.getMessageState() == 2;
        });
    }

    /** Signed in, with a chat with Bob among the recent chats; the app's main screen. */
    private static MarketActivity signedInWithChatWithBob() throws Exception {
        User bob = new User();
        // The user id matches the received message's sender id "1234567", so the stored message
        // belongs to this user's chat.
        bob.setUserId(1234567L);
        bob.setNickName("Bob");
        bob.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(bob));
        MessageItem received = new MessageItem();
        received.setMessageTimestamp(1234567L);
        received.setFlagA(1);
        received.setSenderFlag(2);
        received.setSenderId("1234567");
        received.setContentType(1);
        received.setContentText("Hello");
        received.setMessageId("m-1");
        received.setExpireTime(System.currentTimeMillis());
        // The message is stored before the main screen is built, so the recent-chat list can
        // already hold it when the screen loads.
        ChatManager.getInstance().insertMessage(received);
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Holds until IM login completes, for at most the roughly 15 seconds that waitFor allows.
        waitFor(() -> IMManager.getInstance().isLogged());
        // Drops whatever the main screen started during start-up, so the first started activity
        // read after the share is the one the share caused.
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps the chat with Bob in the recipient picker that the intent opens; the send dialog it shows. */
    private static Dialog pickBob(Intent picker) throws Exception {
        TransmitActivity recipients = Robolectric.buildActivity(TransmitActivity.class, picker).setup().get();
        ListView chats = recipients.findViewById(ResourceIds27.transmit_alllistview);
        // The adapter count includes the list header, so 2 means the header plus the one recent
        // chat made in the setup.
        waitFor(() -> chats.getAdapter().getCount() == 2);
        // The row after the list's header is the chat with Bob; past the list's fast-tap guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getChildAt indexes visible children only, so adapter position 1 is found by subtracting
        // the first visible position; with nothing scrolled, that is child 1.
        View row = chats.getChildAt(1 - chats.getFirstVisiblePosition());
        // Requires the row to have a visible area on screen before it is clicked, as a user's tap
        // would.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        // The dialog shown before the click is kept, so the wait ends only when a new dialog
        // appears and not on one left by earlier steps.
        Dialog before = ShadowDialog.getLatestDialog();
        chats.performItemClick(row, 1, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks once before sleeping, so a condition that is already met adds no delay.
        boolean met = condition.getAsBoolean();
        // Up to 150 rounds of a 100 ms sleep plus a looper idle give about 15 seconds before the
        // final assertion fails.
        for (int i = 0; i < 150 && !met; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void sharedPicturesReachTheRecipientPickerAndPreviewAsPictures() throws Exception {
        LocalImServer im = TestServers.im(10086L);
        try {
            previewSharedPictures();
        } finally {
            AccountLoginManager.getInstance().logout();
            TestServers.close(im);
        }
    }

    private void previewSharedPictures() throws Exception {
        // The storage permissions are granted on the application's shadow before any screen
        // starts, so checks made during the flow see them granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MarketActivity main = signedInWithChatWithBob();
        File dir = Files.createTempDirectory("shared").toFile();
        ArrayList<Uri> pictures = new ArrayList<>();
        for (String name : Arrays.asList("a.jpg", "b.png")) {
            File picture = new File(dir, name);
            // Three arbitrary bytes per file are enough, since only the Uris and their count are
            // checked later.
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
            pictures.add(Uri.fromFile(picture));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        ExternalActionRegistry.createAction(new Host(main, send)).onAction();

        Intent picker = null;
        // Here the picker is read from the application's shadow rather than the main screen's,
        // polled for up to 50 rounds of 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && picker == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(picker);
        assertEquals(TransmitActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, picker.getStringExtra("from_action"));
        List<Uri> shared = picker.getParcelableArrayListExtra("share_url");
        assertEquals(2, shared.size());
        // The second Uri's path must match the path of b.png, so the order of the shared pictures
        // is kept on the way to the picker.
        assertEquals(pictures.get(1).getPath(), shared.get(1).getPath());

        TextView preview = pickBob(picker).findViewById(ResourceIds27.sns_transmit_img_text);
        // The send dialog's preview counts both shared pictures, so it reads "2 images".
        assertEquals("2 images", preview.getText().toString());
    }

    /**
     * Implements the registry's ActionHost with empty addCard and finish, so an action calling
     * them changes nothing; it only returns the activity and intent given to its constructor.
     */
    private static final class Host implements ExternalActionRegistry.ActionHost {
        private final Activity activity;

        private final Intent intent;

        Host(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void addCard(ProtocolRoute route, int subTabPosition) {
        }

        @Override
        public void finish() {
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }
    }
}
