/*
 * Shows a group's QR code by hosting a GroupQrFragment in fragment_container, under the tag
 * "groupQrFragmentTag". The intent's extras become the fragment's arguments, and the fragment
 * reads the group id from them. onCreate colors the status and navigation bars, sets the layout
 * and adds the fragment. It then sets up the title bar.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

/**
 * Group QrCode Activity
 */
public class GroupQrActivity extends SNSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        setStatusBarColor(this, ColorRes3.sns_bg_color);
        setNavigationBarColorFor(this, ColorRes3.sns_bg_color);

        setContentView(SnsLayoutRes.sns_layout_group_qr);
        setContentInsetsListener();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking the fragment up by its tag lets a recreated activity reuse the fragment the
        // FragmentManager restored instead of adding a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag("groupQrFragmentTag");

        if (fragment == null) {
            // Null extras give the fragment null arguments, and it then only logs "bundle is
            // null".
            fragment = GroupQrFragment.newInstance(extras);
        }

        if (!fragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, fragment,
                    "groupQrFragmentTag");
        }

        transaction.show(fragment);
        // Unlike commit, this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();

        // The title bar is set up only when an action bar exists and
        // VersionInfo.isHoneycomb() holds. Its back icon finishes the activity.
        ActionBar actionBar = this.getActionBar();
        if ((actionBar != null) && VersionInfo.isHoneycomb()) {
            ActionBarUtils.setupTitleBar(actionBar, this, false, "", null,
                    getDrawable(DrawableResources7.back), null,
                    new GroupQrActivity.CloseClickListener(), null,
                    this.getColor(ColorRes3.sns_bg_color));
        }
    }

    /**
     * Back-icon click handler for the title bar.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    }
}
