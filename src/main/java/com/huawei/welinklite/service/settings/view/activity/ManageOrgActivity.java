/*
 * Shows a page with an organization management URL and a button to copy it. The URL comes from the
 * cached value in UiSupportManager when that value is non-empty. Otherwise it is fetched
 * asynchronously and written into the text view on success. The copy button reads the cached value
 * again at click time, not the text view, and places it on the system clipboard.
 */
package com.huawei.welinklite.service.settings.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.module.uisupport.impl.UiSupportManager;
import com.huawei.welinknow.R;

public class ManageOrgActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";

    private HwTextView orgUrlText;
    private HwTextView titleText;
    private HwImageButton copyButton;
    private HwImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Window features must be requested before setContentView adds content, so this call comes
        // before the layout is set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtil.setStatusBarStyle(this, R.color.emui_color_subbg, R.color.emui_color_subbg);
        ActivityInitializer.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);
        initView();
        // Runs after initView so that orgUrlText has already been looked up.
        loadOrgUrl();
    }

    private void loadOrgUrl() {
        String url = UiSupportManager.getInstance().getOrgUrl();
        // A null orgUrlText also falls through to the fetch path, even when a cached URL exists.
        if (!TextUtils.isEmpty(url) && orgUrlText != null) {
            orgUrlText.setText(url);
        } else {
            UiSupportManager.getInstance().fetchManagerOrgUrl(new UiSupportManager.Callback2<String>() {
                @Override
                public void onFailure() {
                    AppLogger2.warning(TAG, "callBackFail");
                }

                @Override
                public void onSuccess(String result) {
                    // An empty fetched URL leaves the text view unchanged.
                    if (TextUtils.isEmpty(result)) {
                        AppLogger2.warning(TAG, "callBackData, url is empty");
                        return;
                    }
                    if (orgUrlText != null) {
                        orgUrlText.setText(result);
                    }
                }
            });
        }
    }

    private void initView() {
        titleText = findViewById(R.id.bee);
        // The string resource is formatted with the argument 5.
        titleText.setText(getString(R.string.b90, 5));
        orgUrlText = findViewById(R.id.bed);
        copyButton = findViewById(R.id.wd);
        copyButton.setOnClickListener(view -> {
            try {
                String url = UiSupportManager.getInstance().getOrgUrl();
                // Uses the cached URL at click time; when it is empty, nothing is copied and no
                // toast is shown.
                if (TextUtils.isEmpty(url)) {
                    AppLogger2.warning(TAG, "orgUrl is empty");
                    return;
                }
                // 将文本内容放到系统剪贴板里
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", url));
                // 显示复制提示
                ToastHelper.makeResToast(this, R.string.uh, 0).show();
            } catch (Exception e) {
                AppLogger2.warning(TAG, "copy url error");
            }
        });

        backButton = findViewById(R.id.s4);
        backButton.setOnClickListener(view -> {
            finish();
        });
    }
}
