/*
 * Hosts the teacher certificate screen: it first fetches the certificate types through a loading
 * task fragment, then swaps in the manage fragment, where the user edits certificates and contact
 * details. That fragment reports back through the listener methods, filling paramState, request
 * and certificateTypes, and paramState decides whether the submit button is enabled. Submitting
 * checks those fields and may ask the user to confirm incomplete certificates, then uploads the
 * pictures and request on a background thread. The reply is handled on the UI thread, either with
 * an error toast or by opening the settle-in result screen in its checking state and closing this
 * one.
 */
package com.huawei.onlinecourse.impl.service.certificate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CertificateTypeCard;
import com.huawei.appgallery.quicknotekit.CertificatesManageListener;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.certificate.client.CreateTeacherApplicationV2Request;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesRequest;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateParamState;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateParamState.Type;
import com.huawei.onlinecourse.impl.service.classcoursereport.PictureUploader;
import com.huawei.onlinecourse.impl.service.classcoursereport.ReportResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificatesManageActivity extends ContractLimitScreenActivity
    implements TopBarClickListener, TaskFragment.ExecuteListener, CertificatesManageListener, ServiceContract {

    private HwButton submitButton;

    private View loadingView;

    /**
     * Set only by the manage fragment through setParamState; null until that fragment has reported
     * once.
     */
    private CertificateParamState paramState;

    /**
     * The records the manage fragment passed on after its filterWithPicturePath step; read on the
     * upload thread to build the picture form list.
     */
    List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypes;

    /**
     * Built by the manage fragment; serialized as the requestBody parameter and also the source of
     * the upload address.
     */
    CreateTeacherApplicationV2Request.Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_white, ColorResources6.emui_white);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(ColorResources6.emui_white));

        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_certificate_manage);
        submitButton = findViewById(ViewIds8.hwbtn_commit_certificates);
        loadingView = findViewById(ViewIds8.loading);
        submitButton.setOnClickListener(view -> {
            // paramState and request come only from the manage fragment, so clicks are ignored
            // until the fragment tagged certificates_manage is added.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("certificates_manage");
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            submitCertificates();
        });
        initActionBar();
        showLoadingFragment();
        // The button starts disabled; setParamState enables it once the fragment reports a
        // committable state.
        setCommitEnabled(false);
    }

    private void submitCertificates() {
        ToastHelper toast;

        // Checks run in order: no certificate, then contact details, then completeness. Only a
        // usable contact leads to an upload, directly or after the incomplete-certificates dialog;
        // every other branch ends at the single toast.show below.
        if (paramState.certificateType == Type.NONE_CERTIFICATE) {
            toast = ToastHelper.makeResToast(this, StringRes2.course_please_add_one_certificates, 0);
        } else {
            if (paramState.contactType == Type.AVAILABLE_CONTACT_INFO) {
                if (paramState.certificateType == Type.UNCOMPLETED_CERTIFICATE) {
                    showUncompletedDialog();
                } else {
                    uploadCertificates();
                }
                return;
            } else {
                // The tip string is formatted with 1 and 50 as its two arguments.
                String message =
                    getString(StringRes2.course_report_contact_tip, 1, 50);
                toast = ToastHelper.makeToast(this, message, 0);
            }
        }
        toast.show();
    }

    private void uploadCertificates() {
        // Shown before the thread starts; hidden again on the UI thread by the empty-address
        // branch or by handleUploadResult.
        loadingView.setVisibility(View.VISIBLE);
        // The upload runs on a plain background thread, so every UI change inside it is posted
        // back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                List<PictureUploader.PictureUploadFile> formList = PictureUploader.buildPictureList(certificateTypes,
                    CertificatesManageActivity.this);
                Map<String, String> params = new HashMap<>();
                // An empty anonymous BaseSecretRequest serves only to produce the common
                // parameters, which parseQueryString splits out of the generated body into a map.
                BaseSecretRequest requestBean = new BaseSecretRequest() {};
                Map<String, String> publicParam = PictureUploader.parseQueryString(RequestBean.genBody(requestBean,
                        false));
                params.putAll(publicParam);
                // Put after the common parameters, so requestBody and method replace any
                // same-named keys copied from them.
                params.put("requestBody", new Gson().toJson(request));
                params.put("method", "client.ecocs.createTeacherApplicationV2");
                String url = request.getRealAddress();
                if (TextUtils.isEmpty(url)) {
                    AppLogs.LOG.debug("CertificateManageActivity", "url address is null!!!");
                    runOnUiThread(() -> {
                        loadingView.setVisibility(View.GONE);
                        ToastHelper.makeResToast(CertificatesManageActivity.this,
                            StringRes2.course_connect_server_fail_prompt_toast, 0).show();
                    });
                    return;
                }
                String response = PictureUploader.uploadPictures(url, formList, params);
                handleUploadResult(response);
            }
        }.start();
    }

    private void showLoadingFragment() {
        Fragment fragment = ActivityUtil.makeFragment("course.loading", this, null);
        if (!(fragment instanceof TaskFragment)) {
            return;
        }
        TaskFragment taskFragment = (TaskFragment) fragment;
        // Uses fl_container, the same container that showManageFragment later fills with the
        // manage fragment, replacing this one.
        taskFragment.showFragment(getSupportFragmentManager(), ViewIds8.fl_container, "TaskFragment");
    }

    private void showUncompletedDialog() {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(StringRes2.course_uncompleted_certificates_tips));
        String submit = getString(StringRes2.course_class_report_submit);
        builder.setConfirmText(submit);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                // Confirming starts the same upload as a complete submission would, then closes
                // the dialog.
                uploadCertificates();
                hwDialogFragment.dismiss();
            }
        });
        HwDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getFragmentManager(), "CertificateManageActivity");
    }

    /**
     * The records travel inside the card's request. The fragment reads them back through
     * getProtocol.
     */
    private void showManageFragment(List<GetCertificateTypesResponse.CertificateTypeRecord> certificates) {
        CertificateTypeCard card = new CertificateTypeCard();
        CertificateTypeCard.CertificateTypeRequest request = new CertificateTypeCard.CertificateTypeRequest();
        request.setCertificateTypes(certificates);
        card.setRequest(request);

        // If makeFragment returns null no listener is set; the fragment then never reports state,
        // so the submit button stays disabled.
        CertificatesManageFragment fragment = (CertificatesManageFragment) ActivityUtil
            .makeFragment("course.certificates.manage.fragment", this, card);
        if (fragment != null) {
            fragment.setListener(this);
        }
        // This tag is the one the submit click handler looks up.
        ActivityUtil.replaceFragmentWithTag(this, ViewIds8.fl_container, fragment, "certificates_manage");
    }

    private void initActionBar() {
        CourseCustomActionBar actionBar = (CourseCustomActionBar) findViewById(ViewIds8.custombar);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setCollapseVisible(View.GONE);
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setTitle(StringRes2.course_certificate_title);
        actionBar.setTitleAlpha(1.0f);
    }

    private void openSettleInResult(String viewType) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        protocol.setRequest(request);
        ActivityUtil.startActivity("settle_in_result.activity", this, protocol);
    }

    private void handleUploadResult(String response) {
        // Called from the upload thread, so all work, including hiding the loading view, is posted
        // to the UI thread.
        runOnUiThread(() -> {
            loadingView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(response)) {
                ToastHelper.makeResToast(CertificatesManageActivity.this, StringRes2.course_report_tip, 0).show();
                return;
            } else {
                // rtnCode is a string here and is compared as text against the codes below.
                ReportResponse reportResponse = new Gson().fromJson(response, ReportResponse.class);
                AppLogs.LOG.info("CertificateManageActivity",
                    "upload_certificate_code: rtnCode = " + reportResponse.getRtnCode());
                // The server rejected the contact information
                if ("1076106512".equals(reportResponse.getRtnCode())) {
                    ToastHelper.makeToast(CertificatesManageActivity.this,
                        getString(StringRes2.course_incorrect_contact_information), 0).show();
                    OnlineCourseOperationReport.opertationReportApply(2);
                    return;
                } else if (!reportResponse.getRtnCode().equals(String.valueOf(0))) {
                    ToastHelper.makeToast(CertificatesManageActivity.this,
                        getString(StringRes2.course_report_tip), 0).show();
                    OnlineCourseOperationReport.opertationReportApply(2);
                    return;
                }

                // Reached only when the code is the string 0, so handle receives 0; a true result
                // stops here and the screen stays open.
                if (RtnCodeHandler.handle(Integer.parseInt(reportResponse.getRtnCode()), "class",
                        CertificatesManageActivity.this, false)) {
                    return;
                }
                // On success the result screen opens in its checking state, 1 is reported and this
                // activity finishes.
                openSettleInResult("checking");
                OnlineCourseOperationReport.opertationReportApply(1);
                finish();
            }
        });
    }

    private void setCommitEnabled(boolean commitEnable) {
        // Enabled and clickable are set together so a disabled button also ignores taps.
        submitButton.setEnabled(commitEnable);
        submitButton.setClickable(commitEnable);
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        // Only the certificate types request is added; its reply arrives in onCompleted.
        list.add(new GetCertificateTypesRequest());
    }

    @Override
    public void setRequest(CreateTeacherApplicationV2Request.Request request) {
        this.request = request;
    }

    @Override
    public void setParamState(CertificateParamState paramState) {
        this.paramState = paramState;
        // Each state the fragment reports re-evaluates the button, which is usable only for
        // ALLOW_COMMIT.
        setCommitEnabled(paramState.commitType == Type.ALLOW_COMMIT);
    }

    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {
        ResponseBean response = serverResult.response;
        // A non-zero responseCode is handed to the loading fragment to display as its loading
        // status, if it can be cast to LoadingView.
        if (response.getResponseCode() != 0) {
            if (taskFragment != null) {
                LoadingView loadingFragment =
                    (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingFragment != null) {
                    loadingFragment.setLoadingStatus(serverResult.response.getResponseCode(), true);
                }
            }
        } else {
            // A return code whose low 16 bits equal 5 asks the client to upgrade
            if ((serverResult.response.getRtnCode_() & 65535) == 5) {
                // For example 65541 & 65535 = 5, so a code of 65541 triggers the upgrade prompt
                // just as 5 does.
                CourseCommonServerCallBack.notifyToUpgrade(this);
                return false;
            }
            // Only a certificate types reply with rtnCode 0 brings in the manage fragment; any
            // other reply leaves the loading fragment in place. Every path returns false.
            if (response instanceof GetCertificateTypesResponse && response.getRtnCode_() == 0) {
                GetCertificateTypesResponse certificateTypesResponse = (GetCertificateTypesResponse) response;
                List<GetCertificateTypesResponse.CertificateTypeRecord> certificates =
                    certificateTypesResponse.getCertificates();
                showManageFragment(certificates);
            }
        }
        return false;
    }

    @Override
    public void onBackClick() {
        // Leaving via back reports 3, distinct from the 1 and 2 reported after an upload.
        OnlineCourseOperationReport.opertationReportApply(3);
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void setCertificateTypes(List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypes) {
        // Called by the manage fragment on each state change, so the list uploaded is the one
        // reported last.
        this.certificateTypes = certificateTypes;
    }
}
