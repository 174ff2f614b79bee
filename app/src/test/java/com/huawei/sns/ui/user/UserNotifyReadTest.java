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

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.model.group.GroupNotify;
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

/**
 * Friend requests (job 16): a request opened from the list is stored as read, so it no longer
 * counts among the unread requests. Group invitations (job 15): a pending invitation shows its
 * Accept button on the page's Groups tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class UserNotifyReadTest {
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void openedRequestIsStoredAsRead() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        UserNotify request = new UserNotify();
        request.setUserId(77L);
        request.setNickName("Dana");
        request.setAddState(UserNotify.UserNotifyType.NEED_VERIFY);
        assertTrue(NotifyManager.getInstance().updateNotifies(Collections.singletonList(request), null, null));
        assertEquals(1, NotifyManager.getInstance().getUnreadFriendCount());
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            list = page instanceof UserNotifyFragment ? findList(page.getView()) : list;
        }
        assertNotNull(list);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ScreenTaps.layOut(list);
        }

        // The list card holds the request's row, which opens the requester: a finger on the name opens it.
        ScreenTaps.tap(findText(list, "Dana"));
        for (int i = 0; i < 50 && NotifyManager.getInstance().getUnreadFriendCount() > 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, NotifyManager.getInstance().getUnreadFriendCount());
    }

    @Test
    public void pendingGroupInvitationShowsItsAcceptButton() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        GroupNotify invitation = new GroupNotify();
        invitation.setGroupId(9001L);
        invitation.setUserId(66L);
        invitation.setGroupName("Hiking club");
        invitation.setCardType(19);
        assertTrue(GroupNotifyManager.getInstance().insertNotify(invitation));
        Intent groupsTab = new Intent(RuntimeEnvironment.getApplication(), UserNotifyActivity.class).putExtra("tabId", 1);
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class, groupsTab).setup().get();
        RecyclerView list = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            list = page instanceof TeamNotifyFragment ? findList(page.getView()) : list;
        }
        View accept = null;
        for (int i = 0; i < 50 && accept == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ScreenTaps.layOut(list);
            accept = list.findViewById(R.id.button_accept);
        }

        // The card put above a pending invitation takes no room, so the invitation shows on the screen unscrolled.
        assertNotNull(accept);
        assertTrue(accept.isShown() && accept.getGlobalVisibleRect(new Rect()));
    }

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
