/*
 * Each test builds a GroupListActivity only to serve as Context, asks GroupNodeFactory for the
 * view holder of a numeric card type, binds a bean to it and reads texts from the row. Expected
 * strings come from the app's resources rather than literals where the row shows a label.
 */
package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Groups: the group list's invitation row shows who invites to which group, and a family
 * group's member row shows the member's name and role; both rows are built by the group card
 * factory.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRowsTest {
    @Test
    public void invitationRowShowsInviterAndGroup() {
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        GroupNotify invitation = new GroupNotify();
        invitation.setNickname("Family");
        invitation.setInviterName("Dave");
        View row = bind(activity, 32, invitation);
        // The invitation text's format arguments are the group name first and the inviter second,
        // matching the bean's nickname and inviter name.
        assertEquals(activity.getString(R.string.sns_new_invite), text(row, R.id.text_title));
        assertEquals(activity.getString(R.string.sns_invite_to_join_group, "Family", "Dave"),
                text(row, R.id.text_content));
    }

    @Test
    public void memberRowShowsNameAndRole() {
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        GroupMember bob = new GroupMember();
        // The member's user id and nickname in the group.
        bob.setUserId(2001L);
        bob.setEncryptedInfo("Bob");
        View row = bind(activity, 34, bob);
        assertEquals("Bob", text(row, R.id.text_title));
        // A member bean with no role set shows the plain member label.
        assertEquals(activity.getString(R.string.sns_member), text(row, R.id.text_content));
    }

    /**
     * The FrameLayout is only the parent the holder inflates against; the holder's item view is
     * returned after bindCard has filled it.
     */
    private static View bind(GroupListActivity activity, int cardType, FunctionBaseCardBean card) {
        FunctionViewHolder holder = new GroupNodeFactory().createViewHolder(activity, new FrameLayout(activity),
                cardType);
        holder.bindCard(card);
        return holder.getItemView();
    }

    /**
     * A missing id or a view that is not a TextView throws here instead of returning text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
