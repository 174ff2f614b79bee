/*
 * Builds a bottom bar of three items with a listener that records each callback as text, then
 * checks the order of select, unselect and reselect notifications, and checks that a red-point
 * broadcast for the person-centre tab shows a view on that tab's item. setUp runs before each
 * test, so every test starts with a fresh bar holding items at positions 0, 1 and 2. The events
 * list is an instance field, and JUnit makes a new instance per test, so the list also starts
 * empty each time.
 */
package com.huawei.welinklite.framework.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen switches, reports and refreshes its tabs from these notifications of the bottom
 * bar, and shows the red points asked for its tabs on their items.
 */
@RunWith(RobolectricTestRunner.class)
public class HwBottomNavigationViewTest {
    /**
     * Each callback appends "selected N", "unselected N" or "reselected N", so an assertion
     * compares the whole sequence, order included.
     */
    private final List<String> events = new ArrayList<>();

    private HwBottomNavigationView bottomNav;

    @Before
    public void setUp() {
        bottomNav = new HwBottomNavigationView(RuntimeEnvironment.getApplication());
        bottomNav.setBottomNavListener(new HwBottomNavigationView.BottomNavListener() {
            @Override
            public void onBottomNavItemSelected(MenuItem menuItem, int position) {
                events.add("selected " + position);
            }

            @Override
            public void onBottomNavItemUnselected(MenuItem menuItem, int position) {
                events.add("unselected " + position);
            }

            @Override
            public void onBottomNavItemReselected(MenuItem menuItem, int position) {
                events.add("reselected " + position);
            }
        });
        // initMenu is called before the items are added. The tests rely on the order of the
        // addItem calls giving messages position 0, desk 1 and me 2.
        bottomNav.initMenu();
        // One opaque black drawable is the icon of all three items; the tests look only at
        // positions, callbacks and visibility.
        ColorDrawable icon = new ColorDrawable(0xff000000);
        bottomNav.addItem("messages", icon);
        bottomNav.addItem("desk", icon);
        bottomNav.addItem("me", icon);
    }

    @Test
    public void switchingTabsLeavesTheOldTabBeforeEnteringTheNewOne() {
        // Checking item 0 first makes it the current tab, so the click on child 2 must first
        // report leaving 0 and then entering 2.
        bottomNav.setItemChecked(0);
        bottomNav.getChildAt(2).performClick();

        assertEquals(List.of("selected 0", "unselected 0", "selected 2"), events);
    }

    @Test
    public void aRedPointAskedForTheMeTabShowsOnItsItem() {
        ColumnTabItem me = new ColumnTabItem();
        me.setName(CustomTabItem.getPersonCenterTabId());
        me.setPosition(2);
        // The new CustomTabItem is not stored. The test relies on its construction, with position
        // 2 and the bar, to tie that tab to bottomNav.
        new CustomTabItem(Robolectric.buildActivity(Activity.class).get(), me, bottomNav);
        TabEnterState.getInstance().setEnterMineTab(false);

        CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), true);
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // item's visibility is read.
        ShadowLooper.idleMainLooper();

        // Child 1 of the item at position 2 is the view the assertion expects to be made visible;
        // child 0 is not looked at.
        assertEquals(View.VISIBLE, ((ViewGroup) bottomNav.getChildAt(2)).getChildAt(1).getVisibility());
    }

    @Test
    public void choosingTheCheckedTabAgainIsAReselectionAndOutOfRangeIsIgnored() {
        // Positions 3 and -1 fall outside 0..2, and the expected list has no event for them, so
        // the bar must drop both without a callback.
        bottomNav.setItemChecked(1);
        bottomNav.setItemChecked(1);
        bottomNav.setItemChecked(3);
        bottomNav.setItemChecked(-1);

        assertEquals(List.of("selected 1", "reselected 1"), events);
    }
}
