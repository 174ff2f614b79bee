/*
 * Hosts TeamManageFragment under a title bar with a back button. onCreate styles the action bar,
 * status bar and navigation bar, sets the layout, reuses a fragment found by its tag or creates
 * one, and passes it the groupId from the launching intent. Activity results are passed by hand to
 * every fragment, so the team management fragment can refresh group info. Permission results are
 * forwarded to permissionListener when it is set.
 */
package com.huawei.sns.ui.member.manager;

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
import com.huawei.sns.logic.contact.PermissionResultListener;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

/**
 * Team manager inner activity.
 */
public class TeamManageInnerActivity extends SNSBaseActivity {
    /**
     * Also serves as the fragment tag, so after recreation the lookup below finds the existing
     * fragment.
     */
    private static final String TAG = TeamManageInnerActivity.class.getName();

    private PermissionResultListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            // Uses the custom ActionBarUtils title bar when EmuiHelper cannot tell the version or
            // isEmui50 is true; otherwise it uses the standard up button and title.
            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_group_manage),
                        null, getDrawable(DrawableResources7.back), null, new BackClickListener(),
                        null, getColor(ColorRes3.emui_color_subbg));
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getString(SnsResource.sns_group_manage), new BackClickListener());
            }
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        setContentView(SnsLayoutRes.sns_layout_team_manage);
        setContentInsetsListener();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Reusing the tagged fragment avoids adding a second copy when the activity is recreated.
        if (fragment == null) {
            fragment = TeamManageFragment.newInstance();
        }
        if (!fragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, fragment, TAG);
        }

        Bundle args = new Bundle();
        // The fragment reads this groupId from its arguments; it is 0 when the intent has none or
        // reading fails.
        args.putLong("groupId", getGroupId());
        fragment.setArguments(args);
        transaction.show(fragment);
        // Commits even after the activity state has been saved, accepting that the transaction may
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward it manually.
        FragmentManager manager = getSupportFragmentManager();
        manager.getFragments();
        // Every fragment gets the result whatever the request code; TeamManageFragment answers any
        // result by requesting group info again.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected long getGroupId() {
        long groupId = 0;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Any failure while reading the extra only logs and returns 0.
                groupId = intent.getLongExtra("groupId", 0);
            } catch (Throwable e) {
                HwsnsLogger.error("TeamManageInnerActivity", "getGroupId exception.");
            }
        }
        return groupId;
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Back just finishes this activity.
            TeamManageInnerActivity.this.finish();
        }
    }
}
