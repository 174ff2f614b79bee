package com.huawei.sns.welink.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.group.GroupListActivity;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinknow.ScreenTaps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Group chat: the group chat link opens the relay screen with the link's group id; a
 * plain-text group id that is no number, or a group the user is not in, leads back to the main
 * screen instead of a chat. With a signed-in account and its (SQLCipher) database, the link of a
 * group of the user opens its chat with the group's messages (against the IM and key servers'
 * stand-ins), and typed text is sent as a group message; the link of a dismissed group leads back
 * to the main screen. "My groups" (a row of the Contacts tab) lists the groups that the SNS server
 * names for the user, and a group's row opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityForSocialTest {
    private static final long GROUP_ID = 42L;

    private MarketActivity main;

    private LocalImServer im;

    @Before
    public void openTheMainScreen() {
        // The main screen opens first: with no account session, its first token request signs the SNS user out.
        main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOut() throws InterruptedException {
        // The SNS account and its database helper are process-wide: signing out closes them.
        AccountLoginManager.getInstance().logout();
        if (im != null) {
            TestServers.close(im);
        }
    }

    @Test
    public void linkOfTheUsersGroupOpensItsChatAndSendsTypedText() throws Exception {
        im = TestServers.im(10086L);
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        MessageItem earlier = new MessageItem();
        earlier.setMessageTimestamp(GROUP_ID);
        earlier.setFlagA(2);
        earlier.setContentType(1);
        earlier.setContentText("Welcome");
        earlier.setMessageId("earlier-2");
        earlier.setExpireTime(System.currentTimeMillis() - 60000);
        ChatManager.getInstance().insertMessage(earlier);

        waitUntil(() -> IMManager.getInstance().isLogged());
        Intent chatIntent = followLink("ui://ModuleSNS/GroupChatActivity?groupId=42&plainttext=true");
        assertEquals(GroupChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(GROUP_ID, chatIntent.getLongExtra("groupId", 0));

        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, chatIntent).setup().get();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitUntil(() -> "Team".contentEquals(chat.getTitle()));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Welcome", ((MessageItem) list.getAdapter().getItem(0)).getText());

        InputModView input = chat.findViewById(ResourceIds27.input_mod);
        input.setInputText("Hi all");
        input.findViewById(ResourceIds27.chat_send_button_container).performClick();
        waitUntil(() -> ChatManager.getInstance().getMessagesForChat(GROUP_ID).size() == 2);
        List<MessageItem> stored = ChatManager.getInstance().getMessagesForChat(GROUP_ID);
        assertEquals("Hi all", stored.get(1).getText());
        assertEquals(2, stored.get(1).getFlagA());
        // The IM server confirms it: state "sent".
        waitUntil(() -> ChatManager.getInstance().getMessagesForChat(GROUP_ID).get(1).getMessageState() == 2);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(!chat.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void myGroupsListsTheUsersGroupsAndAGroupsRowOpensItsChat() throws Exception {
        try (LocalStoreServer sns = TestServers.store()) {
            // The sign-in's settings: the group limit, which also bounds a shared text's length.
            sns.answer("/SNS/client/ISNS/loginSNS", "{\"resultCode\":0,\"LoginSNSRsp\":{\"userID\":10086,"
                + "\"config\":\"{\\\"grpLimit\\\":600}\"}}");
            sns.answer("/SNS/client/IGroup/getUserGrpList", "{\"resultCode\":0,\"GetUserGrpListRsp\":{\"newVersion\":"
                + "\"v1\",\"userGroupList\":[{\"grpID\":42,\"grpTags\":\"5\",\"grpName\":\"Team\"},"
                + "{\"grpID\":43,\"grpTags\":\"5\",\"grpName\":\"Family\"}]}}");
            System.setProperty("grs.url.social.socialServer", sns.baseUrl() + "/SNS/client/");
            im = TestServers.im(10086L);
            waitUntil(() -> IMManager.getInstance().isLogged());
            // Past the main screen's guide (shown on a first start), the Contacts tab, then its "My groups" row.
            View guide = findText(main.getWindow().getDecorView(), "Skip");
            if (guide != null) {
                ScreenTaps.tap(guide);
            }
            ScreenTaps.tap(findText(main.getWindow().getDecorView(), "Contacts"));
            Shadows.shadowOf(main).clearNextStartedActivities();
            Intent[] started = new Intent[1];
            waitUntil(() -> {
                // The tab's list is filled a moment after it shows, and again as the server answers: a row found
                // before a refill is tapped again once it shows.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                ScreenTaps.layOut(main.getWindow().getDecorView());
                View row = findText(main.getWindow().getDecorView(), "My groups");
                if (row != null && row.isShown()) {
                    try {
                        ScreenTaps.tap(row);
                    } catch (AssertionError replaced) {
                        return false;
                    }
                }
                return (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null;
            });
            Intent myGroups = started[0];
            assertEquals(GroupListActivity.class.getName(), myGroups.getComponent().getClassName());
            GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, myGroups).setup().get();
            View[] team = new View[1];
            waitUntil(() -> {
                // The list is read from the database a moment after the screen opens.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                ScreenTaps.layOut(groups.getWindow().getDecorView());
                team[0] = findText(groups.getWindow().getDecorView(), "Team");
                return team[0] != null && findText(groups.getWindow().getDecorView(), "Family") != null;
            });
            Shadows.shadowOf(groups).clearNextStartedActivities();
            ScreenTaps.tap(team[0]);
            Intent[] chat = new Intent[1];
            // The group chat opens once its keys are ready.
            waitUntil(() -> (chat[0] = Shadows.shadowOf(groups).getNextStartedActivity()) != null);
            assertEquals(GroupChatActivity.class.getName(), chat[0].getComponent().getClassName());
            assertEquals(GROUP_ID, chat[0].getLongExtra("groupId", 0));
        } finally {
            System.clearProperty("grs.url.social.socialServer");
        }
    }

    @Test
    public void teamJoinChatLinkSpellingTheIdInLowerCaseOpensTheGroupsChat() {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        // TeamManageActivity.jumpToGroupChat spells the parameter "groupid".
        Intent chatIntent = followLink("ui://ModuleSNS/GroupChatActivity?groupid=42&plainttext=true");
        assertEquals(GROUP_ID, chatIntent.getLongExtra("groupId", 0));
    }

    @Test
    public void groupLinkWithNonNumericPlainIdReturnsToTheMainScreen() {
        Intent home = followLink("ui://ModuleSNS/GroupChatActivity?groupId=team&plainttext=true");
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void groupLinkNamingNoKnownGroupReturnsToTheMainScreen() {
        Intent home = followLink("ui://ModuleSNS/GroupChatActivity?groupId=42&plainttext=true");
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void linkOfADismissedGroupReturnsToTheMainScreen() {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        // An id of its own: a late sync of an earlier test's groups (42, 43) can't collide with it.
        group.setGroupId(44L);
        group.setGroupName("Old team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        // The group is dismissed later (a dismissed group is never inserted).
        group.setBitFlags(1);
        assertTrue(GroupManager.getInstance().updateGroup(group));

        Intent home = followLink("ui://ModuleSNS/GroupChatActivity?groupId=44&plainttext=true");
        assertEquals(MarketActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void clearingTheGroupsChatRecordsEmptiesTheOpenChat() {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(GROUP_ID);
        group.setGroupName("Team");
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        MessageItem earlier = new MessageItem();
        earlier.setMessageTimestamp(GROUP_ID);
        earlier.setFlagA(2);
        earlier.setContentType(1);
        earlier.setContentText("Welcome");
        earlier.setMessageId("earlier-3");
        earlier.setExpireTime(System.currentTimeMillis());
        ChatManager.getInstance().insertMessage(earlier);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        ListView list = findList(chat.findViewById(ResourceIds27.sns_fl_message_view));
        waitUntil(() -> list.getAdapter().getCount() == 1);

        // As the group details clear the records: the messages are deleted, then 327 is posted.
        ChatManager.getInstance().hasMessagesFor(GROUP_ID);
        HandlerRegistry.sendMessage(2, 327, Long.valueOf(GROUP_ID));
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void groupNoticeIsBuiltThroughTheAliasOfTheMessageApi() throws Exception {
        // The live service builds its group notices under the alias name, with the parameters named.
        TaskResult3 built = JumpDispatcher.getInstance().dispatch("api://ModuleSNS/IMessage/"
                + "buildNotificationMessageWithResource?resource=%7B%22name%22%3A%22live_end%22%7D&description=Ended");
        assertTrue(String.valueOf(built.getException()), built.isSuccess());
        JSONObject content = new JSONObject(built.toString()).getJSONObject("content");
        assertEquals("Ended", content.getString("description"));
        assertTrue(content.getString("resource").contains("live_end"));
    }

    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private Intent followLink(String link) {
        Shadows.shadowOf(main).clearNextStartedActivities();
        JumpDispatcher.getInstance().dispatch(main, link);
        Intent relay = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatActivityForSocial.class.getName(), relay.getComponent().getClassName());

        GroupChatActivityForSocial activity = Robolectric.buildActivity(GroupChatActivityForSocial.class, relay)
                .setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(activity.isFinishing());
        return next;
    }
}
