/*
 * Builds the my-groups activity through setup, drains the main looper and checks that a fragment
 * tagged GroupListFragment exists, has a view, is visible, and that the activity has not finished
 * itself.
 */
package com.huawei.sns.ui.group;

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
 * Groups: the "my groups" screen shows the group list page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {
    @Test
    public void myGroupsScreenShowsTheGroupList() {
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        // Work left queued during setup runs here, before the fragment is looked up.
        ShadowLooper.idleMainLooper();

        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("GroupListFragment");
        assertNotNull(list);
        assertNotNull(list.getView());
        assertTrue(list.isVisible());
        assertFalse(activity.isFinishing());
    }
}
