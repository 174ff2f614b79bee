package com.huawei.sns.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.LocalTranslationServer;
import com.huawei.appgallery.quicknotekit.ResourceIds26;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.GroupChatMessageHandler;
import com.huawei.sns.logic.chat.manager.SingleChatMessageHandler;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Translating a chat message: the long-press menu of a text offers "translate"; picking it
 * asks the cloud translation (its stand-in, which marks the text with the language asked for) for the account's target language and
 * shows and stores the translation under the message; the text's menu then offers "view original". The text is one
 * received through the IM layer. With "Receive messages in real time" on, a text's translation shows in the
 * open chat when it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatViewLongClickHelperTest {
    private static final long FRIEND_ID = 1234567L;

    private LocalTranslationServer server;

    @Before
    public void startTranslationService() throws IOException {
        server = TestServers.translation();
    }

    @After
    public void stop() {
        AccountLoginManager.getInstance().logout();
        server.close();
    }

    @Test
    public void realTimeTranslationShowsInTheOpenChatWhenItComes() throws Exception {
        // Chat details' "Receive messages in real time" is on for Bob.
        signInWithBob(1);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithBob()).setup().get();
        ListView list = (ListView) find(chat.findViewById(ResourceIds27.sns_fl_message_view), ListView.class);
        // The translation service is kept busy, with a request whose body comes later, until Bob's text shows.
        URI service = URI.create(System.getProperty("grs.url.mlkit"));
        try (Socket busy = new Socket(service.getHost(), service.getPort())) {
            busy.getOutputStream().write("POST / HTTP/1.1\r\nContent-Length: 1\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            receive("m-2", "Good morning");
            waitFor(() -> list.getChildCount() == 1);
            assertEquals("Good morning", ((TextView) list.getChildAt(0).findViewById(ResourceIds27.chat_body_text))
                .getText().toString());
            busy.getOutputStream().write('.');
            waitFor(() -> "[fr] Good morning".contentEquals(((TextView) list.getChildAt(0)
                    .findViewById(ResourceIds27.chat_body_translate_text)).getText()));
        }
        chat.finish();
    }

    @Test
    public void translateFromTheLongPressMenuShowsAndStoresTheTranslation() throws Exception {
        signInWithBob(0);
        receive("m-1", "Hello Bob");
        waitFor(() -> ChatManager.getInstance().getMessageByName("m-1") != null);

        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWithBob()).setup().get();
        ListView list = (ListView) find(chat.findViewById(ResourceIds27.sns_fl_message_view), ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);

        menuEntry(list, chat.getString(SnsResource.sns_translate)).performClick();

        waitFor(() -> "[fr] Hello Bob".equals(ChatManager.getInstance().getMessagesForChat(FRIEND_ID).get(0).getContentText()));
        // The translation is stored on its message, not as a row of its own.
        assertEquals(1, ChatManager.getInstance().getMessagesForChat(FRIEND_ID).size());
        assertTrue(server.requests().get(0), server.requests().get(0).contains("Hello Bob"));
        waitFor(() -> "[fr] Hello Bob".contentEquals(((TextView) list.getChildAt(0)
                .findViewById(ResourceIds27.chat_body_translate_text)).getText()));
        // A translated text's menu goes back to the original.
        menuEntry(list, chat.getString(SnsResource.sns_original));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        chat.finish();
    }

    @Test
    public void aGroupTextKeepsEachMentionInItsPlaceInTheTranslation() throws Exception {
        signInWithBob(0);
        Group group = new Group();
        group.setGroupId(42L);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        long userId = 2001L;
        for (String name : new String[] {"Cy", "Dee"}) {
            GroupMember member = new GroupMember();
            // The group id, the user id, the nickname in the group and the number members sort by.
            member.setGroupId(42L);
            member.setUserId(userId++);
            member.setEncryptedInfo(name);
            member.setPhone(String.valueOf(userId));
            assertTrue(GroupMemberManager.getInstance().saveMember(member));
        }
        SNSTextMessage text = new SNSTextMessage();
        text.setSubject("g-1");
        text.setType(Type.groupchat);
        text.setText("@Dee @Cy see @Dee");
        text.setConversationId(JidUtils.toGroupMemberJid(42L, FRIEND_ID));
        text.setReceiverId(JidUtils.toUserJid(10086L));
        GroupChatMessageHandler.getInstance().onMessage(text);
        waitFor(() -> ChatManager.getInstance().getMessageByName("g-1") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("groupId", 42L);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        ListView list = (ListView) find(chat.findViewById(ResourceIds27.sns_fl_message_view), ListView.class);
        // The group's first row is its tip, the text comes second.
        waitFor(() -> list.getChildCount() == 2);
        menuEntry(list.getChildAt(1), chat.getString(SnsResource.sns_translate)).performClick();

        waitFor(() -> "[fr] @Dee @Cy see @Dee".equals(ChatManager.getInstance().getMessageByName("g-1").getContentText()));
        chat.finish();
    }

    /**
     * The account (target language "fr") and its friend Bob, whose texts are translated as they come when realTime is 1.
     */
    private static void signInWithBob(int realTime) {
        AccountManager.getInstance().setUserId(10086L);
        User self = new User();
        self.setUserId(10086L);
        self.setNickName("Ann");
        self.setAlias("fr");
        assertTrue(UserManager2.getInstance().insertUser(self));
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Bob");
        friend.setFollowFlag(1);
        friend.setPageType(realTime);
        assertTrue(UserManager2.getInstance().insertUser(friend));
    }

    /**
     * Bob's text as the IM layer hands it on, from site 1 (its URL), which is no translation flag.
     */
    private static void receive(String id, String text) {
        SNSTextMessage received = new SNSTextMessage();
        received.setSubject(id);
        received.setType(Type.chat);
        received.setText(text);
        received.setUrl("1");
        received.setConversationId(JidUtils.toUserJid(FRIEND_ID));
        received.setReceiverId(JidUtils.toUserJid(10086L));
        SingleChatMessageHandler.getInstance().onMessage(received);
    }

    private static Intent chatWithBob() {
        return new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", FRIEND_ID);
    }

    /**
     * Long-presses the list's first text and returns its menu's entry with the given name, the menu list's own item view.
     */
    private static View menuEntry(ListView list, String name) {
        return menuEntry(list.getChildAt(0), name);
    }

    private static View menuEntry(View row, String name) {
        row.findViewById(ResourceIds27.chat_body_text).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(ResourceIds26.crossuikit_menu_list);
        RecyclerView.Adapter adapter = items.getAdapter();
        FrameLayout parent = new FrameLayout(items.getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(ResourceIds26.menu_item_tv);
            if (name.contentEquals(title.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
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
