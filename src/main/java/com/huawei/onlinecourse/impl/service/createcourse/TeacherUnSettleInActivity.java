/*
 * Screen for a teacher whose settlement is not complete; it offers a trial or a full application.
 * On creation it reads the trial card type from the launch protocol. Type 2 skips the layout and
 * goes straight to the apply check; any other type inflates a layout, binds the views and asks the
 * server for the application status. That reply may close the screen, or it chains into a
 * trial-days request whose result (or fallback numbers) picks the shown state. Button clicks run
 * TeacherApplyChecker, whose listener either opens the application flow directly or re-fetches the
 * status to choose between closing, applying and a result page.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TeacherApplyChecker;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.client.GetTrialDayResponse;
import com.huawei.onlinecourse.impl.service.client.GetTrialDaysRequest;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;

@ActivityDefine(alias = "TeacherUnSettleInActivity", protocol = TeacherApplicationActivityProtocol.class)
public class TeacherUnSettleInActivity extends ContractLimitScreenActivity<TeacherApplicationActivityProtocol>
        implements TopBarClickListener {

    private TextView tipTitle;

    private TextView tipText;

    private HwButton actionButton;

    private HwButton confirmButton;

    /**
     * Holds the try and confirm buttons side by side. showVerticalButtons hides it and swaps
     * tryButton and confirmButton for their vertical copies.
     */
    private HwColumnLinearLayout horizontalButtonLayout;

    /**
     * Bound only in showVerticalButtons, so it stays null until a button label wraps.
     */
    private LinearLayout verticalButtonLayout;

    /**
     * Created on the first click and reused afterwards, so its listener is set only once.
     */
    private TeacherApplyChecker applyDialog;

    /**
     * Defaults to group. onCreate overwrites it from the protocol request when there is one. It is
     * passed on to the application flow and compared against class, group and trial_expiration.
     */
    private String viewType = "group";

    /**
     * Read from the protocol in onCreate. Values 0, 1 and 2 take different branches, and 2 skips
     * the layout entirely.
     */
    private int trialCardType = 0;

    private RelativeLayout buttonLayout;

    private HwButton tryButton;

    /**
     * True only when the last click came from tryButton. It is read later by the apply listener
     * and by checkApplyStatus, so it must be set before applyDialog.check runs.
     */
    private boolean isTrial = false;

    /**
     * Kept in a field so the one-shot lambda can unregister itself and so preProcessButtons
     * registers it at most once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Differs from showClassUnsettledUi only in the tip text.
     */
    private void showGroupUnsettledUi() {
        this.tipTitle.setVisibility(View.GONE);
        this.tipText.setText(CourseStringRes.course_teacher_unsettle_in_group);
        this.horizontalButtonLayout.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.VISIBLE);
        this.buttonLayout.setVisibility(View.VISIBLE);
    }

    private void showClassUnsettledUi() {
        this.tipTitle.setVisibility(View.GONE);
        this.tipText.setText(CourseStringRes.course_teacher_unsettle_in_class);
        this.horizontalButtonLayout.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.VISIBLE);
        this.buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every view field is assigned before the status request is sent, and the UI methods reached
     * from that request's callback rely on these fields.
     */
    private void bindViews() {
        this.tipTitle = (TextView) findViewById(CourseIdRes.teacher_unsettle_in_tip_title);
        this.tipText = (TextView) findViewById(CourseIdRes.teacher_unsettle_in_tip);
        this.actionButton = (HwButton) findViewById(CourseIdRes.action_button);
        // confirmButton is the action button inside the horizontal pair. actionButton is the
        // standalone one used by the class and group states.
        this.confirmButton = (HwButton) findViewById(CourseIdRes.action_button_ll);
        this.horizontalButtonLayout = (HwColumnLinearLayout) findViewById(CourseIdRes.btn_layout_ll);
        this.buttonLayout = (RelativeLayout) findViewById(CourseIdRes.btn_layout);
        this.tryButton = (HwButton) findViewById(CourseIdRes.try_button);
        requestApplicationStatus();
        setSingleClickListener(this.tryButton);
        setSingleClickListener(this.actionButton);
        setSingleClickListener(this.confirmButton);
    }

    /**
     * Returns false when there is no protocol or no request. Otherwise the request's flag decides
     * whether the apply listener opens the flow directly or checks the status again first.
     */
    private boolean isAgainApplication() {
        if (getProtocol() != null && (getProtocol() instanceof TeacherApplicationActivityProtocol)) {
            TeacherApplicationActivityProtocol.Request request = getProtocol().getRequest();
            if (request != null) {
                return request.isAgainApplicationMode();
            }
            return false;
        }
        return false;
    }

    private void requestApplicationStatus() {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                CourseLog.LOG.info("TeacherUnSettleInActivity", "getTeacherStatus: response: " + responseBean);
                // A failed or wrongly typed reply is only logged, and the layout stays as inflated
                // with no state applied.
                if (!(responseBean instanceof GetApplicationStatusResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    CourseLog.LOG.error("TeacherUnSettleInActivity", "Get application status failed!");
                    return;
                }
                GetApplicationStatusResponse getApplicationStatusResponse = (GetApplicationStatusResponse) responseBean;
                int i = getApplicationStatusResponse.getApproveStatus();
                int j = getApplicationStatusResponse.getEnableStatus();
                int k = getApplicationStatusResponse.getTrialStatus();
                // Approve and enable status 1 with trial status 0, for a trial card type of 1 or
                // 2, shows a toast and closes the screen. Every other case goes on to the
                // trial-days request, which carries this response along.
                if (i == 1 && j == 1 && k == 0 && ((TeacherUnSettleInActivity.this.trialCardType == 2 || TeacherUnSettleInActivity.this.trialCardType == 1))) {
                    ToastHelper.showToast(TeacherUnSettleInActivity.this.getString(CourseStringRes.course_certified_teacher));
                    TeacherUnSettleInActivity.this.finish();
                    return;
                }
                TeacherUnSettleInActivity.this.requestTrialDays(getApplicationStatusResponse);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Builds a fresh request from the three checker flags plus the current viewType and isTrial.
     * The again-sign flag is always cleared and the close-attach flag is always set.
     */
    private void startApplyProtocol(Context context, boolean isNeedRealName, boolean isNeedSignAgreement, boolean isNeedUploadCertificate) {
        TeacherApplicationActivityProtocol teacherApplicationActivityProtocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setAgainSignAgreement(false);
        request.setNeedRealName(isNeedRealName);
        request.setNeedSignAgreement(isNeedSignAgreement);
        request.setNeedUploadCertificate(isNeedUploadCertificate);
        request.setCloseAttachActivity(true);
        request.setViewType(this.viewType);
        request.setTrial(isTrial);
        teacherApplicationActivityProtocol.setRequest(request);
        LoadTeacherApplicationDialog.launch(context, teacherApplicationActivityProtocol);
    }

    private void onApplyButtonClick(View v) {
        // The second check matters when onCreate passes a null view before tryButton is bound: v
        // then equals tryButton (both null), but isTrial must stay false.
        if (this.tryButton == v && this.tryButton != null) {
            this.isTrial = true;
        } else {
            this.isTrial = false;
        }
        // A trial click on the trial_expiration view, or with card type 1, only closes the screen
        // and runs no check.
        if (this.isTrial && ("trial_expiration".equals(this.viewType) || this.trialCardType == 1)) {
            finish();
            return;
        }
        // The listener reads isAgainApplication, viewType and isTrial when it fires rather than
        // when it is created, so reusing one checker still sees current values.
        if (this.applyDialog == null) {
            this.applyDialog = new TeacherApplyChecker();
            this.applyDialog.setListener(
                    (isNeedRealName, isNeedSignAgreement, isNeedUploadCertificate) -> {
                        if (isAgainApplication()) {
                            startApplyProtocol(this, isNeedRealName, isNeedSignAgreement, isNeedUploadCertificate);
                        } else {
                            checkApplyStatus(isNeedRealName, isNeedSignAgreement, isNeedUploadCertificate);
                        }
                    });
        }
        // Only the third argument differs: 1 for the trial button and 2 otherwise.
        if (this.isTrial) {
            this.applyDialog.check(this, 2, 1);
        } else {
            this.applyDialog.check(this, 2, 2);
        }
    }

    private void updateUiByStatus(GetTrialDayResponse trialDayResponse, GetApplicationStatusResponse statusResponse) {
        int approveStatus = statusResponse.getApproveStatus();
        int enableStatus = statusResponse.getEnableStatus();
        int trialStatus = statusResponse.getTrialStatus();
        // Approve status -1 shows the no-record state when enable status is 0, or the expired
        // state when trial status is 1. Any other combination under -1 changes nothing. Other
        // approve statuses choose a state by viewType, and a viewType other than class or group
        // also leaves the layout untouched.
        if (approveStatus == -1) {
            if (enableStatus == 0) {
                showNoRecordUi(trialDayResponse);
            } else if (trialStatus == 1) {
                showTrialExpiredUi(trialDayResponse);
            }
        } else if ("class".equals(this.viewType)) {
            showClassUnsettledUi();
        } else if ("group".equals(this.viewType)) {
            showGroupUnsettledUi();
        }
    }

    private void showNoRecordUi(GetTrialDayResponse response) {
        CourseLog.LOG.info("TeacherUnSettleInActivity", "approveNoRecordUi in");
        // A null response, which requestTrialDays passes after a failed call, falls back to 14
        // trial days, 60 retention days and a limit of 10.
        int num = (response == null) ? 14 : response.getTrialDay();
        int dateNum = (response == null) ? 60 : response.getDataRetention();
        int limit = (response == null) ? 10 : response.getNumberLimit();
        // Each inserted phrase is pluralised by its own count. The content string that holds them
        // is pluralised by limit.
        String strNum = getResources().getQuantityString(StringResIds2.teacher_certification_not_completed_content_insert,
                num, Integer.valueOf(num));
        String dateText = getResources().getQuantityString(StringResIds2.teacher_certification_not_completed_content_insert,
                dateNum, Integer.valueOf(dateNum));
        this.horizontalButtonLayout.setVisibility(View.VISIBLE);
        this.actionButton.setVisibility(View.GONE);
        this.tipTitle.setVisibility(View.VISIBLE);
        this.tipTitle.setText(CourseStringRes.teacher_certification_not_completed);
        this.tryButton.setText(getResources().getQuantityString(StringResIds2.course_go_to_try, num, Integer.valueOf(num)));
        this.tipText.setText(
                getResources().getQuantityString(StringResIds2.teacher_certification_not_completed_content_new,
                        limit, Integer.valueOf(limit), strNum, dateText));
        this.buttonLayout.setVisibility(View.VISIBLE);
        // Type 1 lets the vertical fallback relabel its try button with the same trial-day count.
        preProcessButtons(1, num);
    }

    private void showTrialExpiredUi(GetTrialDayResponse response) {
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.horizontalButtonLayout.setVisibility(View.VISIBLE);
        this.actionButton.setVisibility(View.GONE);
        this.tipTitle.setVisibility(View.VISIBLE);
        this.tipTitle.setText(CourseStringRes.teacher_trial_status_has_expired);
        int dateNum = (response == null) ? 60 : response.getDataRetention();
        // The quantity 0 picks the plural form whatever dateNum is; dateNum is only the format
        // argument.
        this.tipText.setText(getResources().getQuantityString(StringResIds2.teacher_trial_status_has_expired_content_new, 0, Integer.valueOf(dateNum)));
        this.tryButton.setText(CourseStringRes.course_create_course_cancel);
        // Type 0 makes the vertical fallback apply the same cancel label.
        preProcessButtons(0, 0);
    }

    private void requestTrialDays(GetApplicationStatusResponse statusResponse) {
        // Runs only after a successful status reply. Both branches of its callback reach
        // updateUiByStatus, with null standing for a failed call so the fallback numbers apply.
        ServerRequestSender.sendRequest(new GetTrialDaysRequest(), new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                CourseLog.LOG.info("TeacherUnSettleInActivity", "getTrialDays: response: " + responseBean);
                if (!(responseBean instanceof GetTrialDayResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    TeacherUnSettleInActivity.this.updateUiByStatus(null, statusResponse);
                    CourseLog.LOG.info("TeacherUnSettleInActivity", "getTrialDays: response: failed");
                    return;
                }
                GetTrialDayResponse getTrialDayResponse = (GetTrialDayResponse) responseBean;
                TeacherUnSettleInActivity.this.updateUiByStatus(getTrialDayResponse, statusResponse);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void showResultStatus(int resultStatus, int enableStatus) {
        // Result 0 gives failed, and result 1 with enable 0 gives closed. Anything else gives
        // checking; for example, result 1 with enable 1 from checkApplyStatus's last branch.
        String status = "checking";
        if (resultStatus == 0) {
            status = "failed";
        } else if (resultStatus == 1 && enableStatus == 0) {
            status = "closed";
        }
        openResultPage(status);
    }

    private void setSingleClickListener(View button) {
        // Every click target goes through onApplyButtonClick, which tells the try button apart by
        // identity.
        button.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                onApplyButtonClick(view);
            }
        });
    }

    @Override
    public void onBackClick() {
        // Posts false on the refresh channel before closing; onDestroy posts the same value.
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());

        int strictColor = CourseColorRes.emui_white;
        StatusBarHelper.setupStatusBar(this, strictColor, strictColor);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));

        ActivityInitializer.init(this);
        TeacherApplicationActivityProtocol protocol = getProtocol();
        if (protocol != null) {
            this.trialCardType = protocol.isTrialcard();
        }
        // Card type 2 runs the click before any view is bound. viewType is still its default group
        // at this point, because it is read only after setContentView.
        if (this.trialCardType == 2) {
            onApplyButtonClick(null);
            return;
        }
        // isInMultiWindowMode exists only from API 24. Multi-window mode or a requested portrait
        // orientation gets the portrait layout; otherwise the _load layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches apply the same inset padding to the scroll view when the chosen layout
            // contains one.
            if (isInMultiWindowMode() || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setContentView(CourseLayoutRes.onlineclass_teacher_unsettle_in);
                if (findViewById(CourseIdRes.scroll_layout) != null) {
                    ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.scroll_layout));
                }
            } else {
                setContentView(CourseLayoutRes.onlineclass_teacher_unsettle_in_load);
                if (findViewById(CourseIdRes.scroll_layout) != null) {
                    ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.scroll_layout));
                }
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setContentView(CourseLayoutRes.onlineclass_teacher_unsettle_in);
            if (findViewById(CourseIdRes.scroll_layout) != null) {
                ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.scroll_layout));
            }
        } else {
            setContentView(CourseLayoutRes.onlineclass_teacher_unsettle_in_load);
            if (findViewById(CourseIdRes.scroll_layout) != null) {
                ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.scroll_layout));
            }
        }
        CourseCustomActionBar actionBar = findViewById(CourseIdRes.custombar);
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setSearchIconVisible(View.INVISIBLE);
        actionBar.setTitleAlpha(1.0f);
        actionBar.setTitle(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_teacher_application_title));
        // Read before bindViews, so the status request it starts sees the viewType from the launch
        // protocol.
        if (protocol != null && protocol.getRequest() != null) {
            this.viewType = protocol.getRequest().getViewType();
        }
        bindViews();
        // In landscape outside multi-window, the illustration is sized to a third of the available
        // width; for example, 2400 px gives 800. In every other case the scroll view is scrolled
        // to the bottom.
        if (ScreenUiHelper.isLandscape(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isInMultiWindowMode()) {
                ImageView teacherImg = findViewById(CourseIdRes.teacher_unsettle_in_img);
                // The cast requires the image's parent to be a ConstraintLayout.
                ViewGroup.MarginLayoutParams imgLp = (ConstraintLayout.LayoutParams) teacherImg.getLayoutParams();
                imgLp.width = ScreenUiHelper.getAvailableWidth(this) / 3;
                teacherImg.setLayoutParams(imgLp);
            } else {
                ScrollView scrollView = findViewById(CourseIdRes.scroll_layout);
                if (scrollView != null) {
                    // Posted rather than run directly, so the scroll happens after onCreate
                    // returns and the content exists.
                    scrollView.post(new ScrollToBottomTask(scrollView));
                }
            }
        } else {
            ScrollView scrollView = findViewById(CourseIdRes.scroll_layout);
            if (scrollView != null) {
                scrollView.post(new ScrollToBottomTask(scrollView));
            }
        }
    }

    /**
     * Holds the scroll view only weakly, so a task still queued after the view is gone does
     * nothing.
     */
    private static class ScrollToBottomTask implements Runnable {

        private WeakReference<ScrollView> activityRef;

        private ScrollToBottomTask(ScrollView scrollView) {
            this.activityRef = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if (this.activityRef != null) {
                ScrollView scrollView = this.activityRef.get();
                if (scrollView != null) {
                    // Scrolls to the bottom.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    /**
     * Reports trial applies, then fetches the status again so the decision uses the server's
     * current state rather than the reply received when the screen opened.
     */
    private void checkApplyStatus(boolean isNeedRealName, boolean isNeedSignAgreement, boolean isNeedUploadCertificate) {
        if (isTrial) {
            OnlineCourseOperationReport.opertationTrialApply();
        }
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                CourseLog.LOG.info("TeacherUnSettleInActivity", "getTeacherStatus: response: " + responseBean);
                if (!(responseBean instanceof GetApplicationStatusResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    // Unlike the first status request, a failure here is shown to the user as a
                    // toast.
                    ToastHelper.makeToast(TeacherUnSettleInActivity.this, getString(CourseStringRes.course_connect_server_fail_prompt_toast), 0).show();
                    CourseLog.LOG.error("TeacherUnSettleInActivity", "Get application status failed!");
                    return;
                }
                GetApplicationStatusResponse getApplicationStatusResponse = (GetApplicationStatusResponse) responseBean;
                int i = getApplicationStatusResponse.getApproveStatus();
                int j = getApplicationStatusResponse.getEnableStatus();
                int k = getApplicationStatusResponse.getTrialStatus();
                // Checked in order. Approve and enable 1 with card type 0 closes silently. The
                // same with trial status 0 closes with a certified toast. Approve -1, or card type
                // 2 in the remaining cases, opens the application flow. Everything else goes to
                // the result page; for example, approve 0 shows failed.
                if (i == 1 && j == 1 && trialCardType == 0) {
                    TeacherUnSettleInActivity.this.finish();
                } else if (i == 1 && j == 1 && k == 0) {
                    ToastHelper.showToast(getString(CourseStringRes.course_certified_teacher));
                    TeacherUnSettleInActivity.this.finish();
                } else if (i == -1 || trialCardType == 2) {
                    TeacherUnSettleInActivity teacherUnSettleInActivity = TeacherUnSettleInActivity.this;
                    startApplyProtocol(teacherUnSettleInActivity, isNeedRealName, isNeedSignAgreement, isNeedUploadCertificate);
                } else {
                    showResultStatus(i, j);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    // Switches to the vertical button layout once a button label wraps to more than one line.
    private void preProcessButtons(int type, int trialDay) {
        CourseLog.LOG.info("TeacherUnSettleInActivity", "preProcessButton in");
        HwButton buttonLeft = findViewById(CourseIdRes.try_button);
        HwButton centerButton = findViewById(CourseIdRes.action_button_ll);
        LinearLayout layout = findViewById(CourseIdRes.btn_layout_ll);
        // Registered at most once per activity. type and trialDay are captured from that first
        // call, so a later call with other values has no effect.
        if (this.layoutListener == null) {
            this.layoutListener = () -> {
                CourseLog.LOG.info("TeacherUnSettleInActivity", "cancelButton.getLineCount = " + buttonLeft.getLineCount());
                CourseLog.LOG.info("TeacherUnSettleInActivity", "confirmButton.getLineCount = " + centerButton.getLineCount());
                // Line counts are known only after layout, which is why this check runs in a
                // global layout callback.
                if (buttonLeft.getLineCount() > 1 || centerButton.getLineCount() > 1) {
                    showVerticalButtons(type, trialDay);
                }
                // Removes itself after the first layout pass, so the vertical switch happens at
                // most once.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            };
            layout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    /**
     * Rebinds tryButton and confirmButton to the vertical copies, so the identity check in
     * onApplyButtonClick matches the buttons now shown. actionButton is left unchanged.
     */
    private void showVerticalButtons(int type, int trialDay) {
        this.horizontalButtonLayout.setVisibility(View.GONE);
        this.verticalButtonLayout = findViewById(CourseIdRes.btn_layout_ll_vertical);
        this.confirmButton = findViewById(CourseIdRes.action_button_ll_vertical);
        this.verticalButtonLayout.setVisibility(View.VISIBLE);
        this.tryButton = findViewById(CourseIdRes.try_button_vertical);
        // Type 1 repeats the trial-days label and type 0 the cancel label. Any other value leaves
        // the vertical try button with its layout text.
        if (1 == type) {
            this.tryButton.setText(getResources()
                    .getQuantityString(StringResIds2.course_go_to_try, trialDay, Integer.valueOf(trialDay)));
        } else if (type == 0) {
            this.tryButton.setText(CourseStringRes.course_create_course_cancel);
        }
        setSingleClickListener(this.tryButton);
        setSingleClickListener(this.confirmButton);
    }

    /**
     * Passes the status word as viewType to the result activity, then closes this screen.
     */
    private void openResultPage(String status) {
        TeacherApplicationActivityProtocol p = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(status);
        p.setRequest(request);

        ActivityUtil.startActivity("settle_in_result.activity", this, p);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts false on the refresh channel on every destruction, not only after the back button.
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
        this.layoutListener = null;
    }
}
