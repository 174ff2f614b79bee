package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a friend (job 16): typed text shows a search row with the trimmed text; clearing the
 * text hides the row again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
    @Test
    public void typedTextShowsTheTrimmedSearchRow() {
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HwSearchView searchView = activity.findViewById(ResourceIds27.search_view);
        View searchRow = activity.findViewById(ResourceIds27.sns_search_item);

        searchView.setQuery("  alice ", false);
        assertEquals(View.VISIBLE, searchRow.getVisibility());
        assertEquals("alice", ((TextView) activity.findViewById(ResourceIds27.sns_tv_search_text)).getText().toString());

        searchView.setQuery("   ", false);
        assertEquals(View.GONE, searchRow.getVisibility());
    }
}
