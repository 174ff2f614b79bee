/*
 * Checks that a one-to-one chat shows group invites as invite cards. The test signs in, stores a
 * followed friend, then records one invite through sendGroupInvites and one through inviteUser. It
 * then opens SingleChatActivity for that friend, waits for the chat's ListView to hold two rows
 * and reads each row's invite title.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.chat.GroupInviteHelper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Group invites: an invite sent to a friend and one received from them show in their chat as invite
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteDispatchTest {
    /**
     * The same friend id is stored as a user, passed to both invite calls and put in the chat
     * intent, so all three refer to one chat.
     */
    private static final long FRIEND_ID = 7654321L;

    /**
     * Runs after the test, whether it passed or failed, and logs the account out.
     */
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void invitesShowAsInviteCards() throws Exception {
        AccountManager.getInstance().setUserId(10086L);
        User friend = new User();
        friend.setUserId(FRIEND_ID);
        friend.setNickName("Carol");
        friend.setFollowFlag(1);
        // The insert is asserted, so a failed store stops the test here rather than showing up
        // later as a missing chat row.
        assertTrue(UserManager2.getInstance().insertUser(friend));
        Group group = new Group();
        group.setGroupId(555L);
        group.setGroupName("Hikers");
        ArrayList<User> invited = new ArrayList<>();
        invited.add(friend);
        new GroupInviteHelper().sendGroupInvites(group, invited);
        // The second invite passes an empty list as its last argument; together with the first it
        // accounts for the two rows counted below.
        new GroupInviteHelper().inviteUser(FRIEND_ID, "Carol", group, new ArrayList<>());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        intent.putExtra("userId", FRIEND_ID);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ListView list = findList(chat.findViewById(R.id.sns_fl_message_view));
        ListAdapter rows = list.getAdapter();
        // Polls at most 50 times, 100 ms apart (about 5 s), idling the main looper each round so
        // posted work can fill the adapter; it stops as soon as two rows exist.
        for (int i = 0; i < 50 && rows.getCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        assertEquals(2, rows.getCount());
        for (int i = 0; i < 2; i++) {
            // A null convert view makes the adapter build a new row for each index.
            TextView title = rows.getView(i, null, list).findViewById(R.id.invite_msg_title);
            assertEquals(chat.getString(SnsResource.sns_grp_invite_message_title), title.getText().toString());
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView it meets, or null if the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
