/*
 * Runs a teacher application as a chain of asynchronous checks behind a bare progress-bar dialog,
 * then submits the application and closes. Control goes from the sign agreement to real name and
 * certificates and then to submission, but a trial request skips straight from signing to
 * submission. Each step reads flags from the request delegate and asks the presenter for the
 * server status, and every branch that stops the chain ends in dismissAndCloseActivity. The
 * request is passed only through the static initTeacherApplicationRequest call in launch, so that
 * call must come before the dialog's view is created; view creation builds the delegate and
 * presenter and starts the chain.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetRealnameStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.presenter.TeacherApplicationPresenter;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

public class LoadTeacherApplicationDialog extends DialogFragment {
    /**
     * Both fields are created in onCreateView and are null before it. Every check method
     * dereferences them, so none of the checks may run earlier.
     */
    private TeacherApplicationPresenter presenter;
    private TeacherApplicationPresenter.TeacherApplicationRequestDelegate requestDelegate;

    /**
     * Shows the loading dialog that runs the teacher application checks.
     */
    public static void launch(Context context, TeacherApplicationActivityProtocol protocol) {
        // This call runs even when the context is not a FragmentActivity and no dialog is shown.
        TeacherApplicationPresenter.TeacherApplicationRequestDelegate.initTeacherApplicationRequest(protocol.getRequest());
        if (context instanceof FragmentActivity) {
            // Showing a fragment after its manager has saved state throws, so in that window the
            // dialog is silently skipped. The try block still guards against any other failure
            // from show.
            if (!((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
                DialogFragment dialog = new LoadTeacherApplicationDialog();
                try {
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "LoadTeacherApplicationDialog");
                } catch (Exception e) {
                    CourseLog.LOG.error("LoadTeacherApplicationDialog", "exception");
                }
            }
        }
    }

    /**
     * This is the last check before submission. When certificates are still needed, the
     * certificate manager opens instead and the flow ends here without submitting.
     */
    private void checkCertificates() {
        if (requestDelegate.isNeedUploadCertificates()) {
            TeacherProtocolUtil.openCertificatesManage(getActivity());
            dismissAndCloseActivity();
        } else {
            submitTeacherApplication();
        }
    }

    /**
     * Only non-trial requests reach this method. A failed status sends the user to account
     * real-name verification, and a passing one moves on to certificates.
     */
    private void checkRealName() {
        if (!requestDelegate.isNeedRealName()) {
            checkCertificates();
            return;
        }
        presenter.checkRealNameStatus(getActivity(), new TeacherApplicationPresenter.OnAsyncResultCallback<GetRealnameStatusResponseBean>() {
            @Override
            public void onResult(boolean success, GetRealnameStatusResponseBean responseBean) {
                // On a failed status the dialog is dismissed and the activity finishes after a
                // delay rather than at once.
                if (!success) {
                    presenter.gotoAccountRealName(getActivity());
                    scheduleCloseActivity();
                } else {
                    checkCertificates();
                }
            }

            @Override
            public void onError(int errorCode) {
                showToast(errorCode);
                dismissAndCloseActivity();
            }
        });
    }

    /**
     * First step of the chain. A failed sign status opens the agreement page with the response
     * bean, if the fragment is still attached, and ends the flow. A pass, or no need to sign,
     * continues in proceedAfterSign.
     */
    private void checkSignAgreement() {
        if (!requestDelegate.isNeedSignAgreement()) {
            proceedAfterSign();
        } else {
            presenter.checkSignStatus(getActivity(), new TeacherApplicationPresenter.OnAsyncResultCallback<GetSignStatusResponseBean>() {
                @Override
                public void onResult(boolean success, GetSignStatusResponseBean responseBean) {
                    if (!success) {
                        if (getActivity() != null) {
                            presenter.gotoSignAgreementPage(getActivity(), responseBean);
                        }
                        dismissAndCloseActivity();
                    } else {
                        proceedAfterSign();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Unlike checkRealName, this maps every error code to the same
                    // connection-failure text.
                    showToast(CourseStringRes.course_connect_server_fail_prompt_toast);
                    dismissAndCloseActivity();
                }
            });
        }
    }

    /**
     * Common exit for every branch. Dismissal is skipped when the dialog is not visible. The host
     * activity finishes only when the request asked for it, so a caller with that flag false keeps
     * its screen.
     */
    private void dismissAndCloseActivity() {
        if (isVisible()) {
            dismissAllowingStateLoss();
        }
        Activity activity = getActivity();
        if (activity != null && requestDelegate.isCloseAttachActivity()) {
            activity.finish();
        }
    }

    /**
     * Trial requests skip the real-name and certificate checks entirely.
     */
    private void proceedAfterSign() {
        if (requestDelegate.isTrial()) {
            submitTeacherApplication();
        } else {
            checkRealName();
        }
    }

    private void scheduleCloseActivity() {
        // Dismisses the dialog and finishes the activity 800 ms later, on the main thread's handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAndCloseActivity();
            }
        }, 800);
    }

    /**
     * Does nothing once the fragment is detached, since getActivity() is then null.
     */
    private void showToast(int stringResId) {
        Activity activity = getActivity();
        if (activity != null) {
            ToastHelper.makeToast(activity, activity.getString(stringResId), 0).show();
        }
    }

    private void startVerification() {
        checkSignAgreement();
    }

    private void submitTeacherApplication() {
        // Trial requests record the trial-apply operation before the request is sent, whatever the
        // outcome turns out to be.
        if (requestDelegate.isTrial()) {
            OnlineCourseOperationReport.opertationTrialApply();
        }
        presenter.createTeacherApplication(getActivity(), requestDelegate.isTrial(), new TeacherApplicationPresenter.OnAsyncResultCallback<Integer>() {
            @Override
            public void onResult(boolean success, Integer responseCode) {
                // The refresh event is posted on every result, success or failure, and again in
                // onError.
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                if (!success) {
                    int stringResId = CourseStringRes.course_connect_server_fail_prompt_toast;
                    // Only this one response code switches the toast to the not-activated text.
                    // Any other failure code keeps the connection-failure text.
                    boolean isNoActivated = (responseCode == 1076166409);
                    if (isNoActivated) {
                        stringResId = CourseStringRes.course_service_no_activated;
                    }
                    showToast(stringResId);
                    dismissAndCloseActivity();
                    // Non-trial failures are also reported as an unsuccessful apply, while trials
                    // only get the toast.
                    if (!requestDelegate.isTrial()) {
                        TeacherProtocolUtil.reportTeacherApply(getActivity(), false);
                        return;
                    }
                    return;
                }
                // When handleApplicationResultCode claims the code, the flow just closes.
                // Otherwise, or when the fragment is detached, the application is reported and the
                // success path runs.
                if (getActivity() == null || !TeacherProtocolUtil.handleApplicationResultCode(responseCode.toString(), getActivity())) {
                    presenter.reportCertificationApplication(1, responseCode);
                    if (requestDelegate.isTrial()) {
                        showToast(CourseStringRes.start_trial_new);
                        // For trials, closing waits for the openByViewType callback instead of
                        // happening at once.
                        TeacherProtocolUtil.openByViewType(requestDelegate, getActivity(),
                                result -> dismissAndCloseActivity());
                        return;
                    }
                    TeacherProtocolUtil.reportTeacherApply(getActivity(), true);
                    presenter.gotoApplicationResultPage(getActivity());
                    dismissAndCloseActivity();
                    return;
                }
                dismissAndCloseActivity();
            }

            @Override
            public void onError(int errorCode) {
                if (!requestDelegate.isTrial()) {
                    TeacherProtocolUtil.reportTeacherApply(getActivity(), false);
                }
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                showToast(CourseStringRes.course_connect_server_fail_prompt_toast);
                dismissAndCloseActivity();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(1);
        requestDelegate = new TeacherApplicationPresenter.TeacherApplicationRequestDelegate();
        presenter = new TeacherApplicationPresenter();
        // The chain starts as soon as the view is built. The ProgressBar returned below is the
        // dialog's whole content while the requests run.
        startVerification();
        return new ProgressBar(this.getContext());
    }
}
