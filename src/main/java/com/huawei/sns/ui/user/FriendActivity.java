/*
 * Hosts FriendMainFragment on a screen with an up button and themed status and navigation bars.
 * Choosing the group-chat menu item opens the user selector in group-creation mode.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.selector.UserSelectorActivity;

/**
 * supply activity for show FriendMainFragment
 */

public class FriendActivity extends SNSBaseActivity {
    private FriendMainFragment friendFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar colors are set before setContentView. The content view must exist before
        // applyDisplaySideMode runs, because the fragment is placed into sns_friend_container from
        // that layout.
        updateNavigationBarColor();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_friend_activity);
        setContentInsetsListener();
        applyDisplaySideMode();
    }

    private void applyDisplaySideMode() {
        // Each run of onCreate puts a new FriendMainFragment in place of whatever occupies the
        // container. commitAllowingStateLoss does not throw if state was already saved, but the
        // change may then be lost on restore.
        friendFragment = new FriendMainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds27
                .sns_friend_container, friendFragment, "friendFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the group-chat item is handled here, and the selector gets select_type 0 and
        // isCreateGroup true. The result of super is still returned, so this method does not
        // itself report the item as consumed.
        if (item.getItemId() == ResourceIds27.menu_group_chat) {
            Intent intent = new Intent();
            intent.setClass(this, UserSelectorActivity.class);
            intent.putExtra("select_type", 0);
            intent.putExtra("isCreateGroup", true);
            IntentUtils.safeStartActivity(this, intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
