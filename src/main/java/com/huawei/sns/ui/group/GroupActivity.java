package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.base.SNSBaseActivity;

/**
 * Group page: hosts GroupFragment, which reads the group from the launching intent, and shows
 * the group's name as the title whenever the fragment reports new group data.
 */
public class GroupActivity extends SNSBaseActivity implements GroupUpdateListener {
    private GroupFragment groupFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(GroupActivity.class.getSimpleName(), "onCreate.");
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_group_list_activity);
        groupFragment = new GroupFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds27.sns_layout_grouplist_container, groupFragment, "groupFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onGroupChanged(Group group) {
        ActionBar actionBar = getActionBar();
        if (group != null && actionBar != null) {
            actionBar.setTitle(group.getGroupName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the fragment before the base class handles them.
        if (groupFragment != null) {
            groupFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
