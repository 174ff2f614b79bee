package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Search: a chat's result on the search page opens the message search with the chat and the word; the
 * screen shows its search box in the title bar, and no other, and lists the chat's messages that hold the word, each
 * under the chat's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class MessageSearchActivityTest {
    private static final long FRIEND_ID = 7654321L;

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void chatsMessagesWithTheWordShowUnderTheChatsName() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User bob = new User();
        bob.setUserId(FRIEND_ID);
        bob.setNickName("Bob");
        bob.setFollowFlag(1);
        UserManager2.getInstance().insertUser(bob);
        store("m1", "Meet at the lake?");
        store("m2", "See you at six");
        // The extras the search page's chat result sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSearchActivity.class)
            .putExtra("userId", FRIEND_ID).putExtra("queryContent", "lake").putExtra("queryTitle", "Bob");
        MessageSearchActivity activity = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();

        assertNotNull(activity.getActionBar().getCustomView().findViewById(ResourceIds27.search_view));
        Fragment results = activity.getSupportFragmentManager().findFragmentById(ResourceIds27.message_search_list_container);
        // One search box: the result page's own, which nothing searches with, isn't shown.
        assertFalse(results.getView().findViewById(ResourceIds27.search_view).isShown());
        View message = null;
        // The search runs on the task's background thread; its result is posted to the main looper.
        for (int i = 0; i < 100 && message == null; i++) {
            Thread.sleep(50);
            ScreenTaps.layOut(results.getView());
            message = shown(results.getView(), "Meet at the lake?");
        }
        assertNotNull(message);
        assertNotNull(shown((View) message.getParent(), "Bob"));
        assertNull(shown(results.getView(), "See you at six"));
        assertFalse(activity.isFinishing());
    }

    private static void store(String msgId, String text) {
        MessageItem item = new MessageItem();
        item.setMessageId(msgId);
        // The friend's chat (user id, single chat), a received text.
        item.setMessageTimestamp(FRIEND_ID);
        item.setFlagA(1);
        item.setSenderFlag(2);
        item.setContentType(1);
        item.setContentText(text);
        item.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(item);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0) {
            return text.contentEquals(((TextView) view).getText()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
