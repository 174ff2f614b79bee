/*
 * Lets the user choose whether an exported chat includes images or only text, and runs the export
 * once write-external-storage permission is held. Intent extras supply the user id, name and a
 * source type, which picks ExportRecordsUtil.exportChat (2) or exportChatArchive (1). Tapping
 * export checks the permission. If it is missing, the activity requests it on the first tap or
 * when the system says a rationale should show, and otherwise opens the app's settings page. A
 * granted result for request code 5 resumes the export. The exportWithImages choice is shared
 * between the click handler and exportChat.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;

public class ExportChatActivity extends SNSBaseActivity implements View.OnClickListener {

    private static final String TAG = "ExportChatActivity";
    private LinearLayout imgTextLayout;
    private RadioButton imgTextRadioButton;
    private LinearLayout onlyTextLayout;
    private RadioButton onlyTextRadioButton;
    private Button exportButton;
    private long userId;
    private String userName;

    /**
     * Starts true, so exporting without touching either option includes images.
     */
    private boolean exportWithImages = true;
    /**
     * Stays 1 when the extra is absent. In exportChat, 2 selects exportChat, 1 selects
     * exportChatArchive, and any other value exports nothing.
     */
    private int fromType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Action bar and extras are set up before the layout; initView must come after
        // setContentView because its findViewById calls look up views in that layout.
        initActionBar();
        initData();
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_exportchat_activity);
        setContentInsetsListener();
        initView();
    }

    private void initActionBar() {
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            // Both checks can pass; on EMUI 11 or later the home button is also enabled.
            if (VersionInfo.isHoneycomb()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (EmuiHelper.isEmui11OrLater()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is read only if present, so a missing key keeps the field default: userId
            // 0, userName null, fromType 1.
            if (bundle.containsKey("exportchatactivity_key_userid")) {
                userId = bundle.getLong("exportchatactivity_key_userid");
            }
            if (bundle.containsKey("exportchatactivity_key_name")) {
                userName = bundle.getString("exportchatactivity_key_name");
            }
            if (bundle.containsKey("exportchatactivity_key_fromtype")) {
                // The fallback 1 only matters when the key exists but does not hold an int.
                fromType = bundle.getInt("exportchatactivity_key_fromtype", 1);
            }
        }
    }

    private void initView() {
        imgTextRadioButton = (RadioButton) findViewById(ResourceIds27.radiobutton_img_text);
        imgTextLayout = (LinearLayout) findViewById(ResourceIds27.llt_img_text);
        onlyTextRadioButton = (RadioButton) findViewById(ResourceIds27.radiobutton_only_text);
        onlyTextLayout = (LinearLayout) findViewById(ResourceIds27.llt_only_text);
        exportButton = (Button) findViewById(ResourceIds27.button_export);
        // All five views share one listener; onClick dispatches by view id, so tapping a row acts
        // the same as tapping its radio button.
        exportButton.setOnClickListener(this);
        imgTextLayout.setOnClickListener(this);
        onlyTextLayout.setOnClickListener(this);
        imgTextRadioButton.setOnClickListener(this);
        onlyTextRadioButton.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Pending requests are dropped before the results are checked. An empty grantResults
        // array, which Android returns when the request is interrupted, counts as a failure and
        // does not export.
        PermissionsUtil2.cancelPendingRequests();
        if (grantResults == null || grantResults.length <= 0 || !PermissionsUtil2.allGranted(grantResults)) {
            HwsnsLogger.warn(TAG, "request storage permission fail.");
            return;
        }
        switch (requestCode) {
            // request code used by requestStoragePermission
            case 5:
                exportChat();
                break;
            default:
                break;
        }
    }

    /**
     * Opens this app's system details page so the permission can be granted by hand; a launch
     * exception is logged and swallowed.
     */
    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        try {
            IntentUtils.safeStartActivity(this, intent);
        } catch (Exception ex) {
            HwsnsLogger.warn(TAG, "startActivity ACTION_APPLICATION_DETAILS_SETTINGS Exception");
        }
    }

    private void requestStoragePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil2.requestPermissionsWithDialog(ExportChatActivity.this, permissions);
        // Code 5 routes the result back to case 5 in onRequestPermissionsResult.
        PermissionsUtil2.requestPermissions(ExportChatActivity.this, 5, permissions);
    }

    private void exportChat() {
        if (fromType == 2) {
            ExportRecordsUtil.exportChat(userId, this, userName, exportWithImages);
        } else if (fromType == 1) {
            ExportRecordsUtil.exportChatArchive(userId, this, userName, exportWithImages);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds27.button_export) {
            boolean storagePermissionGranted = StoragePermissionChecker.getInstance().checkStoragePermission(this);
            if (!storagePermissionGranted) {
                boolean result = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                HwsnsLogger.info(TAG, "shouldShow :" + result);
                // The preference defaults to true, so the first tap always requests the permission
                // and clears the flag. Later taps request again only when the rationale check
                // returns true; otherwise the settings page opens. Example: first tap → request;
                // after a denial with rationale true → request again; with rationale false →
                // settings.
                if (UserPreferences.getInstance().getBoolean("is_app_first_start_exportchatactivity", true)
                    || result) {
                    UserPreferences.getInstance().putBoolean("is_app_first_start_exportchatactivity", false);
                    requestStoragePermission();
                } else {
                    openAppSettings();
                }
            } else {
                exportChat();
            }
        } else if (viewId == ResourceIds27.llt_img_text || viewId == ResourceIds27.radiobutton_img_text) {
            // Both buttons are set explicitly so exactly one stays checked, whichever of the row
            // or the button was tapped.
            exportWithImages = true;
            imgTextRadioButton.setChecked(true);
            onlyTextRadioButton.setChecked(false);
        } else if (viewId == ResourceIds27.llt_only_text || viewId == ResourceIds27.radiobutton_only_text) {
            exportWithImages = false;
            imgTextRadioButton.setChecked(false);
            onlyTextRadioButton.setChecked(true);
        }
    }
}
