/*
 * Robolectric check of the add-contacts screen right after start-up. The test builds the activity
 * through its full lifecycle and drains the main looper. It then reads the search view's left
 * margin, the back arrow's visibility and whether the activity is finishing.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding contacts: the page opens with its search bar inset by the item margins and the
 * back arrow hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactsActivityTest {
    @Test
    public void searchBarOpensInsetByTheItemMargins() {
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        // Queued main-looper tasks run first, so margins or visibility set by posted work are
        // already applied when read.
        ShadowLooper.idleMainLooper();
        View searchView = activity.findViewById(ResourceIds27.search_view);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
        assertEquals(activity.getResources().getDimensionPixelSize(DimenRes.sns_item_margin_start), params.leftMargin);
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.sns_message_search_back).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
