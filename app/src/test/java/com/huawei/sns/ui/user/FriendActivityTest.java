package com.huawei.sns.ui.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
