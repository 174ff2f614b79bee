/*
 * Base activity that gives subclasses runtime permission requests with a single result callback,
 * click debouncing, a resumed flag and hiding of the soft keyboard on taps outside the focused
 * EditText. requestRunPermission stores the callback and asks only for permissions not yet
 * granted. onRequestPermissionsResult then either reports at once or, when some denial came
 * without a rationale, shows a dialog that can lead to the app settings page. Returning from
 * settings (request code 6) or cancelling that dialog runs notifyPermissionResult, which checks
 * those permissions again and sends the final answer to the same stored callback.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.PermissionRequestDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Last click time
     */
    private long lastClickTime;

    /**
     * Permission request dialog
     */
    private PermissionRequestDialog permissionDialog;

    /**
     * Permission refused permanently
     */
    private final List<String> permanentlyDeniedPermissions = new ArrayList<>();

    /**
     * Request permission list
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * The permission that the user denies.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * Whether it will be displayed in the foreground
     */
    private boolean resumed = false;

    /**
     * Permission request callback
     */
    private ResultCallback14 permissionCallback;

    /**
     * This callback is responsible for notifying that the permission request result
     */
    private void notifyPermissionResult() {
        // Each permanently denied permission is checked again, because the user may have changed
        // it in settings. Only those still not granted and still without a rationale are reported.
        // This needs permissionCallback to have been set by requestRunPermission.
        List<String> permissionDenied = new ArrayList<>();
        for (String denied : permanentlyDeniedPermissions) {
            if (PermissionChecker.checkSelfPermission(this, denied) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, denied)) {
                permissionDenied.add(denied);
            }
        }
        // Exactly one of onComplete or onResult is called, and onResult gets only the permissions
        // still denied after the second check.
        if (permissionDenied.isEmpty()) {
            permissionCallback.onComplete();
        } else {
            permissionCallback.onResult(permissionDenied);
        }
        // Cleared after reporting so a later settings return or cancel does not report the same
        // permissions twice.
        permanentlyDeniedPermissions.clear();
    }

    /**
     * Opens the application's details settings page.
     *
     * @param activity Activity
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 6 is what onActivityResult checks to know the user came back from this
        // settings page.
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Checks whether the touch lies outside the focused input box.
     *
     * @param v     View
     * @param event Touch screen Event
     * @return TRUE or FALSE
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only when the view is an EditText and the touch is outside its rectangle; a
        // null view or any other view type gives false, so the keyboard stays open.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on the edge counts as outside, e.g. left
            // 100 and x 100 is not inside.
            boolean notInEdit = event.getX() > left
                && event.getX() < right
                && event.getY() > top
                && event.getY() < bottom;
            return !notInEdit;
        }
        return false;
    }

    /**
     * Judging whether to show or not
     *
     * @return TRUE or FALSE
     */
    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Determine whether the click is repeated within the delay time
     *
     * @param delayTime delay time
     * @return TRUE or FALSE
     */
    public boolean isRepeatClick(long delayTime) {
        boolean flag;
        long nowTime = System.currentTimeMillis();

        // If the clock has gone backwards, the last click is moved so the gap is exactly
        // delayTime, which the check below treats as a repeat.
        if (nowTime < lastClickTime) {
            lastClickTime = nowTime - delayTime;
        }

        // A repeat does not move lastClickTime, so the window runs from the last accepted click;
        // with delay 500 and last 1000, a click at 1300 is a repeat, while one at 1600 is accepted
        // and becomes the new last click.
        if (nowTime - lastClickTime <= delayTime) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = nowTime;
        }
        return flag;
    }

    /**
     * Activity request permission.
     *
     * @param permissionArray    Permission Array
     * @param permissionCallback Permission callback
     */
    public void requestRunPermission(String[] permissionArray, ResultCallback14 permissionCallback) {
        // State from any earlier request is reset first, so each call starts with empty lists and
        // its own callback.
        this.permissionCallback = permissionCallback;
        pendingPermissions.clear();
        deniedPermissions.clear();
        permanentlyDeniedPermissions.clear();

        // A null array logs an error and returns without calling the callback at all.
        if (permissionArray == null) {
            Logger.e("BaseActivity", "requestRunPermission permissionArray is null");
            return;
        }

        for (String s : permissionArray) {
            if (PermissionChecker.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(s);
            }
        }
        if (!pendingPermissions.isEmpty()) {
            String[] permissions = pendingPermissions.toArray(new String[0]);
            // These two replacements change only the tip dialog: with both calendar permissions
            // pending it names READ_CALENDAR alone, and with both storage permissions pending it
            // names WRITE_EXTERNAL_STORAGE alone; if all four are pending, the storage one wins
            // because it is checked last.
            if (pendingPermissions.contains(Manifest.permission.READ_CALENDAR)
                && pendingPermissions.contains(Manifest.permission.WRITE_CALENDAR)) {
                permissions = new String[]{Manifest.permission.READ_CALENDAR};
            }
            if (pendingPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                && pendingPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            PermissionTipDialogUtil.getInstance().showPermissionTips(this,
                getFragmentManager(), permissions);
            // The system request still lists every pending permission, under request code 100,
            // which onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[0]), 100);
        } else {
            // When everything is already granted, onComplete runs at once and neither the tip
            // dialog nor the system request is shown.
            this.permissionCallback.onComplete();
        }
    }

    /**
     * Touch event distribution
     *
     * @param ev Touch screen Event
     * @return TRUE or FALSE
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on, so the tap
        // still reaches the views under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev) && DeviceUtil.isKeyboardOpen(BaseActivity.this)) {
                DeviceUtil.hideInputKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Display of permission dialog
     *
     * @param permission The permission is denied by the user
     */
    public void showPermissionDialog(List<String> permission) {
        permissionDialog = new PermissionRequestDialog(this, permission);
        permissionDialog.setListener(new PermissionRequestDialog.PermissionDialogListener() {
            @Override
            public void onGoToSettings() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                // Sends the user to the settings page; the result is reported later, when
                // onActivityResult sees request code 6.
                openAppSettings(BaseActivity.this);
            }

            @Override
            public void onCancel() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                // Cancelling reports straight away, checking the permanently denied permissions
                // again just as returning from settings does.
                notifyPermissionResult();
            }
        });
        permissionDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            notifyPermissionResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets a white window background right after creation.
        getWindow().getDecorView().setBackgroundColor(
            ContextCompat.getColor(this, ConfColorResources.uconferenceui_white));
    }

    @Override
    protected void onDestroy() {
        // The permission dialog is closed before the activity is destroyed so it does not outlive
        // its window.
        if (permissionDialog != null) {
            permissionDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes belong to other requests, and an empty result array means the
        // request was interrupted, so neither is handled here.
        if (requestCode != 100 || grantResults.length <= 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show is treated as permanent, because the system
                // will not prompt again and only settings can grant it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[i])) {
                    permanentlyDeniedPermissions.add(permissions[i]);
                }
                // Permanent denials go into both lists, so deniedPermissions holds every denial
                // from this request.
                deniedPermissions.add(permissions[i]);
            }
        }
        // Full grant closes the tip dialog and completes; denials that can still be asked again
        // are reported right away through onResult.
        if (deniedPermissions.isEmpty()) {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            permissionCallback.onComplete();
        } else {
            if (permanentlyDeniedPermissions.isEmpty()) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                permissionCallback.onResult(deniedPermissions);
            } else {
                // While any permanent denial exists, the callback is held back; it fires later
                // from notifyPermissionResult, and the tip dialog stays up until that dialog's
                // buttons close it.
                showPermissionDialog(permanentlyDeniedPermissions);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stays true through onPause and turns false only in onStop, so it means the
        // activity is on screen rather than strictly in front.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
