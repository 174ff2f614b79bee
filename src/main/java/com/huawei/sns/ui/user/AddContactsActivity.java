/*
 * Screen for adding contacts. It sets up a title bar whose back action finishes the activity and
 * applies one background color to the status bar, navigation bar and fragment container. It then
 * places AddContactsFragment in that container. The title depends on RegionUtils.isOverseas, which
 * chooses between the add-contacts and add-friend strings.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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
import com.huawei.sns.ui.widget.ActionBarUtils;

public class AddContactsActivity extends SNSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // The title bar is set up only when an action bar exists and VersionInfo.isHoneycomb
        // holds; otherwise this code adds no title or back action.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            // A known version for which isEmui50 is false gets the plain action bar with an up
            // arrow. An unknown version, or isEmui50, gets the custom title bar from
            // ActionBarUtils with its own back drawable and background color.
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources().getString(
                        RegionUtils.isOverseas() ? SnsResource.sns_title_add_contacts
                                : SnsResource.sns_title_add_friend), new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getResources().getString(RegionUtils.isOverseas() ? SnsResource.sns_title_add_contacts
                                : SnsResource.sns_title_add_friend),
                        null, getDrawable(DrawableResources7.back),
                        null, new BackClickListener(), null,
                        getColor(ColorRes3.emui_color_subbg));
            }
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_add_friend);
        ((FrameLayout) findViewById(ResourceIds27.fragment_container)).setBackgroundColor(getColor(ColorRes3.emui_color_subbg));
        setContentInsetsListener();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up by tag reuses a fragment the fragment manager restored after recreation, and
        // the isAdded check keeps it from being added to the container twice.
        Fragment addContactsFragment = fragmentManager.findFragmentByTag("addContactsFragmentTag");
        if (addContactsFragment == null) {
            addContactsFragment = AddContactsFragment.newInstance();
        }
        if (!addContactsFragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, addContactsFragment,
                    "addContactsFragmentTag");
        }
        transaction.show(addContactsFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved; the cost is that this transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AddContactsActivity.this.finish();
        }
    }
}
