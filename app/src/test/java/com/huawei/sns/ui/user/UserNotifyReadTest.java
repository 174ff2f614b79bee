/*
 * Robolectric tests of the notification page, each starting from a stored or server-fed
 * notification. Request tests store one friend request through the notify manager. One then opens
 * the page, finds its request list, taps the requester's name and polls until the unread count
 * reaches zero. Another updates the requester's picture URL and reads it back from the stored
 * request. The group test scripts the local server's group notification and group lookup answers,
 * opens the page on its groups tab and polls until the row shows the member count. The @After
 * method logs out after each test; the group test also resets its own property, account and
 * session.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManagerUtils;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Friend requests: a request opened from the list is stored as read, so it no longer
 * counts among the unread requests. Group invitations: a pending invitation from the server
 * shows its group's name, member count and Accept button on the page's Groups tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class UserNotifyReadTest {
    @After
    public void signOut() {
        // Runs after each test, whether it passed or failed, so a signed-in user id never reaches
        // the next test.
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void openedRequestIsStoredAsRead() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        UserNotify request = new UserNotify();
        request.setUserId(77L);
        request.setNickName("Dana");
        // The pending state makes the request count as one unread friend request, as the next
        // assertion checks.
        request.setAddState(UserNotify.UserNotifyType.NEED_VERIFY);
        assertTrue(NotifyManager.getInstance().updateNotifies(Collections.singletonList(request), null, null));
        assertEquals(1, NotifyManager.getInstance().getUnreadFriendCount());
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = null;
        // Scans each fragment and keeps the list of the last request fragment found. If none is
        // found the list stays null and assertNotNull fails.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            list = page instanceof UserNotifyFragment ? findList(page.getView()) : list;
        }
        assertNotNull(list);
        // Rows fill in after setup, so the loop drains the looper and lays the list out until it
        // has a child, up to 50 passes.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ScreenTaps.layOut(list);
        }

        // The list card holds the request's row, which opens the requester: a finger on the name opens it.
        ScreenTaps.tap(findText(list, "Dana"));
        // The read state is stored after the tap rather than during it, so the loop polls until
        // the unread count drops.
        for (int i = 0; i < 50 && NotifyManager.getInstance().getUnreadFriendCount() > 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, NotifyManager.getInstance().getUnreadFriendCount());
    }

    /** A requester's new picture is stored on its pending request, which stays in the list. */
    @Test
    public void newPictureOfARequesterIsStoredOnItsPendingRequest() {
        AccountManager.getInstance().setUserId(10086L);
        UserNotify request = new UserNotify();
        request.setUserId(78L);
        request.setNickName("Eve");
        request.setAddState(UserNotify.UserNotifyType.NEED_VERIFY);
        assertTrue(NotifyManager.getInstance().updateNotifies(Collections.singletonList(request), null, null));

        // The update must report success, and the new URL must then be read back from the request
        // stored under the same id.
        assertTrue(UserManagerUtils.updateImageUrl(78L, "https://img.example/eve.png"));
        assertEquals("https://img.example/eve.png", NotifyManager.getInstance().getNotify(78L).getImageUrl());
    }

    @Test
    public void pendingGroupInvitationShowsItsGroupAndAcceptButton() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The notification answer carries one invitation whose group id 9001 matches the group
            // lookup answer below.
            server.answer("/SNS/client/IGroup/getGrpNotifyList", "{\"resultCode\":0,\"GetGrpNotifyListRsp\":{\"hasMore\":0,"
                + "\"groupNotifyList\":[{\"grpID\":9001,\"action\":19,\"grpName\":\"Hiking club\",\"initiatorUID\":66,"
                + "\"initiatorSiteID\":1,\"initiatorRCY\":\"CN\",\"operTime\":\"2026-12-01 10:00:00\"}]}}");
            // mbNum is 3 while firstMemberList holds two entries. The row's "3 members" therefore
            // comes from mbNum, not from the list length.
            server.answer("/SNS/client/IGroup/findGroup", "{\"resultCode\":0,\"FindGroupRsp\":{\"group\":{\"grpID\":9001,"
                + "\"grpName\":\"Hiking club\",\"mbNum\":3,\"siteID\":1},\"firstMemberList\":[{\"mbUID\":5},{\"mbUID\":66}]}}");
            System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            SnsSession.getInstance().setExpirySeconds(3600);
            SnsSession.getInstance().setActive(true);
            // The Groups tab, as the invitation's push opens it; the page fetches the invitation from the SNS server.
            Intent groupsTab = new Intent(RuntimeEnvironment.getApplication(), UserNotifyActivity.class).putExtra("tabId", 1);
            UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class, groupsTab).setup().get();
            RecyclerView list = null;
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                // Takes the list from the team notification fragment, the fragment behind the
                // groups tab.
                list = page instanceof TeamNotifyFragment ? findList(page.getView()) : list;
            }
            View members = null;
            for (int i = 0; i < 50 && members == null; i++) {
                Thread.sleep(100);
                // Besides the real 100 ms sleep, the looper clock advances 200 ms so delayed tasks
                // due in that span run.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                ScreenTaps.layOut(list);
                members = findText(list, "3 members");
            }

            // The row names the group stored with the invitation and counts the members the group's lookup found.
            assertNotNull(members);
            assertNotNull(findText(list, "Hiking club"));
            View accept = list.findViewById(R.id.button_accept);
            // The Accept button must be both shown and at least partly on screen.
            assertTrue(accept.isShown() && accept.getGlobalVisibleRect(new Rect()));
        } finally {
            // Only the property, account and session are reset here; logout runs in the @After
            // method.
            System.clearProperty("grs.url.social.socialServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            SnsSession.getInstance().setActive(false);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the target, hidden
     * views included.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first RecyclerView found depth-first; a null view falls through both checks and
     * yields null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
