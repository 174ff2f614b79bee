/*
 * Opens a one-to-one chat with a followed friend, types text without sending it, and takes the
 * activity through pause, stop and destroy. It then polls the chat manager until the friend's
 * latest message holds the typed text. A second activity opened with the same intent is polled
 * until its input shows that text. Both waits poll because the save and the load may not be done
 * when the calls return.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * One-to-one chat: text typed but not sent is kept as the chat's draft when the chat is
 * left, and is back in the input when the chat is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {
    private static final long FRIEND_ID = 7654321L;

    /**
     * Signs out after the test, so the user id set below does not carry over into later tests.
     */
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void unsentTextIsKeptAsDraftAndRestoredOnReopen() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setFollowFlag(1);
        UserManager2.getInstance().insertUser(friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("userId", FRIEND_ID);
        ActivityController<SingleChatActivity> first = Robolectric.buildActivity(SingleChatActivity.class, intent).setup();
        first.get().inputModView.setInputText("see you at 5");
        // Leaving the chat is the step that should store the typed text as the draft.
        first.pause().stop().destroy();
        MessageItem draft = null;
        // Polls up to 50 times, 100 ms apart (about 5 s in all), reading the draft back as the
        // friend's latest message.
        for (int i = 0; i < 50 && draft == null; i++) {
            Thread.sleep(100);
            draft = ChatManager.getInstance().getLatestMessage(FRIEND_ID);
        }
        // A missing draft fails as the expected text against null, not as a NullPointerException.
        assertEquals("see you at 5", draft == null ? null : draft.getText());

        SingleChatActivity second = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        // This loop also idles the main looper, so any work queued there to fill the input gets to
        // run.
        for (int i = 0; i < 50 && second.inputModView.getInputEdit().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("see you at 5", second.inputModView.getInputEdit().toString());
    }
}
