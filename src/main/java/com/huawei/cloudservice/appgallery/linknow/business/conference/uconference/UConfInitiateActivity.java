/*
 * Entry point for starting a conference. It shows the progress-dialog layout with its loading view
 * hidden. A missing media callback or an enterprise user gets the not-supported dialog. Any other
 * user goes straight to CreateConferenceWithPreviewActivity, and this activity closes.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.CreateConferenceWithPreviewActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.DialogActivity;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class UConfInitiateActivity extends DialogActivity {
    private LinearLayout loadingLayout;

    /**
     * on create.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("UConfInitiateActivity", "onCreate");

        setContentView(LayoutRes3.approuter_progress_dialog);
        loadingLayout = findViewById(QuickNoteViewIds.loading_layout);
        // The layout is only a host for dialogs, so its spinner stays hidden.
        loadingLayout.setVisibility(View.GONE);
        // A null callback is treated like an enterprise account, and either one stops conference
        // creation.
        if (ConferenceUiManager.getInstance().getMediaCallback() == null
                || ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            showNotSupportedDialog();
        } else {
            // 非企业账号，进入预览页
            int confType = 0;
            // confType 0 is the value sent for this entry point.
            CreateConferenceWithPreviewActivity.launch(this, confType);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed on destroy so none outlives the activity window.
        dismissDialog();
    }
}
