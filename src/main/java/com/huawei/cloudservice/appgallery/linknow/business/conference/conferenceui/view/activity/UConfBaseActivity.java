/*
 * Base activity for conference screens. On create it locks portrait, goes full screen and paints a
 * white background. It hides the soft keyboard when a touch lands outside the focused EditText,
 * and it throttles repeated clicks and taps. It also runs a permission round: requestPermissions
 * stores the callback, asks the system for the missing permissions with code 100, and
 * onRequestPermissionsResult sorts the denials. Denials with no rationale lead to a settings
 * dialog, and returning from settings (code 6) or cancelling ends in checkPermissionFailed. Every
 * path reports once through listCallback.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteColorResources;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.PermissionRequestDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Conference Activity base class.
 */
public abstract class UConfBaseActivity extends FragmentActivity {
    /**
     * needPermissions holds denials for which androidx.core.app.ActivityCompat.a returned false. It drives the
     * settings dialog and is cleared after each checkPermissionFailed run.
     */
    private static final String TAG = "UConfBaseActivity";

    /**
     * Holds a clone of the last non-null array given to requestPermissions, so later changes to
     * the caller's array do not reach it.
     */
    private String[] permissions = new String[0];

    /**
     * Gets one report per round: onComplete when nothing is left denied, onResult with the denied
     * names otherwise. requestPermissions must set it before any result arrives.
     */
    private ListCallback listCallback;

    private final List<String> needPermissions = new ArrayList<>();

    /**
     * Permissions not granted when requestPermissions ran; exactly these go to the system request.
     */
    private List<String> permissionsUnAcceptable = new ArrayList<>();

    /**
     * Every permission the latest result reported as denied, whether or not a rationale could be
     * shown.
     */
    private List<String> allPermissionFailed = new ArrayList<>();

    /**
     * Time in ms of the last accepted click; it is kept apart from lastTapTime so the two
     * throttles do not affect each other.
     */
    private long lastClickTime;

    private long lastTapTime;

    /**
     * Kept so onDestroy can dismiss the dialog with the activity.
     */
    private PermissionRequestDialog permissionRequestDialog;

    /**
     * Rechecks each entry of needPermissions and reports only those still denied with no rationale
     * to show. Example: needPermissions=[CAMERA, RECORD_AUDIO]; the user grants CAMERA in
     * settings, so onResult([RECORD_AUDIO]) is called; if both are granted, onComplete is called.
     */
    private void checkPermissionFailed() {
        // Restarts ConfMainActivity with isRestart set, clears the activities above it, and closes
        // this screen.
        if (this.permissions == null) {
            Intent intent = new Intent(this, ConfMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isRestart", true);
            startActivity(intent);
            finish();
            return;
        }
        List<String> notGrantPermissions = new ArrayList<>();

        for (String permission : needPermissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                notGrantPermissions.add(permission);
            }
        }
        if (notGrantPermissions.isEmpty()) {
            listCallback.onComplete();
        } else {
            listCallback.onResult(notGrantPermissions);
        }
        // Cleared after reporting, so a later return from settings with nothing listed reports
        // onComplete.
        needPermissions.clear();
    }

    /**
     * Opens the system app-details page for this package. Request code 6 is what onActivityResult
     * matches to run the permission check again.
     */
    public static void openAppSettings(Activity context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, 6);
    }

    private boolean isTouchOutSideEditText(View view, MotionEvent event) {
        // true when the touch falls outside the focused EditText
        if (view != null && view instanceof EditText) {
            // Compares the view's position in the window with the event's x and y. The bounds are
            // strict, so a touch exactly on an edge counts as outside. Example: left 100 and width
            // 200 means x is inside only between 101 and 299.
            int[] pointArea = {0, 0};
            view.getLocationInWindow(pointArea);
            int left = pointArea[0];
            int top = pointArea[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean xInside = event.getX() > left && event.getX() < right;
            boolean yInside = event.getY() > top && event.getY() < bottom;
            return !xInside || !yInside;
        }
        // A null focus, or focus that is not an EditText, never counts as outside.
        return false;
    }

    /**
     * request permissions
     *
     * @param permissions permission array
     * @param listCallback callback
     */
    public void requestPermissions(String[] permissions, ListCallback listCallback) {
        this.listCallback = listCallback;
        // Resets all per-round state so results of an earlier request cannot leak into this one.
        permissionsUnAcceptable.clear();
        allPermissionFailed.clear();
        needPermissions.clear();
        if (permissions != null) {
            this.permissions = permissions.clone();
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsUnAcceptable.add(permission);
                }
            }
            if (!permissionsUnAcceptable.isEmpty()) {
                String[] permissionsTemp = permissionsUnAcceptable.toArray(new String[0]);
                // When both calendar permissions are missing, the tip list becomes only
                // READ_CALENDAR. When both storage permissions are missing, it becomes only
                // WRITE_EXTERNAL_STORAGE. The storage check runs second, so it wins if both pairs
                // are missing. The system request still gets the full list.
                if (permissionsUnAcceptable.contains(Manifest.permission.READ_CALENDAR)
                        && permissionsUnAcceptable.contains(Manifest.permission.WRITE_CALENDAR)) {
                    permissionsTemp = new String[]{Manifest.permission.READ_CALENDAR};
                }

                if (permissionsUnAcceptable.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && permissionsUnAcceptable.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsTemp = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                PermissionTipDialogUtil.getInstance().showPermissionTips(this, getFragmentManager(), permissionsTemp);
                // Code 100 is the one onRequestPermissionsResult accepts.
                androidx.core.app.ActivityCompat.requestPermissions(this, permissionsUnAcceptable.toArray(new String[0]), 100);
            } else {
                // Everything is already granted, so the callback fires at once and no dialog or
                // request is made.
                this.listCallback.onComplete();
            }
        } else {
            // No callback is invoked in this case.
            Logger.e(TAG, "permission array is null");
        }
    }

    /**
     * check if this is a fast repeated click
     *
     * @param minClickDelayTime time interval
     * @return is a fast repeated click
     */
    public boolean isRepeatedClick(long minClickDelayTime) {
        // Accepts a click when more than minClickDelayTime ms have passed since the last accepted
        // one, and records its time. Otherwise it reports a repeat and leaves the time unchanged.
        // Example: delay 500 and last 1000; a click at 1400 returns true, and a click at 1501
        // returns false and sets last to 1501.
        long currentTime = System.currentTimeMillis();

        // Solve the problem of incorrect clocks
        if (currentTime < lastClickTime) {
            // Backdating makes the difference exactly minClickDelayTime, which is not greater than
            // it, so this click counts as a repeat and the next one after the delay is accepted.
            lastClickTime = currentTime - minClickDelayTime;
        }

        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * The id must name a TextView in the current content view, or the cast or the call fails.
     */
    protected void setTextById(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * check if this is a fast repeated tap
     *
     * @param minClickDelayTime time interval
     * @return is a fast repeated tap
     */
    public boolean isRepeatedTap(long minClickDelayTime) {
        // Same rule as isRepeatedClick, but with its own lastTapTime.
        long currentTime = System.currentTimeMillis();

        // Solve the problem of incorrect clocks
        if (currentTime < lastTapTime) {
            lastTapTime = currentTime - minClickDelayTime;
        }

        if (currentTime - lastTapTime > minClickDelayTime) {
            lastTapTime = currentTime;
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // a touch outside the focused EditText hides the soft keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutSideEditText(view, event)) {
                // The keyboard is hidden only when it is open. The event is passed to super in
                // every case, so the touch still reaches the views.
                if (DeviceUtil.isKeyboardOpen(this)) {
                    DeviceUtil.hideKeyboard(this);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * show permission denied dialog
     *
     * @param deniedPermissions denied permission list
     */
    public void showPermissionDialog(List<String> deniedPermissions) {
        permissionRequestDialog = new PermissionRequestDialog(this, deniedPermissions);
        // Settings dismisses the tip and opens app settings, whose return runs
        // checkPermissionFailed through code 6. Cancel dismisses the tip and reports at once.
        permissionRequestDialog.setListener(new PermissionRequestDialog.PermissionDialogListener() {
            @Override
            public void onGoToSettings() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                openAppSettings(UConfBaseActivity.this);
            }

            @Override
            public void onCancel() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                checkPermissionFailed();
            }
        });
        permissionRequestDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 comes only from openAppSettings.
        if (requestCode == 6) {
            checkPermissionFailed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored from saved state with no media callback, the activity finishes. The setup
        // below still runs for this instance.
        if (ConferenceUiManager.getInstance().getMediaCallback() == null && savedInstanceState != null) {
            finish();
        }
        ScreenUtils.lockPortraitOrientation(this);
        WindowUtil.applyFullScreen(getWindow());
        ActivityInitializer.init(this);
        getWindow().getDecorView().setBackgroundColor(
                this.getResources().getColor(QuickNoteColorResources.uconferenceui_white));
    }

    @Override
    protected void onDestroy() {
        if (permissionRequestDialog != null) {
            permissionRequestDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and empty results are ignored, and no callback fires for them.
        if (requestCode == 100 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                // permissions and grantResults are parallel arrays indexed together.
                String permission =  permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // Every denial goes into allPermissionFailed. Only those for which
                    // androidx.core.app.ActivityCompat.a returns false also go into needPermissions and lead to
                    // the settings dialog.
                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        needPermissions.add(permission);
                    }
                    allPermissionFailed.add(permission);
                }
            }
            // Example: CAMERA is denied with a rationale available and RECORD_AUDIO with none.
            // Then allPermissionFailed=[CAMERA, RECORD_AUDIO] and needPermissions=[RECORD_AUDIO],
            // so the dialog lists RECORD_AUDIO. If both had a rationale, onResult would get both
            // with no dialog.
            if (allPermissionFailed.isEmpty()) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                listCallback.onComplete();
            } else {
                if (needPermissions.isEmpty()) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    listCallback.onResult(allPermissionFailed);
                } else {
                    // The tip dialog stays open here until the user picks settings or cancel.
                    showPermissionDialog(needPermissions);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
