/*
 * Shows the agreement text with a clickable "here" that opens the user agreement, plus agree and
 * refuse buttons. Each button sets a result carrying a copy of the launch intent and closes;
 * result 1 means agreed, 2 means refused. The back key also sets result 2 before the key is passed
 * on.
 */
package com.huawei.appgallery.drive.docs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.appgallery.drive.docs.ui.SpanClickText;
import com.huawei.appgallery.drive.docs.ui.TermsClickListener;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * The user agreement step that follows the privacy notice: agreeing returns result 1, refusing or
 * going back returns result 2 to AuthPrivacyAlertActivity.
 */
public class AuthUserAgreementAlertActivity extends HiDiskBaseActivity {
    private static final String TAG = "AuthUserAgreementAlertActivity";

    /**
     * The caller gets its own intent back, so its extras come back with the result.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode, new SafeIntent(getIntent()));
        finish();
    }

    private void initView() {
        // The word "here" becomes a link that opens the "user_agreement" terms; the full text is
        // the confirm string with that word inserted.
        SpanClickText agreementText = (SpanClickText) ViewFinder.findView(this, ViewIds11.more_info);
        String here = getString(DocsKitResources.docskit_huaweicloud_notice_here);
        agreementText.addClickListener(here, new TermsClickListener(this, "user_agreement"));
        agreementText.setContent(getString(DocsKitResources.docskit_huaweicloud_notice_confirm, here));
        ViewFinder.findView(this, ViewIds11.auth_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.info(TAG, "Agree button Clicked");
                finishWithResult(1);
            }
        });
        ViewFinder.findView(this, ViewIds11.auth_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.info(TAG, "DisAgree button Clicked");
                finishWithResult(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(FragmentLayouts.docskit_auth_oversea_privacy_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The refusal result is set before the key is passed on, so if back closes the
            // activity the caller sees result 2.
            setResult(2, new SafeIntent(getIntent()));
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
