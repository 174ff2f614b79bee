package com.huawei.welinklite.framework.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen switches, reports and refreshes its tabs from these notifications of the bottom
 * bar.
 */
@RunWith(RobolectricTestRunner.class)
public class HwBottomNavigationViewTest {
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
        bottomNav.initMenu();
        ColorDrawable icon = new ColorDrawable(0xff000000);
        bottomNav.addItem("messages", icon);
        bottomNav.addItem("desk", icon);
        bottomNav.addItem("me", icon);
    }

    @Test
    public void switchingTabsLeavesTheOldTabBeforeEnteringTheNewOne() {
        bottomNav.setItemChecked(0);
        bottomNav.getChildAt(2).performClick();

        assertEquals(List.of("selected 0", "unselected 0", "selected 2"), events);
    }

    @Test
    public void choosingTheCheckedTabAgainIsAReselectionAndOutOfRangeIsIgnored() {
        bottomNav.setItemChecked(1);
        bottomNav.setItemChecked(1);
        bottomNav.setItemChecked(3);
        bottomNav.setItemChecked(-1);

        assertEquals(List.of("selected 1", "reselected 1"), events);
    }
}
