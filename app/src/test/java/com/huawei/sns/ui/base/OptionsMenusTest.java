package com.huawei.sns.ui.base;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.user.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Options menus the action bar shows: the items their screens find and handle are in the inflated menus.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenusTest {
    @Test
    public void userDetailMenuBlocksThroughItsBlockItem() {
        Intent intent = new Intent().putExtra("bundleKeyUserId", 4711L);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        MenuItem block = menu.findItem(ResourceIds27.menu_block);
        // No user loaded yet: block is the one item shown.
        assertTrue(block.isVisible());
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(activity.onOptionsItemSelected(block));

        // The block confirmation opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
    }
}
