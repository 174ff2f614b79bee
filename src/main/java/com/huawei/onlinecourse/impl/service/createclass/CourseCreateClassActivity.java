/*
 * Screen for creating a class from a typed name. onCreate attaches LengthLimitTextWatcher
 * instances, each given the error view, the name field, the create button and the delete button.
 * The create button sends a CourseCreateClassRequest whose callback either opens class management
 * or shows the failure inline, through TeacherProtocolUtil, or as a toast. Outcomes are reported
 * to analytics as 1 with the class id on success, 2 on failure and 3 on back. The StatusQuery
 * protocol is cached in a field; it decides the attribute text and the entrance type passed on
 * after creation.
 */
package com.huawei.onlinecourse.impl.service.createclass;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.CourseClassMgmtProtocol;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsService;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StatusQuery;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classmgmt.LengthLimitTextWatcher;
import com.huawei.onlinecourse.impl.service.client.CourseCreateClassRequest;
import com.huawei.onlinecourse.impl.service.client.CourseCreateClassResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * create class activity
 *
 */
public class CourseCreateClassActivity extends ContractLimitScreenActivity<StatusQuery> implements TopBarClickListener {

    private ImageView deleteButton;

    private HwEditText nameEditText;

    private HwTextView nameErrorView;

    /**
     * Cached launch protocol, assigned only when its request is non-null. It is read again after a
     * class is created, to choose the entrance type.
     */
    private StatusQuery protocol;

    private HwTextView attributeContentView;

    private ImageView arrowView;

    private RelativeLayout typeLayout;

    /**
     * Kept so the card can be resized again when the configuration changes.
     */
    private HwAdvancedCardView cardView;

    /**
     * Requires the view's layout params to be RelativeLayout params. The width comes from the
     * column system and the height wraps the content.
     */
    private void adjustCardWidth(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = getSuggestWidth();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    private int getSuggestWidth() {
        // A new HwColumnSystem for this activity, set to column type 3, supplies the width on each
        // call.
        HwColumnSystem hwColumnSystem = new HwColumnSystem(this);
        hwColumnSystem.setColumnType(3);
        return hwColumnSystem.getSuggestWidth();
    }

    private void updateAttributeText() {
        // getProtocol() is copied only when it carries a request, so a later protocol without one
        // does not clear an earlier cached value.
        if (getProtocol() !=null && getProtocol().getRequest() != null) {
            protocol = getProtocol();
        }
        if (protocol != null && protocol.getRequest() != null && protocol.getRequest().getResponse() != null) {
            GetApplicationStatusResponse response = protocol.getRequest().getResponse();
            // INVISIBLE hides the arrow but keeps its space in the layout.
            arrowView.setVisibility(View.INVISIBLE);
            // Teacher-enabled status shows the personal-class text and org-teacher availability
            // clears the text. Any other status leaves the text as laid out.
            if (CourseOrgPermissionDialogs.isTeacherEnabled(response)) {
                attributeContentView.setText(getResources().getString(CourseStringRes.course_enrolment_class_personal));
            } else if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
                attributeContentView.setText("");
            }
        }
    }

    private void updateTypeVisibility() {
        // The type row is visible only while the org switch is on; GONE also removes its space
        // from the layout.
        if (CommonUtil2.isOrgSwitchOn()) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackClick() {
        // Result 3 with -1 means there is no class id. The same pair goes to the operation report
        // before the screen closes.
        reportCreateResult(3, -1L);
        OnlineCourseOperationReport.opertationReportCreateClass(3, -1L);
        finish();
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackPressed() {
        // System back reports the same result as the action bar back button, before the default
        // handling runs.
        reportCreateResult(3, -1L);
        OnlineCourseOperationReport.opertationReportCreateClass(3, -1L);
        super.onBackPressed();
    }

    private void reportCreateResult(int result, long classId) {
        // The map keeps insertion order: userId, result, then classId. For example, (1, 42) yields
        // result "1" and classId "42", while (2, -1) has no classId entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("userId", StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put("result", String.valueOf(result));
        // 有班级ID时才上报classId字段
        if (classId != -1L) {
            linkedHashMap.put("classId", String.valueOf(classId));
        }
        AnalyticsUtils.reportEventWithParams("11020601", linkedHashMap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // cardView stays null until onCreate has looked it up.
        if (cardView != null) {
            adjustCardWidth(cardView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window and status bar setup runs before setContentView, and every findViewById call
        // comes after it.
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_subbg));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_create_class_activity);
        // Display-inset padding is applied to the name field and its error text.
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.class_create_edittext));
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.change_classname_error));
        final HwButton createButton = (HwButton) findViewById(CourseIdRes.class_create_button);
        typeLayout = (RelativeLayout) findViewById(CourseIdRes.class_type_layout);
        nameEditText = (HwEditText) findViewById(CourseIdRes.class_create_edittext);
        nameErrorView = (HwTextView) findViewById(CourseIdRes.change_classname_error);
        LinearLayout attributeContent = (LinearLayout) findViewById(CourseIdRes.create_class_attribute);
        attributeContentView = (HwTextView) findViewById(CourseIdRes.create_class_attribute_content);
        arrowView = (ImageView) findViewById(CourseIdRes.create_class_attribute_arrow);

        deleteButton = (ImageView) findViewById(CourseIdRes.class_name_delete);
        deleteButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field this way still triggers the text watchers, which hold this
                // same delete button.
                nameEditText.setText("");
            }
        }));
        // This watcher gets an empty string as its message. A second watcher with the empty-name
        // message is added further down, and both run on every edit.
        nameEditText.addTextChangedListener(new LengthLimitTextWatcher(
                nameErrorView, nameEditText, "", createButton, deleteButton));
        cardView = (HwAdvancedCardView) findViewById(CourseIdRes.create_class_name_card);
        adjustCardWidth(cardView);
        CourseCustomActionBar actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.class_create_custombar);
        ImageView createImageView = (ImageView) findViewById(CourseIdRes.class_create_image);

        actionBar.setCourseActionbarClickListener(this);
        actionBar.setSearchIconVisible(View.INVISIBLE);
        actionBar.setTitleAlpha(1.0f);
        // The title string comes from the application context.
        actionBar.setTitle(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_create_class));
        nameEditText.addTextChangedListener(
            new LengthLimitTextWatcher(nameErrorView, nameEditText,
                ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_create_course_class_name_empty), createButton, deleteButton));
        createImageView.setImageDrawable(ApplicationWrapper.getInstance().getContext().getDrawable(DrawableRes.course_create_class));
        updateAttributeText();
        // Sets the initial state of the create button and delete icon, because the text watchers
        // react only to later edits.
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            createButton.setEnabled(false);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            createButton.setEnabled(true);
            deleteButton.setVisibility(View.VISIBLE);
        }
        updateTypeVisibility();
        createButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseCreateClassRequest createClassRequest = new CourseCreateClassRequest();
                // Each tap gets a fresh request id: a random UUID with its four hyphens removed,
                // so 36 characters become 32.
                createClassRequest.setRequestId(
                    SafeString.replace(UUID.randomUUID().toString(), "-",
                        ""));
                // The name is trimmed before sending, so leading and trailing spaces are not part
                // of the class name.
                createClassRequest.setName(nameEditText.getText().toString().trim());
                ServerRequestSender.sendRequest(createClassRequest,
                    new CourseCommonServerCallBack(CourseCreateClassActivity.this) {

                        @Override
                        public void prePostResult(RequestBean requestBean, ResponseBean originalResponseBean) {

                        }

                        @Override
                        public void doNotifyResult(RequestBean requestBean, ResponseBean originalResponseBean) {
                            // A null response ends the callback with nothing shown and nothing
                            // reported.
                            if (originalResponseBean == null) {
                                return;
                            }
                            // When RtnCodeHandler takes the code (scope "group", flag false) and
                            // returns true, this callback stops here. No analytics report is made
                            // and no error is shown.
                            if (RtnCodeHandler.handle(originalResponseBean.getRtnCode_(), "group",
                                CourseCreateClassActivity.this, false)) {
                                return;
                            }
                            // Success requires the expected response type, and both the response
                            // code and the return code must be 0.
                            if ((originalResponseBean instanceof CourseCreateClassResponse)
                                && (originalResponseBean.getResponseCode() == 0
                                && originalResponseBean.getRtnCode_() == 0)) {
                                CourseCreateClassResponse response =
                                    (CourseCreateClassResponse) originalResponseBean;

                                CourseClassMgmtProtocol requestHolder7 = new CourseClassMgmtProtocol();
                                CourseClassMgmtProtocol.Request request2 = new CourseClassMgmtProtocol.Request();
                                // The local chat notice for the new group is dispatched before any
                                // navigation.
                                sendChatNotification(response.getGroupId());
                                request2.setClassId(response.getClassId());
                                request2.setGroupId(response.getGroupId());
                                // protocol is assigned only when its request is non-null, so
                                // getRequest() is non-null here. Type 3 is used when created from
                                // the team service, otherwise 1.
                                if (protocol != null && protocol.getRequest().isCreateFromTeamService()) {
                                    request2.setEntranceType(3);
                                } else {
                                    request2.setEntranceType(1);
                                }

                                requestHolder7.setRequest(request2);
                                // Success is reported with the class id. Class management then
                                // opens, and this screen finishes so that back does not return to
                                // the form.
                                OnlineCourseOperationReport.opertationReportCreateClass(1, response.getClassId());
                                reportCreateResult(1, response.getClassId());
                                ActivityUtil.startActivity("class.manage.activity", CourseCreateClassActivity.this, requestHolder7);
                                CourseCreateClassActivity.this.finish();
                            } else {
                                // Every other response, including one of the wrong type, is
                                // reported as result 2 before the error is shown.
                                reportCreateResult(2, -1L);
                                OnlineCourseOperationReport.opertationReportCreateClass(2,  -1L);
                                showCreateError(originalResponseBean, this.matchRtnCodeToast());
                            }
                        }
                    });
            }
        }));
    }

    /**
     * Three return codes are shown in the error view under the name field; every other code is
     * passed to handleResultCode.
     */
    private void showCreateError(ResponseBean originalResponseBean, String message) {
        if (originalResponseBean.getRtnCode_() == 1076105221) {
            nameErrorView.setVisibility(View.VISIBLE);
            nameErrorView.setText(
                getResources().getString(CourseStringRes.course_create_course_number_limit_new));
        } else if (originalResponseBean.getRtnCode_() == 1076101376) {
            nameErrorView.setVisibility(View.VISIBLE);
            String name = nameEditText.getEditableText().toString().trim();
            // The trimmed length picks the text. A blank name such as "  " gets the empty-name
            // string, and any other name gets the too-long string, formatted with the value 100.
            int stringResId = name.length() == 0 ? CourseStringRes.course_create_course_class_name_empty :
                CourseStringRes.course_create_course_inpute_name_too_long;
            nameErrorView.setText(
                    getString(stringResId, Integer.valueOf(100)));
        } else if (1076105984 == originalResponseBean.getRtnCode_()) {
            nameErrorView.setVisibility(View.VISIBLE);
            nameErrorView.setText(
                    getString(CourseStringRes.course_create_course_invalid_name));
        } else {
            handleResultCode(originalResponseBean.getRtnCode_(), this);
        }
    }

    private void sendChatNotification(long groupId) {
        // Looks up the ModuleSNS service and posts a locally dispatched message, built from the
        // class-created tip. It goes from the current user to the group id as text, with type "2".
        SnsService snsService = ServiceManager.getManager().lookup(
            "ModuleSNS").create(SnsService.class);
        String chatMessage = snsService
            .buildNotificationMessage(getResources().getString(CourseStringRes.course_class_chat_is_created_tip));
        snsService
            .dispatchLocalMessage(UserSession.getInstance().getUserId(), String.valueOf(groupId), "2", chatMessage);
    }

    private static void handleResultCode(int rtnBcode, Activity activity) {
        // Four codes go to TeacherProtocolUtil: one opens the teacher application, and the others
        // show a status dialog for "checking", "failed" or "closed". Any other code is turned into
        // text by RtnCodeToast under the "client.ecocs.updateCourse" key and shown as a toast on
        // the application context.
        switch (rtnBcode) {
            case 1076166402:
                TeacherProtocolUtil.openTeacherApply(activity, "class");
                break;
            case 1076166403:
                TeacherProtocolUtil.showStatusDialog(activity, "checking");
                break;
            case 1076166404:
                TeacherProtocolUtil.showStatusDialog(activity, "failed");
                break;
            case 1076166405:
                TeacherProtocolUtil.showStatusDialog(activity, "closed");
                break;
            default:
                String tipTxt4 = RtnCodeToast.getMessage("client.ecocs.updateCourse", rtnBcode);
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), tipTxt4, 0).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts false on the link_now_is_refresh channel whenever this screen is destroyed,
        // whether or not a class was created.
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(Boolean.valueOf(false));
    }

}
