/*
 * Shows a local-file upload fragment when storage reports documents, and clears two DeviceFlags on
 * leaving. initUploadFragment may skip creating the fragment, so menu clicks and the back key
 * reach it only when it exists. onDestroy and exitUpload both reset the custom and pending flags,
 * and exitUpload also sets the FileListManager state to 0 before finishing.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.fragment.NetDiskUploadFragment;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.utils.ActionBarExUtils;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds11;

public class SelectLocalForUploadActivity extends HiDiskBaseActivity implements View.OnClickListener {

    private NetDiskUploadFragment uploadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FragmentLayouts.docskit_local_home_view);
        initUploadFragment();
    }

    @Override
    protected void onDestroy() {
        DeviceFlags.setCustomFlag(false);
        DeviceFlags.setPendingFlag(false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns early when StoragePathManager reports no documents, leaving uploadFragment null and
     * the content container empty.
     */
    private void initUploadFragment() {
        if (!StoragePathManager.getInstance().hasDocuments()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        uploadFragment = new NetDiskUploadFragment();
        transaction.replace(ViewIds11.content, uploadFragment);
        transaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void menuClick(View view) {
        if (null != uploadFragment) {
            uploadFragment.menuClick(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the fragment reports supports(0) true, the back key is consumed; with no fragment,
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SupportChecker powerManager = uploadFragment;
            if (powerManager != null && powerManager.supports(0)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view against the id resolved from the resource name icon1. The start
        // icon is hidden only when the ActionBarEx API is available, but the upload is exited
        // either way.
        if (BaseCommonUtil.getIdentifierId("icon1") == v.getId()) {
            if (BaseCommonUtil.isActionBarExAvailable()) {
                ActionBarExUtils.hideStartIcon(getActionBar(), this);
            }
            exitUpload();
        }
    }

    protected void exitUpload() {
        DeviceFlags.setCustomFlag(false);
        DeviceFlags.setPendingFlag(false);
        FileListManager.getInstance().updateState(0);
        finish();

    }
}
