package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.ResourceIds27;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search (job 18): the message search screen shows its search box in the title bar, and no other,
 * and its result page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {
    @Test
    public void searchScreenShowsSearchBoxAndResultPage() {
        MessageSearchActivity activity = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.getActionBar().getCustomView().findViewById(ResourceIds27.search_view));
        Fragment results = activity.getSupportFragmentManager().findFragmentById(ResourceIds27.message_search_list_container);
        assertNotNull(results);
        assertNotNull(results.getView());
        // One search box: the result page's own, which nothing searches with, isn't shown.
        assertFalse(results.getView().findViewById(ResourceIds27.search_view).isShown());
        assertFalse(activity.isFinishing());
    }
}
