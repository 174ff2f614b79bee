/*
 * Builds the main screen in each test and idles the main looper so tab setup runs. Tabs are
 * changed through onBottomNavItemSelected with positions 1 to 3, and the shown page is read back
 * from the FragmentTabHost. The last test reaches by reflection into a static leave-time map on
 * MainActivityBase and a refresh timestamp on the desk fragment. Those field names and the "desk"
 * key must therefore match the app's.
 */
package com.huawei.welinklite;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.applistfragment.ui.simple.MyDeskListFragment;
import com.huawei.appmarket.support.widget.tabhost.FragmentTabHost;
import com.huawei.sns.welink.home.ui.AddressBookFragment;
import com.huawei.sns.welink.home.ui.ConversationMainFragment;
import com.huawei.welinklite.framework.MainActivityBase;
import com.huawei.welinklite.service.usercenter.personal.view.fragment.BasePersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The main tabs: the tab host shows the first tab's page, and choosing a tab in the
 * bottom bar shows that tab's page; the desk and me pages lay out their title and content.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTabsTest {
    @Test
    public void firstTabShowsTheConversationsAndTheContactsTabShowsTheAddressBook() {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);

        Fragment first = tabHost.getCurrentFragment();
        assertTrue(String.valueOf(first), first instanceof ConversationMainFragment);
        assertNotNull(first.getView());

        // Position 2 selects the contacts tab; idling afterwards lets the fragment change commit
        // before the current fragment is read.
        activity.onBottomNavItemSelected(null, 2);
        ShadowLooper.idleMainLooper();

        Fragment contacts = tabHost.getCurrentFragment();
        assertTrue(String.valueOf(contacts), contacts instanceof AddressBookFragment);
        // Switching tabs hides the previous page instead of removing it, which is why the first
        // fragment is expected to be hidden.
        assertTrue(contacts.isAdded() && first.isHidden());
    }

    @Test
    public void deskAndMeTabsShowTheirPages() {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);

        activity.onBottomNavItemSelected(null, 1);
        ShadowLooper.idleMainLooper();
        Fragment desk = tabHost.getCurrentFragment();
        // Only the desk page's view is checked, not its type.
        assertNotNull(String.valueOf(desk), desk.getView());

        activity.onBottomNavItemSelected(null, 3);
        ShadowLooper.idleMainLooper();
        Fragment me = tabHost.getCurrentFragment();
        assertTrue(String.valueOf(me), me instanceof BasePersonalFragment);
        assertTrue(me.getView().isShown() && desk.isHidden());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDeskReloadsWhenChosenAgainAfterAMinuteAway() throws Exception {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        activity.onBottomNavItemSelected(null, 1);
        ShadowLooper.idleMainLooper();
        Fragment desk = tabHost.getCurrentFragment();
        // The desk is unselected and another tab selected, as when a user moves away, before its
        // recorded time is changed.
        activity.onBottomNavItemUnselected(null, 1);
        activity.onBottomNavItemSelected(null, 2);
        // The leave time is recorded under the tab's id; it is moved a minute back (the app's clock is the real one).
        Field leaveTimes = MainActivityBase.class.getDeclaredField("TAB_LEAVE_TIMES");
        leaveTimes.setAccessible(true);
        ((Map<String, Long>) leaveTimes.get(null)).computeIfPresent("desk", (tab, time) -> time - 61000);
        activity.onBottomNavItemSelected(null, 1);

        Field lastRefreshTime = MyDeskListFragment.class.getDeclaredField("lastRefreshTime");
        lastRefreshTime.setAccessible(true);
        // Read from the fragment instance captured before leaving; a reload is expected to have
        // moved lastRefreshTime away from 0.
        assertNotEquals(0L, lastRefreshTime.getLong(desk));
    }
}
