/*
 * Hosts the add-friend screen. When an action bar exists, it first sets the title bar, choosing
 * the add-contacts or add-friend title by region and EMUI version. It then hides the action bar,
 * colours the status and navigation bars, inflates the layout and attaches an AddFriendFragment
 * under a fixed tag.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class AddFriendActivity extends SNSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        int titleRes;
        // Overseas regions get the add-contacts title and others the add-friend title; the first
        // branch uses a custom title bar with a back icon.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                if (RegionUtils.isOverseas()) {
                    titleRes = SnsResource.sns_title_add_contacts;
                } else {
                    titleRes = SnsResource.sns_title_add_friend;
                }
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getResources().getString(titleRes), null,
                        getDrawable(DrawableResources7.back),
                        null, new BackClickListener(), null, getColor(ColorRes3.emui_color_subbg));
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The add-friend title is set first, then replaced by the add-contacts title when
                // overseas.
                titleRes = SnsResource.sns_title_add_friend;
                setupActionBarTitle(actionBar,
                        getResources().getString(titleRes), new BackClickListener());
                if (RegionUtils.isOverseas()) {
                    titleRes = SnsResource.sns_title_add_contacts;
                    setupActionBarTitle(actionBar,
                            getResources().getString(titleRes), new BackClickListener());
                }
            }
        }
        // The bar is hidden whether or not a title was set up above.
        if (actionBar != null) {
            // hide actionBar
            actionBar.hide();
        }
        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getColor(ColorRes3.emui_color_subbg)));

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        setContentView(SnsLayoutRes.sns_activity_add_friend);
        setContentInsetsListener();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Looking the fragment up by tag lets a recreated activity reuse the restored fragment
        // instead of adding a second copy.
        Fragment fragment = fm.findFragmentByTag("addFriendFragmentTag");

        if (fragment == null) {
            fragment = AddFriendFragment.newInstance();
        }

        if (!fragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, fragment,
                    "addFriendFragmentTag");
        }

        transaction.show(fragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the change not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
