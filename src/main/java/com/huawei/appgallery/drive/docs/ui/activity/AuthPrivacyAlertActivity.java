/*
 * Shows a privacy-notice consent screen and reports the user's choice to the caller through result
 * codes: 1 means agreed and 2 means declined. Agree opens AuthUserAgreementAlertActivity with
 * request code 10001, and onActivityResult passes that screen's 1 or 2 back before finishing.
 * Disagree sets 2 and finishes; Back sets 1 or 2 depending on the stored flag. onCreate and
 * onResume both read the "is_hicloud_terms_confirm" flag and, when it is true, finish at once with
 * 1. initView binds text, fonts, buttons and sizes, and runs again after each configuration change
 * once the layout is re-inflated.
 */
package com.huawei.appgallery.drive.docs.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.ui.AutoSizeButton;
import com.huawei.appgallery.drive.docs.ui.SpanClickText;
import com.huawei.appgallery.drive.docs.ui.TermsClickListener;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.ui.extend.NotchFitLinearLayout;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.UiUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.GlobalModuleSettings;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class AuthPrivacyAlertActivity extends HiDiskBaseActivity {
    /**
     * The view fields are reassigned by every initView call, so after a configuration change they
     * point at the newly inflated layout.
     */
    private AutoSizeButton negativeButton;
    private View cloudIconLayout;
    private AutoSizeButton positiveButton;
    private NotchFitLinearLayout underIconLayout;

    // Places the view so that it sits vertically centered on the short screen side, below the status bar.
    private void centerViewVertically(View view) {
        // Size 0 with mode 0 (UNSPECIFIED) lets the view measure at its natural height, which the
        // margin formula below needs.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        if (view != null) {
            view.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredHeight = view.getMeasuredHeight();
            // The view's parent must supply LinearLayout.LayoutParams for this cast to succeed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // Worked example: with a short side of 1600, a measured height of 400 and a status
                // bar of 80, the top margin is (1600 - 400) / 2 - 80 = 520.
                layoutParams.topMargin = ((UiUtil.getScreenShortSide(this) - measuredHeight) / 2) - UiUtil.getStatusBarHeight(this);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The flag z picks between two confirm sentences. The "here" string is placed into that
     * sentence and also registered as the clickable span that opens the privacy statement, so the
     * link matches the text shown.
     */
    private void setupPrivacyText(SpanClickText spanClickText, boolean z) {
        String string = getString(DocsKitResources.docskit_huaweicloud_notice_here);
        String string2 = getString(z ? DocsKitResources.docskit_huaweicloud_notice_confirm : DocsKitResources.docskit_huaweicloud_notice_sg_confirm, string);
        spanClickText.addClickListener(string, new TermsClickListener(this, "privacy_statement"));
        spanClickText.setContent(string2);
    }

    private void initView() {
        // When this is false, the alternate confirm sentence is used and the purpose text is
        // replaced with the alternate data-controller string.
        boolean isFeatureEnabled = CommonUtil.isFeatureEnabled(this);
        SpanClickText spanClickText = (SpanClickText) ViewFinder.findView(this, ViewIds11.more_info);
        TextView textView = (TextView) ViewFinder.findView(this, ViewIds11.content_device_info);
        // Style 0 is Typeface.NORMAL. The family name depends on the UI version; if create returns
        // null, both views keep their current fonts.
        Typeface create = Typeface.create(HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium", 0);
        if (create != null) {
            spanClickText.setTypeface(create);
            textView.setTypeface(create);
        }
        setupPrivacyText(spanClickText, isFeatureEnabled);
        if (!isFeatureEnabled) {
            ((TextView) ViewFinder.findView(this, ViewIds11.purpose)).setText(getString(DocsKitResources.docskit_huaweicloud_data_sg_controller));
        }
        this.positiveButton = (AutoSizeButton) ViewFinder.findView(this, ViewIds11.auth_button_positive);
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.info("AuthPrivacyAlertActivity", "Agree button Clicked");
                Intent intent = new Intent();
                intent.setClass(AuthPrivacyAlertActivity.this, AuthUserAgreementAlertActivity.class);
                // Request code 10001 is the only code that onActivityResult acts on.
                IntentUtils.safeStartActivityForResultStatic(AuthPrivacyAlertActivity.this, new SafeIntent(intent), 10001);
            }
        });
        this.negativeButton = (AutoSizeButton) ViewFinder.findView(this, ViewIds11.auth_button_negative);
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.info("AuthPrivacyAlertActivity", "DisAgree button Clicked");
                Intent intent = AuthPrivacyAlertActivity.this.getIntent();
                // Declining returns this activity's own launch intent, wrapped, with result 2.
                AuthPrivacyAlertActivity.this.setResult(2, new SafeIntent(intent));
                AuthPrivacyAlertActivity.this.finish();
            }
        });
        this.cloudIconLayout = ViewFinder.findView(this, ViewIds11.auth_cloud_icon_layout);
        this.underIconLayout = (NotchFitLinearLayout) ViewFinder.findView(this, ViewIds11.auth_under_icon_layout);
        // In portrait, the lower block is set to 52.9% of the long screen side; for example, 2000
        // gives (int) 1058.0 = 1058. Only tablets also center the icon block. In landscape, only
        // tablets resize, using the short side instead; phones in landscape keep the layout's own
        // height.
        if (!UiUtil.isLandscape(this)) {
            NotchFitLinearLayout notchFitLinearLayout = this.underIconLayout;
            if (notchFitLinearLayout != null) {
                notchFitLinearLayout.getLayoutParams().height = (int) (((double) UiUtil.getScreenLongSide(this)) * 0.529d);
            }
            if (UiUtil.isTablet()) {
                View iconLayout = this.cloudIconLayout;
                if (iconLayout != null) {
                    centerViewVertically(iconLayout);
                }
            }
        } else if (UiUtil.isTablet()) {
            NotchFitLinearLayout notchFitLinearLayout = this.underIconLayout;
            if (notchFitLinearLayout != null) {
                notchFitLinearLayout.getLayoutParams().height = (int) (((double) UiUtil.getScreenShortSide(this)) * 0.529d);
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        String str;
        super.onActivityResult(i, i2, intent);
        AppLog.debug("AuthPrivacyAlertActivity", "onActivityResult requestCode=" + i + ", resultCode=" + i2 + ",this: " + toString());
        // Results for other request codes are ignored.
        if (i == 10001) {
            if (i2 == 1) {
                AppLog.info("AuthPrivacyAlertActivity", "AuthUserAgreementAlertActivity agreed");
                // On agreement, the intent returned by the agreement screen is passed on as it is,
                // not the launch intent.
                setResult(1, intent);
                finish();
                return;
            }
            if (i2 == 2) {
                Intent intent2 = getIntent();
                setResult(2, new SafeIntent(intent2));
                finish();
                str = "AuthUserAgreementAlertActivity not agreed";
            } else {
                str = "unknown resultCode: " + i2;
            }
            AppLog.info("AuthPrivacyAlertActivity", str);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The layout is re-inflated for the new configuration, then initView rebinds the fields
        // and listeners and recomputes the orientation-dependent heights.
        setContentView(FragmentLayouts.docskit_auth_oversea_privacy_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppLog.debug("AuthPrivacyAlertActivity", "AuthPrivacyAlertActivity on create, this: " + toString());
        super.onCreate(bundle);
        // When the terms are already confirmed, the code returns before setContentView, so no
        // layout is ever inflated.
        if (GlobalModuleSettings.getDefault().readBoolean("is_hicloud_terms_confirm")) {
            Intent intent = getIntent();
            setResult(1, new SafeIntent(intent));
            finish();
            return;
        }
        setContentView(FragmentLayouts.docskit_auth_oversea_privacy_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // On BACK the result is set before super handles the key, so the caller
        // receives 1 or 2 instead of a cancel.
        if (KeyEvent.KEYCODE_BACK == i) {
            // The flag decides the result here: 1 when confirmed, otherwise 2.
            boolean readBoolean = GlobalModuleSettings.getInstance(this).readBoolean("is_hicloud_terms_confirm");
            Intent intent = getIntent();
            setResult(readBoolean ? 1 : 2, new SafeIntent(intent));
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        AppLog.debug("AuthPrivacyAlertActivity", "AuthPrivacyAlertActivity onResume, this: " + toString());
        super.onResume();
        // Re-checking on resume closes the screen with 1 if the flag became true while the
        // activity was not in the foreground, for example after an earlier agreement.
        if (GlobalModuleSettings.getDefault().readBoolean("is_hicloud_terms_confirm")) {
            AppLog.info("AuthPrivacyAlertActivity", "onResume, terms have confirmed");
            Intent intent = getIntent();
            setResult(1, new SafeIntent(intent));
            finish();
        }
    }
}
