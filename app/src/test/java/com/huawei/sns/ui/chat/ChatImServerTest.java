package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.view.InputModView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One-to-one chat (job 13) against the IM server's stand-in: the signed-in user's IM service signs in to it, and a
 * typed text goes out to the friend and is confirmed (state "sent").
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImServerTest {
    private static final long FRIEND_ID = 7654321L;

    private LocalImServer im;

    @Before
    public void signIn() throws Exception {
        im = new LocalImServer();
        TokenTools.cacheToken("at-1");
        WeLinkUser me = new WeLinkUser();
        me.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(me);
        AccountManager.getInstance().setUserId(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Carol");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        // A sign-in hands the account to the IM service, as the token's arrival does.
        assertTrue(ImManager.getInstance().loginIM(true));
    }

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
        im.close();
    }

    @Test
    public void typedTextIsConfirmedByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        InputModView input = chat.findViewById(ResourceIds27.input_mod);
        input.setInputText("See you at six");
        input.findViewById(ResourceIds27.chat_send_button_container).performClick();

        waitFor(() -> sent() != null && sent().getMessageState() == 2);
        assertEquals("See you at six", sent().getText());
        assertTrue(im.received().toString(), im.received().contains("MESSAGE " + FRIEND_ID + "@cn"));
    }

    private static MessageItem sent() {
        List<MessageItem> messages = ChatManager.getInstance().getMessagesForChat(FRIEND_ID);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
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
