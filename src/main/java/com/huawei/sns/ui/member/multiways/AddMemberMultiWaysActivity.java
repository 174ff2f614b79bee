/*
 * Hosts a single add-member fragment for one group and passes the group id from the launching
 * intent to it as a fragment argument. onCreate styles the action bar and system bars, inflates
 * the container layout, then adds or reuses the fragment under a fixed tag. Activity results are
 * forwarded by hand to every fragment the support manager holds. Permission results go to
 * contactPresenter when it is set.
 */
package com.huawei.sns.ui.member.multiways;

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

public class AddMemberMultiWaysActivity extends SNSBaseActivity {
    /**
     * Close action for both title bar variants. It only finishes the activity, so no result is set
     * for the caller.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AddMemberMultiWaysActivity.this.finish();
        }
    }

    private PermissionResultListener contactPresenter;

    /**
     * Reads "groupId" as a long. The result is 0 when there is no intent, when the extra is
     * absent, or when reading the extras throws; a throw is logged instead of crashing the
     * activity.
     */
    protected long getGroupId() {
        Intent intent = getIntent();
        long j = 0;
        if (intent != null) {
            try {
                j = intent.getLongExtra("groupId", 0);
            } catch (Throwable unused) {
                HwsnsLogger.error("AddMemberMultiWaysActivity", "getGroupId exception.");
            }
        }
        return j;
    }

    /**
     * Delivers each result to every fragment in the support fragment manager, including fragments
     * that did not start the request. Each fragment must therefore check the request code itself.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        getSupportFragmentManager().getFragments();
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        // Known EMUI versions other than 5.0 use the stock up button and title. EMUI 5.0 and
        // unknown versions get the custom title bar with a back drawable and the sub-background
        // color.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getString(SnsResource.sns_team_add_member), new CloseClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_team_add_member), null, getDrawable(DrawableResources7.back), null, new CloseClickListener(), null, getColor(ColorRes3.emui_color_subbg));
            }
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        // The layout must be set before the transaction below, because the fragment is added into
        // its fragment_container view.
        setContentView(SnsLayoutRes.sns_layout_add_member_multiways);
        setContentInsetsListener();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // After recreation the manager may already hold the fragment under this tag. Reusing it,
        // and adding it only when it is not yet added, keeps a second copy out of the container.
        Fragment fragment = supportFragmentManager.findFragmentByTag("addMemberMultiWaysTag");
        if (fragment == null) {
            fragment = AddMemberMultiWaysFragment.newInstance();
        }
        if (!fragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, fragment, "addMemberMultiWaysTag");
        }
        // Arguments are replaced on every onCreate, so the fragment always sees the group id of
        // the current intent.
        Bundle bundle2 = new Bundle();
        bundle2.putLong("groupId", getGroupId());
        fragment.setArguments(bundle2);
        transaction.show(fragment);
        // If the activity state was already saved, this commit does not throw, but the transaction
        // can be lost on a later restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Results reach attached fragments; contactPresenter is notified only when it is not null.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionResultListener permissionResultListener = this.contactPresenter;
        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(i, strArr, iArr);
        }
    }
}
