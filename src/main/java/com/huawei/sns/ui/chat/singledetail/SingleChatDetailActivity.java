/*
 * Hosts SingleChatDetailFragment in the container of the group-list layout and sets up its title
 * bar. It forwards activity results and storage permission results to that fragment's export flow.
 * applyDisplaySideMode builds a new fragment on each call, in onCreate and after every
 * configuration change, so currentFragment tracks the latest instance. A request-code-6 result
 * that grants write external storage starts password verification with the fragment's export
 * listener; a denial shows a dialog pointing to settings.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.VerifyPwdUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class SingleChatDetailActivity extends SNSBaseActivity {
    private static final String SINGLE_TAG = "normalSingleFragment";

    /**
     * Null until applyDisplaySideMode first runs; replaced with a new instance on each
     * configuration change.
     */
    private SingleChatDetailFragment currentFragment = null;

    private void applyDisplaySideMode() {
        currentFragment = new SingleChatDetailFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing by the same tag swaps out any fragment from an earlier call instead of
        // stacking a second one.
        fragmentTransaction.replace(ResourceIds27.sns_layout_grouplist_container, currentFragment, SINGLE_TAG);
        // commitAllowingStateLoss does not throw if the state was already saved; the change can be
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            // A known EMUI version other than 5.0 gets the standard title with the up arrow. An
            // unknown version or 5.0 gets the custom title bar with a back drawable. Both routes
            // finish the activity on back.
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar,
                    getResources().getString(SnsResource.sns_single_chat_info), new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_single_chat_info), null,
                    getDrawable(DrawableResources7.back), null, new BackClickListener(), null,
                    getColor(ColorRes3.emui_color_subbg));
            }
        }
        // Sits outside the version checks, so the color is applied whichever title style was
        // chosen.
        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the fragment's export manager see results of activities it started; skipped if no
        // fragment exists yet.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The layout is reloaded for the new configuration, so the fragment and title bar must be
        // rebuilt on top of it.
        setContentView(SnsLayoutRes.sns_group_list_activity);
        applyDisplaySideMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SnsLayoutRes.sns_group_list_activity);
        setContentInsetsListener();
        applyDisplaySideMode();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * request permission callback
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HwsnsLogger.debug(SINGLE_TAG, "onRequestPermissionsResult requestCode:" + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 6 is the export permission request; any other code is only logged.
        switch (requestCode) {
            // export permission request
            case 6:
                processExportPermissions(permissions, grantResults);
                break;
            default:
                HwsnsLogger.warn(SINGLE_TAG, "Get request permissions ");
                break;
        }
    }

    /**
     * Grants only when every key in permissionKeys appears in permissions with PERMISSION_GRANTED.
     * Example: permissions [WRITE_EXTERNAL_STORAGE] with grantResults [PERMISSION_DENIED] leaves
     * status false, so isGranted is false. An empty permissions array also yields a denial.
     */
    private void processExportPermissions(String[] permissions, int[] grantResults) {
        boolean isGranted = true;
        String[] permissionKeys = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissionKeys) {
            boolean status = false;
            // Scans every entry without stopping, so a granted duplicate later in the array still
            // sets status true.
            for (int i = 0; i < permissions.length; ++i) {
                if (permissions[i].equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    status = true;
                }
            }
            isGranted = isGranted && status;
        }
        if (!isGranted) {
            // show the tips dialog because the user refuses permission
            PermissionsUtil2.requestIfDenied(this, permissions,
                SnsResource.sns_go_to_export_settings_tittle,
                SnsResource.sns_go_to_export_settings_content);
            HwsnsLogger.warn(SINGLE_TAG, "processExportPermissionsResult get permission fail.");
        } else {
            // cancel pending request
            PermissionsUtil2.cancelPendingRequests();
            // begin to export single chat
            HwsnsLogger.info(SINGLE_TAG, "Obtain permissions success begin to transform activity.");
            // getExportListener returns null when the fragment's export manager has not been
            // created yet.
            VerifyPwdUtil.verifyPassword(this, currentFragment.getExportListener());
        }
    }
}
