package com.huawei.sns.ui.padsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search (job 18): typing in the search screen searches messages, contacts and groups and ends the
 * result list with the search-friends row for the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void typedKeywordListsTheSearchFriendsRow() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.onQueryTextChange("Ann");
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("conversationSearchFragmentTag");
        assertNotNull(results);
        ViewGroup list = results.getView().findViewById(ResourceIds27.common_recycleview);
        View row = null;
        // The search runs on the task's background thread; its result is posted to the main looper.
        for (int i = 0; i < 250 && row == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (int child = 0; child < list.getChildCount() && row == null; child++) {
                row = list.getChildAt(child).findViewById(ResourceIds.sns_search_item);
            }
        }

        assertNotNull(row);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Ann", ((TextView) row.findViewById(ResourceIds.sns_tv_search_text)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
