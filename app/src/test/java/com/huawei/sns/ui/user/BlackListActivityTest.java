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
 * Blocked users (job 17): the block list screen shows its list page.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    @Test
    public void blockListScreenShowsTheBlockList() {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("blockListFragmentTag");
        assertTrue(String.valueOf(list), list instanceof BlackListFragment);
        assertNotNull(list.getView());
        assertFalse(activity.isFinishing());
    }
}
