package com.huawei.sns.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Job 19: a bot's card sent to a contact from the recent chats (the chat's keys prepared first, against the IM and
 * key servers' stand-ins) says that the bot was recommended to the contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TransmitBotCardTest {
    private static final long FRIEND_ID = 1234567L;

    private LocalImServer im;

    @After
    public void signOut() throws InterruptedException {
        AccountLoginManager.getInstance().logout();
        TestServers.close(im);
    }

    @Test
    public void theBotCardNamesTheBotAsRecommendedToTheContact() throws Exception {
        ServiceManager.getManager().lookup("ModuleSNS");
        im = TestServers.im(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Bob");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        MessageItem received = new MessageItem();
        received.setMessageTimestamp(FRIEND_ID);
        received.setFlagA(1);
        received.setSenderFlag(2);
        received.setSenderId(String.valueOf(FRIEND_ID));
        received.setContentType(1);
        received.setContentText("Hello");
        received.setMessageId("m-1");
        received.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(received);
        // As the bot card screen hands the bot on.
        User bot = new User();
        bot.setUserId(99L);
        bot.setNickName("WeatherBot");
        bot.setNameType(28);
        for (int i = 0; i < 150 && !IMManager.getInstance().isLogged(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransmitActivity.class);
        intent.putExtra("vCardUser", bot);
        TransmitActivity activity = Robolectric.buildActivity(TransmitActivity.class, intent).setup().get();
        ListView chats = activity.findViewById(ResourceIds27.transmit_alllistview);
        for (int i = 0; i < 50 && chats.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // The row after the list's header is the chat with Bob; past the list's fast-tap guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = chats.getChildAt(1 - chats.getFirstVisiblePosition());
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        Dialog before = ShadowDialog.getLatestDialog();
        chats.performItemClick(row, 1, 1);
        Dialog confirm = before;
        for (int i = 0; i < 150 && confirm == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            confirm = ShadowDialog.getLatestDialog();
        }
        ScreenTaps.tap(confirm.findViewById(ResourceIds.button1));
        MessageItem card = null;
        for (int i = 0; i < 150 && card == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (MessageItem item : ChatManager.getInstance().getMessagesForChat(FRIEND_ID)) {
                card = item.getContentType() == 26 ? item : card;
            }
        }

        assertEquals("You recommended WeatherBot to Bob.", new JSONObject(card.getText()).getString("content"));
    }
}
