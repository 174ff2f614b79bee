/*
 * Activity that shows an UploadFragment in its content container and closes on back. onCreate sets
 * the layout, hides the action bar, tints the bars and places the fragment. A status bar tap
 * scrolls the fragment's list to the top.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.fragment.UploadFragment;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds;

public class DownAndUpActivity extends HiDiskBaseActivity {
    private UploadFragment uploadFragment;

    /**
     * Reuses a fragment set through setUploadFragment before onCreate, or creates a new one. No
     * tag is given, so after recreation a new instance replaces whatever the fragment manager
     * restored.
     */
    private void initUploadFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.uploadFragment == null) {
            this.uploadFragment = new UploadFragment();
        }
        transaction.replace(ViewIds.content, this.uploadFragment);
        transaction.commit();
    }

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        UploadFragment fragment = this.uploadFragment;
        if (fragment != null) {
            fragment.scrollListToTop();
        }
    }

    public UploadFragment getUploadFragment() {
        return this.uploadFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AppLog.info("DownAndUpActivity", "onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(FragmentLayouts.docskit_down_or_upload_activity);
        // getActionBar returns null when the theme has no platform action bar, hence the check.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setStatusBarTint(this, ColorResources.emui_color_subbg);
        setNavigationBarTint(this, ColorResources.emui_color_subbg);
        initUploadFragment();
        AppLog.info("DownAndUpActivity", "onCreate");
    }

    @Override
    protected void onDestroy() {
        AppLog.info("DownAndUpActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back key closes the activity
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        finish();
        return true;
    }

    /**
     * All repeated key events are consumed without calling super, so none of them reach default
     * handling.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent) {
        return true;
    }

    /**
     * After onCreate this only changes which fragment status bar taps scroll; it does not replace
     * the fragment on screen.
     */
    public void setUploadFragment(UploadFragment fragment) {
        this.uploadFragment = fragment;
    }
}
