/*
 * Shows HoverWindowDialog to ask for the overlay permission and passes the outcome back to the
 * activity that launched it. Callers start it with startForResult. Choosing settings opens the
 * system overlay-permission screen for this package with request code 99, and that screen's result
 * is copied into setResult before finishing. ConferenceSession's fullscreen flag is set true in
 * onCreate and false in onDestroy.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.HoverWindowDialog;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;

public class RequestHoverActivity extends FragmentActivity implements HoverWindowDialog.HoverWindowListener {
    private HoverWindowDialog permissionHelper;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RequestHoverActivity.class);
        LauncherUtils.getInstance().startActivityForResultSafely(activity, intent, requestCode);
    }

    @Override
    public void onGoToSettings() {
        // This is the platform's manage-overlay-permission action, and the package: URI limits
        // that screen to this app.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
        LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 99);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result finishes this activity, but only code 99 forwards its result. A cancel
        // finishes without setResult, so the caller receives the default RESULT_CANCELED.
        switch (requestCode) {
            case 99:
                // While screen sharing is active, the hover notification is cancelled first.
                if (HoverWindowDialog.isScreenSharing(this)) {
                    HoverWindowDialog.cancelHoverNotification(this);
                }
                setResult(resultCode, data);
                break;
            default:
                break;
        }
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs.
        ConferenceSession.getInstance().setFullscreen(true);
        super.onCreate(savedInstanceState);
        // Passing 0 for both transitions removes the enter animation.
        overridePendingTransition(0, 0);
        this.permissionHelper = new HoverWindowDialog(this, this);
        this.permissionHelper.show();
    }

    @Override
    protected void onDestroy() {
        if (this.permissionHelper != null) {
            this.permissionHelper.dismiss();
        }
        ConferenceSession.getInstance().setFullscreen(false);
        super.onDestroy();
    }
}
