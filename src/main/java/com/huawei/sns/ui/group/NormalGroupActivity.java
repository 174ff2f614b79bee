/*
 * Hosts a group-list fragment in this screen, colours the status and navigation bars, and sets up
 * a title bar whose back control finishes the screen. onCreate records whether the launch extras
 * carried a "fromHwid" key, and that flag decides whether the back key and the home item finish
 * with a slide animation. The fragment created in addGroupFragment is shared by onActivityResult,
 * initServices, getGroupFragment and the permission path, and each of them checks it for null.
 * When request code 6 returns with write-storage permission granted, the fragment's export
 * listener is passed to password verification.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.AnimRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.VerifyPwdUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;

/**
 * Normal group activity.
 */
public class NormalGroupActivity extends SNSBaseActivity {
    /**
     * Set only in onCreate, when the launch extras contain the fromHwid key; only then do the back
     * key and the home item finish with the slide animation.
     */
    private boolean openedFromHwid = false;
    /**
     * Stays null until addGroupFragment runs, and stays null for good when onCreate returns early
     * because the intent has no extras.
     */
    private NormalGroupFragment groupFragment = null;

    /**
     * replace leaves only this fragment in the container, and commitAllowingStateLoss lets the
     * commit proceed even after the activity state has been saved.
     */
    private void addGroupFragment() {
        groupFragment = new NormalGroupFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds27.sns_layout_grouplist_container, groupFragment, "normalGroupFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * A required permission counts as granted only if it appears in permissions with a granted
     * result at the same index. For example, permissions {WRITE_EXTERNAL_STORAGE, CAMERA} with
     * results {GRANTED, DENIED} pass this check even though one request was denied.
     */
    private void processExportPermissionsResult(String[] permissions, int[] grantResults) {
        String[] needExportPermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        boolean permissionGranted = true;
        for (String str : needExportPermission) {
            boolean granted = false;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(str) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            // ANDs the result across every required permission, so a single missing grant blocks
            // the export.
            permissionGranted = permissionGranted && granted;
        }
        if (!permissionGranted) {
            // The settings prompt with the export title and content appears only when at least one
            // returned result was denied.
            if (!PermissionsUtil2.allGranted(grantResults)) {
                PermissionsUtil2.requestIfDenied(this, permissions, SnsResource.sns_go_to_export_settings_tittle,
                        SnsResource.sns_go_to_export_settings_content);
            }
            HwsnsLogger.warn("normalGroupFragment",
                    "processExportPermissionsResult get permission fail.");
            return;
        }
        if (groupFragment == null) {
            HwsnsLogger.warn(NormalGroupActivity.class.getSimpleName(), "Fragment is null.");
            return;
        }
        // Pending permission requests are cancelled before the password check begins, which then
        // hands control to the fragment's export listener.
        PermissionsUtil2.cancelPendingRequests();
        HwsnsLogger.info("normalGroupFragment",
                "Obtain permissions success begin to transform activity.");
        VerifyPwdUtil.verifyPassword(this, groupFragment.getExportListener());
    }

    public void applyDisplaySideMode() {
        backToHomeActivity();
    }

    /**
     * Gives the fragment's permission-control flag, or 1 when no fragment has been created yet.
     */
    public int initServices() {
        return groupFragment != null ? groupFragment.getPermissionControlFlag() : 1;
    }

    public NormalGroupFragment getGroupFragment() {
        return groupFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the base class does.
        if (groupFragment != null) {
            groupFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(NormalGroupActivity.class.getSimpleName(), "onCreate.");
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_group_list_activity);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // With no extras, onCreate stops here, so no fragment is added and the action bar is
            // left unconfigured.
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("fromHwid")) {
                openedFromHwid = true;
            }
        }
        addGroupFragment();
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        // The action bar is configured only on Honeycomb or later. A known EMUI version other than
        // 5.0 gets home-as-up with a plain title; otherwise the title bar helper draws a back icon
        // on the sub-background colour.
        if (VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources().getString(SnsResource.sns_group_member_seting),
                        new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getString(SnsResource.sns_group_member_seting), null, getDrawable(DrawableResources7.back),
                        null, new BackClickListener(), null, getColor(ColorRes3.emui_color_subbg));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened from Hwid, the back key is consumed and the screen finishes with the
        // slide animation.
        if (!openedFromHwid || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item behaves like the back key: only when opened from Hwid does it finish with
        // the slide animation.
        if (item.getItemId() != android.R.id.home || !openedFromHwid) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HwsnsLogger.debug("normalGroupFragment",
                "onRequestPermissionsResult requestCode:" + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 6 reaches the export check; any other code is just logged.
        if (requestCode != 6) {
            HwsnsLogger.warn("normalGroupFragment", "Get request permissions ");
        } else {
            processExportPermissionsResult(permissions, grantResults);
        }
    }

    /**
     * Finishes without the slide animation that the back key and the home item use.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    }
}
