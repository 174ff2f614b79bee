package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.message.base.SNSAssistantMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.manager.SingleChatMessageHandler;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Assistants: a headline with a subheading, a text message and a link received from a followed assistant
 * show, in the chat opened from the assistant list (once its background load shows the row), as the headline card,
 * as text and as a link card wide enough for its title; a subheading opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AssistantChatActivityTest {
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void headlineAndTextShowAsCardAndText() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User weather = new User();
        weather.setUserId(8001L);
        weather.setNickName("Weather");
        weather.setNameType(1);
        weather.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(weather));
        receive("m-1", "{\"title\":\"Today\",\"message\":[{\"type\":\"headline\",\"content\":\"Storm warning\"},"
            + "{\"type\":\"subheading\",\"content\":\"Rain tomorrow\",\"url\":\"https://example.invalid/rain\"}]}");
        receive("m-2", "{\"message\":[{\"type\":\"text\",\"content\":\"Sunny <b>all week</b>\"}]}");
        SNSLinkMessage link = new SNSLinkMessage();
        link.setMessageType(SNSMessageBase.MessageType.LINK);
        link.setTitle2("Weekly forecast");
        link.setUrl3("https://example.invalid/week");
        deliver(link, "m-3");

        AssistantListActivity list = Robolectric.buildActivity(AssistantListActivity.class).setup().get();
        View listWindow = list.getWindow().getDecorView();
        for (int i = 0; i < 50 && !shows(listWindow, "Weather"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ScreenTaps.layOut(listWindow);
        }
        ScreenTaps.tapWords(listWindow, "Weather");
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        ActivityController<AssistantChatActivity> screen = Robolectric.buildActivity(AssistantChatActivity.class, open)
            .setup();
        AssistantChatActivity chat = screen.get();
        View window = chat.getWindow().getDecorView();
        for (int i = 0; i < 50 && chat.findViewById(R.id.txt_headline) == null; i++) {
            Thread.sleep(100);
            ScreenTaps.layOut(window);
        }

        assertEquals("Storm warning", ((TextView) chat.findViewById(R.id.txt_headline)).getText().toString());
        assertTrue(shows(window, "Sunny all week"));
        assertTrue(shows(window, "Weekly forecast"));
        // The tap is made again when the list fills again under it (its row replaced between the look and the tap).
        for (int i = 0; ; i++) {
            try {
                ScreenTaps.tapWords(window, "Rain tomorrow");
                break;
            } catch (AssertionError refilled) {
                if (i == 4) {
                    throw refilled;
                }
            }
        }
        assertEquals("https://example.invalid/rain", Shadows.shadowOf(chat).getNextStartedActivity().getDataString());
        // The chat is closed, so that its handler leaves the registry that later tests' messages reach.
        screen.pause().stop().destroy();
    }

    private static void receive(String id, String content) {
        SNSAssistantMessage message = new SNSAssistantMessage();
        message.setAssistantContent(content);
        deliver(message, id);
    }

    /** Hands the message to the single-chat handler as the IM connection does. */
    private static void deliver(SNSMessageBase message, String id) {
        message.setConversationId(JidUtils.toUserJid(8001L));
        message.setReceiverId(JidUtils.toUserJid(10086L));
        message.setType(Type.normal);
        message.setSubject(id);
        message.setVersion(1);
        SingleChatMessageHandler.getInstance().onMessage(message);
    }

    private static boolean shows(View view, String words) {
        boolean found = view.isShown() && view.getWidth() > 0 && view instanceof TextView
            && words.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), words);
        }
        return found;
    }
}
