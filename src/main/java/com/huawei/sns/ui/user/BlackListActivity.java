/*
 * Shows the blocked-user list. It sets up a title bar whose back button finishes the activity,
 * colors the status and navigation bars, and places one BlackListFragment in the fragment
 * container under a fixed tag.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

/**
 * Displays the blocklist.
 */

public class BlackListActivity extends SNSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            // On a known EMUI version other than 5.0, the platform up arrow and title are used;
            // otherwise ActionBarUtils draws a custom bar with a back drawable and the
            // sub-background color. Both paths use BackClickListener.
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getString(SnsResource.sns_contacts_black_list),
                    new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                    getString(SnsResource.sns_contacts_black_list), null,
                    getDrawable(DrawableResources7.back), null, new BackClickListener(),
                    null, getColor(ColorRes3.emui_color_subbg));
            }
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        // The layout must be set before the transaction, because it provides fragment_container.
        setContentView(SnsLayoutRes.sns_layout_black_list_activity);
        setContentInsetsListener();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the fragment under this tag; reusing it
        // avoids adding a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag("blockListFragmentTag");
        if (fragment == null) {
            fragment = new BlackListFragment();
        }

        if (!fragment.isAdded()) {
            fragmentTransaction.add(ResourceIds27.fragment_container, fragment, "blockListFragmentTag");
        }
        // Shown in both cases, so a fragment that was restored is also made visible.
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Handles the title-bar back button by finishing the activity.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
