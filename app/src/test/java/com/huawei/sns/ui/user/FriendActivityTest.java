package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Friends (job 16): the friends screen shows the friends page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
    @Test
    public void friendsScreenShowsTheFriendsPage() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("friendFragment");
        assertNotNull(friends);
        assertNotNull(friends.getView());
        assertTrue(friends.isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void friendRowOpensTheDetailOfThatFriend() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        User friend = new User();
        friend.setUserId(4711L);
        friend.setNickName("Ann");
        friend.applyEvent(22, FunctionEventInterface.EventType.USER_DETAIL_INFO);
        FunctionViewHolder row = new UserNodeFactory().createViewHolder(activity, new FrameLayout(activity), 22);
        row.setCard(friend);
        row.bindCard(friend);
        assertEquals("Ann", ((TextView) row.getItemView().findViewById(ResourceIds.title_textview)).getText().toString());

        UserCardActions.dispatchForwardEvent(row, activity);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4711L, detail.getLongExtra("bundleKeyUserId", -1L));

        UserDetailActivity detailActivity = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(detailActivity.isFinishing());
    }
}
