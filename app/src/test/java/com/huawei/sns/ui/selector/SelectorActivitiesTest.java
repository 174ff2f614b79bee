package com.huawei.sns.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Picking recipients (job 19): each picker opens with its search field; with no contacts the
 * multi-select user picker hides its list and search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorActivitiesTest {
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void userPickerWithoutContactsHidesItsListAndSearchBar() {
        UserSelectorActivity activity = open(UserSelectorActivity.class);

        assertEquals(View.GONE, activity.findViewById(ResourceIds27.sns_fast_search_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.friendselector_searchbar).getVisibility());
    }

    @Test
    public void contactAndAddressPickersOpenWithTheirSearchField() {
        assertNotNull(open(ContactSelectorActivity.class).findViewById(ResourceIds27.search_view));
        assertNotNull(open(AddressSelectorActivity.class).findViewById(ResourceIds27.search_view));
    }

    @Test
    public void groupPickerShowsItsGroupList() {
        GroupSelectorActivity activity = open(GroupSelectorActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds27.list_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.network_error_layout).getVisibility());
    }
}
