/*
 * Hosts one NetDiskFragment under the tag CloudDriveActivity and forwards user input to it.
 * onCreate sets the layout and bar tints, then initFragment either creates the fragment or, after
 * recreation, looks it up by tag and restores it. Menu clicks, status bar taps, the back key and
 * new intents all reach the fragment through the netDiskFragment field, and each does nothing
 * while that field is null.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.api.ICloudDriveActivityProtocol;
import com.huawei.appgallery.drive.docs.api.ICloudDriveActivityResult;
import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudFragment;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.BiReportUtil;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.LinkedHashMap;

@ActivityDefine(alias = "CloudDriveActivity", protocol = ICloudDriveActivityProtocol.class, result = ICloudDriveActivityResult.class)
public class CloudDriveActivity extends HiDiskBaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private NetDiskFragment netDiskFragment;

    /**
     * Must run after setContentView, because it replaces the content container. A non-null bundle
     * means the fragment manager already holds the old fragment, so it is fetched by tag instead
     * of being recreated. If the lookup fails, the field stays null and an empty transaction is
     * committed.
     */
    private void initFragment(Bundle bundle) {
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (bundle != null) {
            this.netDiskFragment = (NetDiskFragment) this.fragmentManager.findFragmentByTag("CloudDriveActivity");
            CloudFragment restoredFragment = this.netDiskFragment;
            if (restoredFragment != null) {
                restoredFragment.onRestoreFragment();
            }
        } else {
            this.netDiskFragment = new NetDiskFragment();
        }
        NetDiskFragment fragment = this.netDiskFragment;
        if (fragment != null) {
            // The restore branch searches for this same tag, so the two strings must stay equal.
            transaction.replace(ViewIds.content, fragment, "CloudDriveActivity");
        }
        transaction.commit();
    }

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        NetDiskFragment fragment = this.netDiskFragment;
        if (fragment != null) {
            // The fragment's listView is passed to HiDiskCommonUtil.scrollToTop when the status
            // bar is tapped.
            HiDiskCommonUtil.scrollToTop(fragment.listView);
        }
    }

    public NetDiskFragment getNetDiskFragment() {
        return this.netDiskFragment;
    }

    /**
     * menuClick, menuNewFolderClick and menuPasteClick all take a View argument, but only
     * menuClick passes it on to the fragment.
     */
    public void menuClick(View view) {
        CloudBaseFragment cloudBaseFragment = this.netDiskFragment;
        if (cloudBaseFragment != null) {
            cloudBaseFragment.menuClick(view);
        }
    }

    public void menuNewFolderClick(View view) {
        CloudBaseFragment cloudBaseFragment = this.netDiskFragment;
        if (cloudBaseFragment != null) {
            cloudBaseFragment.showMakeDirFromMenu();
        }
    }

    public void menuPasteClick(View view) {
        CloudBaseFragment cloudBaseFragment = this.netDiskFragment;
        if (cloudBaseFragment != null) {
            cloudBaseFragment.pasteIntoCurrentDirectory();
        }
    }

    @Override
    public void onClick(View view) {
        // The id named icon1 is looked up in this package on every click. A click on that view
        // finishes the activity, and clicks on other views are ignored.
        if (view.getId() == getResources().getIdentifier("icon1", "id", getPackageName())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(FragmentLayouts.docskit_doc_cloud_docs);
        setStatusBarTint(this, ColorResources.emui_color_subbg);
        setNavigationBarTint(this, ColorResources.emui_color_subbg);
        initFragment(bundle);
        // The event is reported with an empty parameter map on every creation, including
        // recreation from saved state.
        BiReportUtil.reportOperateEvent("661700001", new LinkedHashMap<>());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back key: let the fragment handle it first
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SupportChecker checker = getNetDiskFragment();
            // NetDiskFragment is assignable to SupportChecker. When supports(0) returns true, the
            // key is consumed and the default handling is skipped; otherwise super handles it.
            if (checker != null && checker.supports(0)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose open_cloud_from extra equals 5022 reload the list, and a missing
        // extra reads as -1. For example, parentIsRoot=true sets isRoot and a null currentTitle,
        // while false copies downloadParentId into currentTitle before refreshFileList runs.
        if (new SafeIntent(intent).getIntExtra("open_cloud_from", -1) == 5022) {
            boolean booleanExtra = intent.getBooleanExtra("parentIsRoot", false);
            String str = null;
            if (!booleanExtra) {
                str = intent.getStringExtra("downloadParentId");
            }
            NetDiskFragment fragment = this.netDiskFragment;
            if (fragment != null) {
                fragment.isRoot = booleanExtra;
                fragment.currentTitle = str;
                fragment.refreshFileList();
            }
        }
    }
}
