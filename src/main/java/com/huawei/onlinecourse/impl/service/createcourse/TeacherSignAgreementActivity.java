/*
 * Shows the teacher settle-in agreement in a web view and runs the sign-and-apply flow. onCreate
 * takes the agreement data from the launch protocol into signStatus and loads its first URL; the
 * action button stays disabled until the loaded page is scrolled and the checkbox that then
 * appears is ticked. A click either signs directly or first queries trial and real-name status
 * through TeacherProtocolUtil and TeacherApplicationPresenter. Signing sends a
 * SignAgreementRequest whose SignAgreementCallback leads back into submitApplication or
 * exitAgreement, and submitApplication creates the application and routes to the result page, a
 * trial view or a toast. The flags of requestDelegate and realNameVerified steer these branches.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetRealnameStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.SignAgreementRequest;
import com.huawei.onlinecourse.impl.service.createcourse.presenter.TeacherApplicationPresenter;
import com.huawei.onlinecourse.impl.service.createcourse.webview.CourseJs;
import com.huawei.onlinecourse.impl.service.createcourse.webview.CourseScrollWebView;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherSignAgreementActivityProtocol;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the agreement data from its launch protocol through getProtocol, and receives the custom
 * action bar's clicks as its TopBarClickListener.
 */
public class TeacherSignAgreementActivity extends ContractActivity<TeacherSignAgreementActivityProtocol>
    implements TopBarClickListener {
    private LinearLayout loadingLayout;

    private ConstraintLayout contentLayout;

    private CourseScrollWebView webView;

    private CourseCustomActionBar actionBar;

    private HwCheckBox checkBox;

    private HwButton actionButton;

    /**
     * Set true one second after onPageFinished; scroll events before then do not reveal the
     * checkbox.
     */
    private boolean pageLoaded = false;

    /**
     * Makes the checkbox reveal in the scroll listener happen once; later scrolls change nothing.
     */
    private boolean checkBoxShown = false;

    private TeacherApplicationPresenter.TeacherApplicationRequestDelegate requestDelegate;

    private TeacherApplicationPresenter presenter;

    /**
     * Null when the protocol or its request is missing; loadAgreementPage then throws inside its
     * try block and the activity finishes.
     */
    private GetSignStatusResponseBean signStatus;

    /**
     * Set true only by a successful real-name check run with signAfterCheck true; the next click
     * then signs at once instead of checking again.
     */
    private boolean realNameVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_white, ColorResources6.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(ColorResources6.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.onlineclass_teacher_settle_in_protocol);
        initCustomerActionBar();

        loadingLayout = findViewById(ViewIds8.loading);
        contentLayout = findViewById(ViewIds8.content);
        webView = findViewById(ViewIds8.teacher_application_webView);
        checkBox = findViewById(ViewIds8.teacher_application_checkbox);
        actionButton = findViewById(ViewIds8.action_button);
        // The button starts disabled and only the checkbox listener enables it, so signing needs
        // the checkbox, which stays hidden until the loaded page is scrolled.
        actionButton.setEnabled(false);

        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(false);
        // The 16dp bottom margin is room kept while the checkbox is hidden; the scroll listener
        // sets it back to 0 when the checkbox appears.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        params.setMargins(0, 0, 0, DensityConverter.dpToPx(this, 16.0F));  // 16dp

        initListeners();
        initWebView();

        // requestDelegate must exist before updateNextButtonText and the click listener read its
        // flags; it is built new here, not taken from the protocol.
        requestDelegate = new TeacherApplicationPresenter.TeacherApplicationRequestDelegate();
        presenter = new TeacherApplicationPresenter();
        // 这里设置下按钮具体显示的内容
        signStatus = getSignStatusFromProtocol();
        updateNextButtonText();
        // 加载待签署协议的地址
        loadAgreementPage();
        // In multi-window mode a web view measured at zero height is made INVISIBLE, which keeps
        // its place in the layout; any later layout pass that does not meet both conditions makes
        // it VISIBLE again.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (CallRollStateChecker.isInMultiWindow(TeacherSignAgreementActivity.this)
                && webView.getMeasuredHeight() == 0) {
                webView.setVisibility(View.INVISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Walks protocol then request and returns null if either is missing, otherwise the agreement
     * data carried in the request.
     */
    private GetSignStatusResponseBean getSignStatusFromProtocol() {
        TeacherSignAgreementActivityProtocol protocol = getProtocol();
        if (protocol == null) {
            return null;
        }
        TeacherSignAgreementActivityProtocol.Request request = protocol.getRequest();
        if (request == null) {
            return null;
        }
        return request.getAgreementData();
    }

    private void initListeners() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionButton.setEnabled(checkBox.isChecked());
            }
        });

        // Picks the sign path on each single click: a re-sign signs with isAgainSign true, an
        // already verified user signs, a user needing real name outside trial goes through
        // confirmSign, and everyone else signs directly. For example, needRealName true, trial
        // false and not yet verified leads to confirmSign, while the same flags with trial true
        // skip real name and sign.
        actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (requestDelegate.isAgainSignAgreement()) {
                    signAgreement(true, false);
                } else {
                    if (realNameVerified) {
                        signAgreement(false, requestDelegate.isNeedUploadCertificates());
                    } else if (requestDelegate.isNeedRealName() && !requestDelegate.isTrial()) {
                        realNameVerified = false;
                        confirmSign();
                    } else {
                        signAgreement(false, requestDelegate.isNeedUploadCertificates());
                    }
                }
            }
        });
        // The first scroll after pageLoaded drops the reserved margin and shows the still
        // unchecked checkbox.
        webView.setOnScrollChangeListener(() -> {
            if (pageLoaded) {
                if (!checkBoxShown) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBoxShown = true;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);
                // A Handler built without a Looper binds to the calling thread's looper;
                // onPageFinished runs on the UI thread, so pageLoaded is set there 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageLoaded = true;
                    }
                }, 1000);
            }

            @Override
            public void onPageStarted(WebView webview, String callUrl, Bitmap favicon) {
                // Checks each navigation against the whitelist loaded in initWebView. Only allowed
                // URLs reach super.onPageStarted; others stop loading, log an error and show the
                // connection-failure toast.
                if (webView == null || !webView.isUrlAllowed(callUrl)) {
                    webview.stopLoading();
                    AppLogs.LOG.error("TeacherSignAgreementActivity", "loadWebViewData onPageStarted error");
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                            .getString(StringRes2.course_connect_server_fail_prompt_toast),
                        Toast.LENGTH_SHORT).show();
                } else {
                    super.onPageStarted(webview, callUrl, favicon);
                }
            }
        });
    }

    private void initCustomerActionBar() {
        actionBar = findViewById(ViewIds8.custombar);
        actionBar.setTitle(getString(StringRes2.course_teacher_settle_in_protocol_title));
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setInfoVisible(View.GONE);
        actionBar.setTitleAlpha(1f);
        actionBar.registerImageColorReceiver();
    }

    /**
     * loadWhiteList fills the list that isUrlAllowed checks in loadAgreementUrl and onPageStarted,
     * so it runs before the first load.
     */
    private void initWebView() {
        webView.setBackgroundColor(getResources().getColor(ColorResources6.emui_white));
        CourseScrollWebView.applySecuritySettings(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadWhiteList();
    }

    /**
     * Only the first agreement in signStatus is shown. A null signStatus, a null list or an empty
     * list throws here, and the catch logs and finishes the activity.
     */
    private void loadAgreementPage() {
        try {
            loadAgreementUrl(signStatus.getAreementToSign().get(0).getUrl());
        } catch (Exception ex) {
            AppLogs.LOG.error("TeacherSignAgreementActivity", "loadWebViewData , error");
            finish();
        }
    }

    /**
     * A non-empty URL that is not HTTPS is logged, reported with a toast, and the activity is
     * finished. The page loads only if the whitelist allows the URL, and CourseJs is registered
     * under the JavaScript name agrattr before loadUrl so the page's scripts can reach it.
     */
    private void loadAgreementUrl(String url) {
        showLoading(true);
        if (!TextUtils.isEmpty(url) && !CourseScrollWebView.isHttpsUrl(url)) {
            AppLogs.LOG.error("TeacherSignAgreementActivity", "agreementUrl is not https, maybe error, " + url);
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.course_connect_server_fail_prompt_toast,
                Toast.LENGTH_SHORT).show();
            finish();
        }
        if (webView != null && webView.isUrlAllowed(url)) {
            CourseJs courseJs = new CourseJs(this);
            webView.addJavascriptInterface(courseJs, "agrattr");
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the next-step label when a real-name or certificate step is still to come outside
     * trial, otherwise the confirm label. For example, needUploadCertificates true with trial
     * false gives next; the same with trial true gives confirm.
     */
    private void updateNextButtonText() {
        if ((requestDelegate.isNeedRealName() || requestDelegate.isNeedUploadCertificates()) && !requestDelegate
            .isTrial()) {
            actionButton.setText(getString(StringRes2.course_interest_setting_next));
        } else {
            actionButton.setText(getString(StringRes2.course_exit_confirm));
        }
    }

    /**
     * Swaps the loading layout and the content, setting the application title while loading and
     * the protocol title once the content shows.
     */
    private void showLoading(boolean show) {
        int title;
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            title = StringRes2.course_teacher_settle_in_application_title;
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            title = StringRes2.course_teacher_settle_in_protocol_title;
        }
        setTitle(title);
    }

    /**
     * errorCode is passed to makeResToast as a string resource id.
     */
    private void showErrorAndFinish(int errorCode) {
        ToastHelper.makeResToast(this, errorCode, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the activity started with request code 51, real-name status is checked
        // again with signAfterCheck true, so a verified user signs without another click.
        if (requestCode == 51) {
            checkRealName(true);
        }
    }

    /**
     * Trial status 1 signs at once as a re-sign, keeping the certificate flag; any other status
     * checks real name without signing afterwards, so handleRealNameStatus picks the next step.
     */
    private void confirmSign() {
        TeacherProtocolUtil.queryTrialStatus(this, new TeacherProtocolUtil.StatusCallback() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    signAgreement(true, requestDelegate.isNeedUploadCertificates());
                } else {
                    checkRealName(false);
                }
            }
        });
    }

    /**
     * Copies type, version, country and language of the first agreement into one AgreementToSign
     * and sends its toString form as the only list entry. The two flags go to
     * SignAgreementCallback, whose success path picks the next step from them.
     */
    private void signAgreement(boolean isAgainSign, boolean needUploadCheckDoc) {
        SignAgreementRequest req = new SignAgreementRequest();
        List<String> agreements = new ArrayList<String>();
        SignAgreementRequest.AgreementToSign agreementToSign = new SignAgreementRequest.AgreementToSign();

        agreementToSign.setType(signStatus.getAreementToSign().get(0).getType());
        agreementToSign.setVersion(signStatus.getAreementToSign().get(0).getVersion());
        agreementToSign.setCountry(signStatus.getAreementToSign().get(0).getCountry());
        agreementToSign.setLanguage(signStatus.getAreementToSign().get(0).getLanguage());

        agreements.add(agreementToSign.toString());
        req.setAreementToSign(agreements);
        ServerRequestSender.sendRequest(req, new SignAgreementCallback(this, this, isAgainSign, needUploadCheckDoc));
    }

    /**
     * With signAfterCheck true, only a verified result signs and a failed one does nothing; with
     * false the result goes to handleRealNameStatus with the delegate's need-sign flag. An error
     * shows a toast and finishes the activity.
     */
    public void checkRealName(final boolean signAfterCheck) {
        presenter.checkRealNameStatus(this, new TeacherApplicationPresenter.OnAsyncResultCallback<GetRealnameStatusResponseBean>() {
            @Override
            public void onResult(boolean result, GetRealnameStatusResponseBean realNameStatus) {
                if (signAfterCheck) {
                    if (result) {
                        realNameVerified = true;
                        AppLogs.LOG.info("TeacherSignAgreementActivity", "real name check ok");
                        signAgreement(false, requestDelegate.isNeedUploadCertificates());
                    }
                } else {
                    handleRealNameStatus(result, requestDelegate.isNeedSignAgreement());
                }
            }

            @Override
            public void onError(int errCode) {
                showErrorAndFinish(errCode);
            }
        });
    }

    /**
     * Verified: sign if signing is needed, else open certificate management if certificates are
     * needed, else submit. Not verified: clear realNameVerified and open the real-name page
     * through the presenter.
     */
    private void handleRealNameStatus(boolean result, boolean needSign) {
        if (result) {
            boolean needUploadCert = requestDelegate.isNeedUploadCertificates();
            if (needSign) {
                signAgreement(false, needUploadCert);
            } else {
                if (needUploadCert) {
                    exitAgreement();
                } else {
                    submitApplication();
                }
            }
        } else {
            realNameVerified = false;
            presenter.gotoAccountRealName(this);
        }
    }

    /**
     * Reports a trial apply first when in trial, then creates the application; the callbacks
     * choose between a toast, the result page and the trial view.
     */
    final void submitApplication() {
        if (requestDelegate.isTrial()) {
            OnlineCourseOperationReport.opertationTrialApply();
        }
        presenter.createTeacherApplication(this, requestDelegate.isTrial(),
            new TeacherApplicationPresenter.OnAsyncResultCallback<Integer>() {
                @Override
                public void onResult(boolean result, Integer errCode) {
                    // Posted on every result, success or failure, so listeners on this channel
                    // refresh either way; onError posts it too.
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    if (!result) {
                        // One specific error code selects the service-not-activated message; every
                        // other failure code shows the generic server-failure toast.
                        boolean nonactiveStatus = 1076166409 == errCode;
                        int tipsResId = nonactiveStatus ? StringRes2.course_service_no_activated
                            : StringRes2.course_connect_server_fail_prompt_toast;
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), tipsResId,
                            Toast.LENGTH_SHORT).show();
                        // Failed non-trial applies are reported as false; trial failures are not
                        // reported.
                        if (!requestDelegate.isTrial()) {
                            TeacherProtocolUtil.reportTeacherApply(TeacherSignAgreementActivity.this, false);
                        }
                    } else {
                        // If the code is handled, the method returns before reporting, so the
                        // activity stays open.
                        if (TeacherProtocolUtil.handleApplicationResultCode(errCode.toString(),
                            TeacherSignAgreementActivity.this)) {
                            return;
                        }
                        // Reports the outcome with code 1 and the returned code.
                        presenter.reportCertificationApplication(1, errCode);
                        if (requestDelegate.isTrial()) {
                            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.start_trial_new,
                                Toast.LENGTH_SHORT).show();
                            // For a trial the activity finishes only when openByViewType calls
                            // back; a non-trial apply reports success, opens the result page and
                            // finishes at once.
                            TeacherProtocolUtil.openByViewType(requestDelegate, TeacherSignAgreementActivity.this, new TeacherProtocolUtil.StatusCallback() {
                                @Override
                                public void onResult(int status) {
                                    finish();
                                }
                            });
                        } else {
                            TeacherProtocolUtil.reportTeacherApply(TeacherSignAgreementActivity.this,
                                true);
                            presenter.gotoApplicationResultPage(TeacherSignAgreementActivity.this);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(int errCode) {
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                            .getString(StringRes2.course_connect_server_fail_prompt_toast),
                        Toast.LENGTH_SHORT).show();
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    if (!requestDelegate.isTrial()) {
                        TeacherProtocolUtil.reportTeacherApply(TeacherSignAgreementActivity.this, false);
                    }
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Both back paths report code 3 to the presenter and to the operation report before
        // leaving, so the back key and the action-bar back are counted alike.
        presenter.reportCertificationApplication(3, 0);
        OnlineCourseOperationReport.opertationReportApply(3);
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        presenter.reportCertificationApplication(3, 0);
        OnlineCourseOperationReport.opertationReportApply(3);
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }

    /**
     * Called from handleRealNameStatus and SignResultListener when certificates must be uploaded;
     * opens certificate management and closes this screen.
     */
    final void exitAgreement() {
        TeacherProtocolUtil.openCertificatesManage(this);
        finish();
    }
}
