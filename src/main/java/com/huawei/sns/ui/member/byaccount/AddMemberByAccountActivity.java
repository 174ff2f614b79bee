/*
 * Hosts the screen for adding a group member by account. It sets up the action-bar title and back
 * action, colours the status and navigation bars, inflates the layout, and attaches a single
 * AddMemberByAccountFragment under a fixed tag. The fragment is given the group id taken from the
 * launching intent. In both action-bar branches, the back tap goes to FinishClickListener, which
 * closes the activity.
 */
package com.huawei.sns.ui.member.byaccount;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class AddMemberByAccountActivity extends SNSBaseActivity {
    /**
     * 获取normal group id
     */
    private long getGroupId() {
        // Returns 0 when there is no intent, when the groupId extra is missing, or when reading
        // the extras throws. The catch only logs, so the default of 0 is kept.
        Intent intent = getIntent();
        long groupId = 0;
        if (intent != null) {
            try {
                groupId = intent.getLongExtra("groupId", 0);
            } catch (Throwable throwable) {
                HwsnsLogger.error("AddMemberByAccountActivity", "getGroupId exception.");
            }
        }
        return groupId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info("AddMemberByAccountActivity", "onCreate");
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        // The title is set up only when an action bar exists and VersionInfo.isHoneycomb holds. A
        // known EmuiHelper version that isEmui50 rejects gets home-as-up with setupActionBarTitle.
        // Every other case gets the custom title bar with the back drawable and the subbg colour.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getString(SnsResource.sns_team_add_member), new FinishClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                    getString(SnsResource.sns_team_add_member), null,
                    getDrawable(DrawableResources7.back),
                    null, new FinishClickListener(), null,
                    getColor(ColorRes3.emui_color_subbg));
            }
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_layout_add_team_member_by_account);
        setContentInsetsListener();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is looked up by tag first, so a recreated activity reuses its fragment. It
        // is added only when not already added, so no second copy is stacked in the container.
        Fragment fragment = manager.findFragmentByTag("addMemberByAccountFragment");
        if (fragment == null) {
            fragment = AddMemberByAccountFragment.newInstance();
        }
        if (!fragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, fragment, "addMemberByAccountFragment");
        }
        // The arguments are replaced with a fresh bundle on every onCreate, so the fragment always
        // sees the current intent's group id.
        Bundle data = new Bundle();
        long groupId = getGroupId();
        data.putLong("groupId", groupId);
        fragment.setArguments(data);
        transaction.show(fragment);
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved, at
        // the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shared by both title-bar setups, so the back control simply finishes the activity.
     */
    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
