/*
 * Shows a class's settings screen and sends the server requests that read or change them: the
 * class name, the user's own display name, teacher and member entries, a switch for allowing join
 * requests, and a button that opens the class group chat. onCreate copies the launch request into
 * fields. onCreateView binds views and click handlers by role and starts a member fetch. onResume
 * registers event-bus observers once; they re-fetch members or teachers after changes made
 * elsewhere. Server callbacks fill shared state (memberList, teacherList, currentMember,
 * memberCount, displayId, allowJoinRequest, editableName) that later clicks read when they open
 * the member or teacher pages. Joining the chat is a chain: a group lookup, then a flagged member
 * fetch, then a membership check, then dispatch of the chat URI.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ClassNameChangeDialog;
import com.huawei.appgallery.quicknotekit.StubTask;
import com.huawei.appgallery.quicknotekit.LoginChecker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.classmembermgmt.CourseClassMemberProtocol;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.ClassTeacherMgmtActivityProtocol;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.TeacherMgmtRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetGroupInfoRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetGroupInfoResponse;
import com.huawei.onlinecourse.impl.service.client.CourseUpdateClassRequest;
import com.huawei.onlinecourse.impl.service.client.CourseUpdateClassResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.ui.CourseClassMemberLayout;
import com.huawei.secure.android.common.encrypt.hash.SHA;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment to manage class, such as modifying the class name.
 */
public class CourseClassManagerFragment extends ContractFragment<ClassManagerProtocol> implements ResponseCallback {

    /**
     * Used both as the log tag and as the fragment-manager tag for the dialogs this class shows.
     */
    private static final String TITLE = "CourseClassManagerFragment";

    /**
     * Bundle key under which onSaveInstanceState stores className and onCreateView reads it back.
     */
    private static final String CLASSNAME = "classname";

    /**
     * Report parameter key; its value is SWITCH_ON or SWITCH_OFF depending on allowJoinRequest.
     */
    private static final String SWITCH_PARAM = "switch";

    private final String SWITCH_ON = "1";

    private final String SWITCH_OFF = "0";

    /**
     * Logic type passed to RtnCodeHandler and to the suspended-account dialog on both update
     * paths.
     */
    private final String LOGIC_TYPE_SNS = "group";

    /**
     * Report parameter keys shared by all three analytics methods.
     */
    private final String USER_ID = "userId";

    private final String CLASS_ID = "classId";

    private CourseClassMemberLayout memberLayout;

    private LinearLayout classNameLayout;

    private HwAdvancedCardView groupTransferLayout;

    private LinearLayout myNameLayout;

    private RelativeLayout teacherManageLayout;

    private TextView myNameView;

    private TextView teacherMemberView;

    /**
     * Size of the member list from the last successful member request; stays 0 until one arrives,
     * and is forwarded to the member page.
     */
    private int memberCount;

    /**
     * Filled in onCreate from the request's getGroupId value; identifies the class in every
     * request and report.
     */
    private long classId;

    /**
     * Filled in onCreate from the request's getUserId value; used for the group-info lookup, the
     * member layout, the member page and the chat URI.
     */
    private long groupId;

    /**
     * Set only by onResponse, not by the fetches this class sends itself; onCreateView and
     * addCurrentUserToTeachers read it and skip their work while it is null.
     */
    private CourseGetClassMemberResponse classMemberResponse;

    /**
     * First member whose id matches the session user, from the latest successful member fetch;
     * keeps its old value when no member matches.
     */
    private CourseMemberInfoItem currentMember;

    /**
     * Name shown in the class-name view and saved across recreation; updated after a successful
     * rename.
     */
    private String className;

    /**
     * Taken from the request's getAddType; a value of 1 makes teacher lists also include the
     * current user.
     */
    private int applicationStatus;

    /**
     * Taken from the request's getStatus; a value of 2 hides the join-chat button and makes it
     * unclickable.
     */
    private int accessMode;

    /**
     * Role string from the request's getClassName; the value "creator" unlocks the name arrow,
     * group transfer and the join switch.
     */
    private String userRole;

    /**
     * Filled from the teacher lists of server responses and handed to the teacher-management page;
     * the same list object is cleared and refilled, never replaced.
     */
    private List<CourseMemberInfoItem> teacherList = new ArrayList<>();

    /**
     * Copy of the latest member list, refilled by checkUserInGroup and cleared by the observers
     * before a re-fetch; empty until the first successful fetch.
     */
    private List<CourseMemberInfoItem> memberList = new ArrayList<>();

    private View createCourseDivider;

    private RelativeLayout copySwitchLayout;

    private HwSwitch copySwitch;

    private TextView classAttributeContent;

    private HwButton joinChatButton;

    private StubTask pendingTask;

    /**
     * Server-side state of the join-request switch; changed only after the server accepts an
     * update.
     */
    private boolean allowJoinRequest;

    /**
     * Filled from the first successful switch update if it was empty when the fragment was
     * launched.
     */
    private String displayId;

    /**
     * Set by requestMembersForJoin so that the next successful member fetch also runs the
     * membership check before opening the chat.
     */
    private boolean pendingJoinCheck = false;

    private boolean personalTeacher;

    /**
     * Guards onResume so the three event-bus observers are registered only once per fragment
     * instance.
     */
    private boolean eventObserversAdded;

    /**
     * Current class name sent with every join-switch update; kept equal to className after a
     * successful rename.
     */
    private String editableName;

    private GetApplicationStatusResponse applicationStatusInfo;

    /**
     * Receives results delivered through the task-fragment path and keeps only member responses,
     * which become the cached classMemberResponse.
     */
    @Override
    public void onResponse(TaskFragment.ServerResult result) {
        ResponseBean response = result.response;
        if (response instanceof CourseGetClassMemberResponse) {
            classMemberResponse = (CourseGetClassMemberResponse) response;
        }
    }

    /**
     * Makes the class-name row open a rename dialog after a login check; does nothing when either
     * view is missing.
     */
    private void bindClassNameClick(final TextView classname) {
        if (classname == null || classNameLayout == null) {
            return;
        }
        // ClickDebounceListener wraps the real listener so that rapid repeated taps do not stack
        // up dialogs.
        classNameLayout.setOnClickListener(new ClickDebounceListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = CourseClassManagerFragment.this.getContext();
                    LoginChecker.checkLogin(CourseClassManagerFragment.this.getActivity(), isLoggedIn -> {
                        // The dialog is shown only when login succeeds and the context is an
                        // Activity, because its fragment manager is needed to show it.
                        if (isLoggedIn && context instanceof Activity) {
                            final Activity activity = (Activity) context;

                            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(
                                CourseClassManagerFragment.this.getActivity());
                            Context activityContext = ApplicationWrapper.getInstance().getContext();
                            builder.setTitle(activityContext.getString(StringRes2.course_class_manage_change_classname));
                            builder.setConfirmText(getString(StringRes2.course_create_course_confirm));
                            builder.setCustomLayoutId(CourseLayoutRes.class_manage_change_classname_centerview);
                            // The dialog listener gets this fragment and the name view, so it can
                            // call back into updateClassName and refresh the view.
                            ChangeClassNameDialog changeClassNameDialog = new ChangeClassNameDialog(CourseClassManagerFragment.this, classname);
                            builder.setEventListener(changeClassNameDialog);
                            HwDialogFragment hwDialogFragment = builder.build();
                            hwDialogFragment.show(activity.getFragmentManager(), TITLE);
                        }
                    });
                }
            }));
    }

    /**
     * Fetches the class members for the session user. On success it posts a refresh event, updates
     * memberCount, fills the member grid, finds the current member, shows the user's name and
     * refreshes memberList, which may also run a pending chat-membership check. On failure it
     * shows a toast and changes nothing.
     */
    private void requestClassMembers() {
        final CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, (new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                // Request failed.
                if (!((responseBean instanceof CourseGetClassMemberResponse)
                    && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0)) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        StringRes2.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // Request succeeded.
                    final CourseGetClassMemberResponse response = (CourseGetClassMemberResponse) responseBean;
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    memberCount = response.getClassMemberList().size();
                    bindMemberLayout(response);
                    // findCurrentMember must run before updateMyNameText, which reads
                    // currentMember.
                    findCurrentMember(response);
                    updateMyNameText();
                    // Runs last, so a pending join check only sees the fully refreshed list.
                    checkUserInGroup(response);
                }
            }
            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        }));
    }

    /**
     * Sends the same member request as requestClassMembers, but on success replaces only
     * teacherList and the teacher count text.
     */
    private void requestTeacherList() {
        final CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, (new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                // Request failed.
                if (!((responseBean instanceof CourseGetClassMemberResponse)
                    && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0)) {
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), matchRtnCodeToast(),
                        Toast.LENGTH_SHORT).show();
                    AppLogs.LOG.error(TITLE, "update class teacher list failed!");
                } else {
                    // Request succeeded.
                    final CourseGetClassMemberResponse response = (CourseGetClassMemberResponse) responseBean;
                    teacherList.clear();
                    teacherList.addAll(response.getTeacherInfoList());
                    // The current user is added from the cached classMemberResponse, not from this
                    // response, so this step is skipped while no cached response exists.
                    if (applicationStatus == 1) {
                        addCurrentUserToTeachers();
                    }
                    updateTeacherCountText();
                }
            }
            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        }));
    }

    /**
     * Pushes the class and group ids, the member list, the role and the application status into
     * the member grid, then shows the member count; it skips the update when the view, the
     * response or its list is missing.
     */
    private void bindMemberLayout(CourseGetClassMemberResponse response) {
        if (memberLayout != null && response != null && response.getClassMemberList() != null) {
            memberLayout.setClassID(classId);
            memberLayout.setGrpID(groupId);
            memberLayout.setGridData(response.getClassMemberList(), userRole, applicationStatus,
                applicationStatusInfo);
            memberLayout.setNumberText(response.getClassMemberList().size());
        }
    }

    /**
     * Picks the displayed name. An organisation account with org info uses its org nickname;
     * otherwise the member's class nickname, then their user nickname, then a "not set" string.
     * For example, an empty class nickname with user nickname "Ann" shows "Ann".
     */
    private void updateMyNameText() {
        if (UserSession.getInstance().isAccountOrg() && UserSession.getInstance().getOrgInfo() != null) {
            myNameView.setText(UserSession.getInstance().getOrgInfo().orgNickName);
            return;
        }

        if (myNameView == null || currentMember == null) {
            return;
        }

        if (!TextUtils.isEmpty(currentMember.getMbNickName())) {
            myNameView.setText(currentMember.getMbNickName());
        } else if (!TextUtils.isEmpty(currentMember.getUserNickname())) {
            myNameView.setText(currentMember.getUserNickname());
        } else {
            myNameView.setText(
                ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_class_manager_not_set));
        }
    }

    /**
     * Opens a dialog to change the user's own name in the group; the dialog gets groupId and the
     * name view.
     */
    private void bindMyNameClick(TextView myName) {
        if (myNameLayout == null || myName == null) {
            return;
        }
        myNameLayout.setOnClickListener(new ClickDebounceListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(
                        CourseClassManagerFragment.this.getActivity());
                    Context activityContext = ApplicationWrapper.getInstance().getContext();
                    builder.setTitle(activityContext.getString(StringRes2.course_class_manage_change_myname));
                    builder.setConfirmText(getString(StringRes2.course_create_course_confirm));
                    builder.setCustomLayoutId(CourseLayoutRes.class_manage_change_classname_centerview);
                    ClassNameChangeDialog changeClassNameDialog = new ClassNameChangeDialog(
                        getActivity(), groupId, new WeakReference<TextView>(myName));
                    builder.setEventListener(changeClassNameDialog);
                    HwDialogFragment hwDialogFragment = builder.build();
                    hwDialogFragment.show(getActivity().getFragmentManager(), TITLE);
                }
            }));
    }

    /**
     * Matches members by comparing each numeric user id, as a string, with the session's user id;
     * it stops at the first match.
     */
    private void findCurrentMember(CourseGetClassMemberResponse response) {
        if (memberLayout != null && response != null && response.getClassMemberList() != null) {
            List<CourseMemberInfoItem> memberList = response.getClassMemberList();
            if (ListUtils.isListEmpty(memberList)) {
                return;
            }
            for (CourseMemberInfoItem member : memberList) {
                if (TextUtils.equals(String.valueOf(member.getUserId()), UserSession.getInstance().getUserId())) {
                    currentMember = member;
                    break;
                }
            }
        }
    }

    private void bindViewMoreClick() {
        if (memberLayout == null) {
            return;
        }
        memberLayout.setViewMoreClickListener(new ClickDebounceListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMemberManager();
                }
            }));
    }

    /**
     * Opens the member page in view mode (edit mode off), with the class, role, group, teacher
     * flag and last known member count.
     */
    private void openMemberManager() {
        CourseClassMemberProtocol mcProtocol = new CourseClassMemberProtocol();
        CourseClassMemberProtocol.MemberPageRequest requestBean = new CourseClassMemberProtocol.MemberPageRequest();
        requestBean.setClassId(classId);
        requestBean.setRole(userRole);
        requestBean.setCourseId(groupId);
        requestBean.setEditMode(false);
        requestBean.setFlag(personalTeacher);
        requestBean.setMemberCount(memberCount);
        mcProtocol.setRequest(requestBean);
        ActivityUtil.startActivity("class.member.manage.activity", memberLayout.getContext(),
            mcProtocol);
    }

    // Opens teacher management with group transfer when the "Group Transfer" view is clicked.
    private void bindGroupTransferClick() {
        if (groupTransferLayout == null) {
            return;
        }
        groupTransferLayout.setOnClickListener(new ClickDebounceListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTeacherManager(true);
                }
            }));
    }

    // Opens teacher management when the "Teacher Manage" view is clicked.
    private void bindTeacherManageClick() {
        if (teacherManageLayout == null) {
            return;
        }
        teacherManageLayout.setOnClickListener(new ClickDebounceListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTeacherManager(false);
                }
            }));
    }

    private void updateTeacherCountText() {
        if (teacherList != null && teacherList.size() > 0) {
            teacherMemberView.setText(ApplicationWrapper.getInstance().getContext().getResources()
                .getQuantityString(StringResIds2.course_class_manage_number, teacherList.size(),
                    teacherList.size()));
        } else {
            teacherMemberView.setText(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringRes2.course_class_teacher_manage_member));
        }
    }

    /**
     * Opens the teacher-management page after a login check, passing the current teacher and
     * member lists, the application status, the teacher flag and whether group transfer is
     * requested.
     */
    private void openTeacherManager(final boolean hasTransferGroup) {
        LoginChecker.checkLogin(getActivity(), isLoggedIn -> {
            if (!isLoggedIn) {
                return;
            }

            ClassTeacherMgmtActivityProtocol protocol = new ClassTeacherMgmtActivityProtocol();
            TeacherMgmtRequest request = new TeacherMgmtRequest();
            request.setClassId(classId);
            request.setAllowedTeacherList(teacherList);
            // memberList holds the last successful member fetch, so it is empty if the page is
            // opened before any fetch has succeeded.
            request.setTotalMemberList(memberList);
            request.setApplicationStatus(applicationStatus);
            request.setPersonalTeacher(personalTeacher);
            request.setTransferGroup(hasTransferGroup);
            protocol.setRequest(request);
            ActivityUtil.startActivity("class.teacher.manager.activity", teacherManageLayout.getContext(),
                protocol);
        });
    }

    /**
     * Makes sure the current user appears in teacherList, using the cached classMemberResponse; it
     * logs and returns when that response or its member list is empty.
     */
    private void addCurrentUserToTeachers() {
        if (classMemberResponse == null) {
            AppLogs.LOG.info("CourseClassManagerFragment", "response is null");
            return;
        }

        List<CourseMemberInfoItem> classMemberList = classMemberResponse.getClassMemberList();
        if (ListUtils.isListEmpty(classMemberList)) {
            AppLogs.LOG.info("CourseClassManagerFragment", "list is null");
            return;
        }

        // For a creator, the current user is taken from the member list.
        String role = classMemberResponse.getRole();
        // For the "creator" role the matching member entry is added unless teacherList already
        // contains it, so repeated calls do not duplicate it.
        if (TextUtils.equals(role, "creator")) {
            for (CourseMemberInfoItem info : classMemberList) {
                if (TextUtils.equals(String.valueOf(info.getUserId()), UserSession.getInstance().getUserId())) {
                    if (!teacherList.contains(info)){
                        teacherList.add(info);
                    }
                    AppLogs.LOG.info("CourseClassManagerFragment", "contain current user");
                }
            }
            return;
        }

        // Otherwise add an entry holding only the current user ID.
        AppLogs.LOG.info("CourseClassManagerFragment", "do not contain current user");
        // Long.parseLong throws NumberFormatException for a null or non-numeric id; that case is
        // logged and nothing is added.
        try {
            CourseMemberInfoItem currentUserInfo = new CourseMemberInfoItem();
            currentUserInfo.setUserId(Long.parseLong(UserSession.getInstance().getUserId()));
            teacherList.add(currentUserInfo);
        } catch (NumberFormatException exp) {
            AppLogs.LOG.error("CourseClassManagerFragment", "user id format err");
        }
    }

    /**
     * Only creators see the join-request switch; for other roles the layout's visibility is left
     * as inflated.
     */
    private void setupCopySwitch() {
        if (!TextUtils.equals(userRole, "creator")) {
            return;
        }

        copySwitchLayout.setVisibility(View.VISIBLE);
        // The touch listener returns true for every event, so the switch never toggles itself. On
        // finger-up it asks the server for the opposite of the current state, and the switch only
        // changes in the success callback. For example, unchecked leads to a request for true, and
        // setChecked(true) follows once the server accepts.
        copySwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean oldValue = copySwitch.isChecked();
                    updateAllowJoinRequest(!oldValue);
                }
                return true;
            }
        });

        copySwitch.setChecked(allowJoinRequest);
    }

    /**
     * Sets the join-chat button's visibility and clickability from accessMode and whether the
     * session user is a minor.
     */
    private void updateJoinChatButton() {
        boolean enableButton = true;
        if (accessMode == 2) {
            enableButton = false;
            joinChatButton.setVisibility(View.GONE);
        } else {
            // Outside access mode 2 the button stays clickable even when it is hidden for a minor.
            joinChatButton.setVisibility(
                UserSession.getInstance().isUserMinor() ? View.GONE : View.VISIBLE);
        }

        joinChatButton.setClickable(enableButton);
    }

    /**
     * First step of joining the chat: looks up the group and stops with a "group does not exist"
     * toast only when the group-info response carries error code 1008.
     */
    private void checkGroupExists() {
        CourseGetGroupInfoRequest getGroupInfoRequest = new CourseGetGroupInfoRequest();
        getGroupInfoRequest.getRequestJsonBean().setGrpID(groupId);
        getGroupInfoRequest.getRequestJsonBean()
                .setUserID(UserSession.getInstance().getUserId());

        ServerRequestSender.sendRequest(getGroupInfoRequest, (new CourseSNSResultHandler(getGroupInfoRequest) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof CourseGetGroupInfoResponse) {
                    CourseGetGroupInfoResponse response = (CourseGetGroupInfoResponse) responseBean;

                    if (response.getCException() != null && response.getCException().getErrorCode() == 1008) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            StringRes2.course_group_is_not_exist, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Any other result goes on to the member check before joining the chat.
                requestMembersForJoin();
            }

            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        }));
    }

    /**
     * Sets the flag before fetching, so that checkUserInGroup in the fetch's success path also
     * runs the membership check.
     */
    private void requestMembersForJoin() {
        pendingJoinCheck = true;
        requestClassMembers();
    }

    /**
     * Always copies the response's members into memberList; the membership search runs only when a
     * join is pending, and the flag is cleared before searching so it runs once.
     */
    private void checkUserInGroup(CourseGetClassMemberResponse response) {
        if (memberList == null || response == null || response.getClassMemberList() == null)
        {
            return;
        }

        memberList.clear();
        memberList.addAll(response.getClassMemberList());

        if (pendingJoinCheck) {
            pendingJoinCheck = false;

            boolean found = false;
            for (CourseMemberInfoItem member : memberList)
            {
                String currentUserId = UserSession.getInstance().getUserId();
                String userId = String.valueOf(member.getUserId());
                // Null-safe comparison of the session's user id with each member id, turned into a
                // string.
                if (StringUtils2.equalsNullSafe(currentUserId, userId)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                jumpToGroupChat();
            } else {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    StringRes2.course_user_not_in_group, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the chat URI: the group id string's last four characters followed by its SHA-256
     * hash. For example, groupId 1234567 gives "4567" plus the hash of "1234567". Ids of four
     * characters or fewer are rejected before the enter-group report is sent.
     */
    private void jumpToGroupChat() {
        String group1 = String.valueOf(groupId);
        if (TextUtils.isEmpty(group1) || group1.length() <= 4) {
            AppLogs.LOG.debug(TITLE, "groupId is null!");
            return;
        }

        reportEnterGroup();

        String preIndex = SafeString.substring(group1, group1.length() - 4);
        String postIndex = SHA.sha256Encrypt(group1);
        String uri ="ui://ModuleSNS/GroupChatActivity?groupid=" + preIndex + postIndex;
        // Dispatch failures only log and show a join-chat error toast.
        JumpDispatcher.getInstance().dispatch(getActivity(), uri)
            .addOnFailureListener((FailureCallback) exception -> {
                AppLogs.LOG.debug(TITLE, "jump to chat failed!");
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    StringRes2.course_join_chat_exception_toast, Toast.LENGTH_SHORT).show();
            });
    }

    /**
     * The user id is encoded before reporting, and LinkedHashMap keeps the parameters in insertion
     * order: user id, then class id.
     */
    private void reportEnterGroup() {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        reportMap.put(CLASS_ID, String.valueOf(classId));
        AnalyticsUtils.reportEventWithParams("11020611", reportMap);
    }

    private void reportClassNameChange() {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        reportMap.put(CLASS_ID, String.valueOf(classId));
        AnalyticsUtils.reportEventWithParams("11020604", reportMap);
    }

    /**
     * Sends a class update carrying the current editableName and the new join flag. A return code
     * that RtnCodeHandler handles ends the flow. On success the switch is set, the flag is stored
     * and reported. A null response shows a connection toast. A relogin-required result opens the
     * suspended dialog. Other codes go to handleUpdateError. The final operation report runs only
     * when none of these paths returned early, so the response is never null there.
     */
    private void updateAllowJoinRequest(boolean value) {
        CourseUpdateClassRequest request = new CourseUpdateClassRequest();
        request.setClassId(classId);
        request.setName(editableName);
        request.setAllowJoinRequest(value);

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {

            @Override
            public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                if (null != responseBean) {
                    RtnCodeParams errorInfo = new RtnCodeParams(responseBean.getRtnCode_(), LOGIC_TYPE_SNS,
                        CourseClassManagerFragment.this.getActivity(), false);
                    boolean isHandled = RtnCodeHandler.handle(errorInfo);
                    if (isHandled) {
                        return;
                    }
                }

                if ((responseBean instanceof CourseUpdateClassResponse)
                    && (responseBean.getResponseCode() == 0)
                    && (responseBean.getRtnCode_() == 0)) {

                    // displayId is filled only when it was empty; an existing value is never
                    // overwritten.
                    if (TextUtils.isEmpty(displayId)) {
                        CourseUpdateClassResponse updateClassResponse = (CourseUpdateClassResponse) responseBean;
                        displayId = updateClassResponse.getDisplayId();
                    }

                    if (value) {
                        copySwitch.setChecked(true);
                    } else {
                        copySwitch.setChecked(false);
                    }

                    // Must be assigned before reportSwitchChange, which reads allowJoinRequest to
                    // pick SWITCH_ON or SWITCH_OFF.
                    allowJoinRequest = value;
                    reportSwitchChange();
                } else {
                    if (responseBean == null) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            StringRes2.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ResponseCodeChecker checker = new ResponseCodeChecker(responseBean);
                    if (checker.isReloginRequired()) {
                        CourseOrgPermissionDialogs.showSuspendedDialog(
                            CourseClassManagerFragment.this.getActivity(), personalTeacher, LOGIC_TYPE_SNS);
                        return;
                    }
                    handleUpdateError(responseBean.getRtnCode_(), CourseClassManagerFragment.this.getActivity());
                }

                OnlineCourseOperationReport.operationReportUserJoinClass(classId,
                    responseBean.getRtnCode_(), value);
            }

            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        });
    }

    private void reportSwitchChange() {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        reportMap.put(CLASS_ID, String.valueOf(classId));
        reportMap.put(SWITCH_PARAM, allowJoinRequest ? SWITCH_ON : SWITCH_OFF);
        AnalyticsUtils.reportEventWithParams("11020605", reportMap);
    }

    /**
     * Looks up all views, restores or seeds the class name, and seeds teacherList for creators. It
     * then binds the click handlers, starts the member fetch, and applies the role rules before
     * wiring the join-chat button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        memberLayout = view.findViewById(ViewIds8.class_manage_member_layout);
        classNameLayout = view.findViewById(ViewIds8.class_manage_classname_layout);
        groupTransferLayout = view.findViewById(ViewIds8.class_manage_group_transfer_layout);
        myNameLayout = view.findViewById(ViewIds8.class_manage_myname_layout);
        TextView classNameView = view.findViewById(ViewIds8.class_manage_classname);
        myNameView = view.findViewById(ViewIds8.class_manage_myname);
        ImageView arrowImage = view.findViewById(ViewIds8.arrow_classname);
        teacherManageLayout = view.findViewById(ViewIds8.class_teacher_manage_layout);
        createCourseDivider = view.findViewById(ViewIds8.create_course_divider);
        teacherMemberView = view.findViewById(ViewIds8.class_teacher_manage_member);
        copySwitch = view.findViewById(ViewIds8.class_manage_copy_switchBtn);
        copySwitchLayout = view.findViewById(ViewIds8.course_manage_copy_switch_layout);
        classAttributeContent = view.findViewById(ViewIds8.class_manage_class_attribute_content);
        joinChatButton = view.findViewById(ViewIds8.join_chat_button);
        RelativeLayout classAttributeLayout = view.findViewById(ViewIds8.class_manage_class_attribute_layout);
        TextView classAttributeTitle = view.findViewById(ViewIds8.class_manage_class_attribute_title);

        // A saved bundle wins over the cached response, so the name survives recreation even when
        // no response was delivered.
        if (savedInstanceState != null) {
            className = savedInstanceState.getString(CLASSNAME);
            classNameView.setText(className);
        } else if (classMemberResponse != null) {
            className = classMemberResponse.getClassName();
            classNameView.setText(className);

            if (TextUtils.equals(userRole, "creator")) {
                if (!ListUtils.isListEmpty(classMemberResponse.getTeacherInfoList())) {
                    teacherList.addAll(classMemberResponse.getTeacherInfoList());
                }

                if (applicationStatus == 1) {
                    addCurrentUserToTeachers();
                }
            }
        }

        // The title and content texts are joined into one content description, so accessibility
        // services read the attribute row as a single item.
        String fullContentDescription = classAttributeTitle.getText().toString() + classAttributeContent.getText().toString();
        classAttributeLayout.setContentDescription(fullContentDescription);

        bindViewMoreClick();
        bindClassNameClick(classNameView);
        bindMyNameClick(myNameView);
        bindGroupTransferClick();
        // The fetch is asynchronous; the member grid, name text and memberList are filled later in
        // its callback.
        requestClassMembers();
        bindTeacherManageClick();
        // At this point teacherList holds only the seeded entries, so a non-creator sees the
        // zero-teacher label until a teacher fetch succeeds.
        updateTeacherCountText();
        setupCopySwitch();

        if (TextUtils.equals(userRole, "creator")) {
            arrowImage.setVisibility(View.VISIBLE);
            classNameLayout.setClickable(true);
            groupTransferLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE alone would still reserve the arrow's space, so its width and start margin
            // are set to 0 to close the gap.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.setMarginStart(0);
            arrowImage.setVisibility(View.INVISIBLE);
            classNameLayout.setClickable(false);

            teacherManageLayout.setVisibility(View.GONE);
            createCourseDivider.setVisibility(View.GONE);
            teacherManageLayout.setClickable(false);

            groupTransferLayout.setVisibility(View.GONE);
        }

        // Each tap starts the chain: group lookup, then member fetch, then membership check, then
        // chat dispatch.
        joinChatButton.setOnClickListener(v -> {
            checkGroupExists();
        });

        updateJoinChatButton();

        return view;
    }

    /**
     * Registers three lifecycle-bound observers on the first resume only; later resumes go
     * straight to super. A member deletion refreshes both members and teachers, an added teacher
     * refreshes teachers, and a member-count change refreshes members.
     */
    @Override
    public void onResume() {
        if (eventObserversAdded) {
            super.onResume();
            return;
        }
        eventObserversAdded = true;
        // Refresh member list for deleting member.
        LiveDataEventBus.getTypedChannel("DELETE_MEMBER_SUCCESS ", Boolean.class)
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean value) {
                    AppLogs.LOG.info(TITLE, "request member list : " + value);
                    // memberList is cleared first, so a teacher page opened before the re-fetch
                    // finishes gets an empty member list.
                    memberList.clear();
                    requestClassMembers();
                    requestTeacherList();
                }
            });

        // Refresh teacher list for adding teacher.
        LiveDataEventBus.getTypedChannel("ADD_TEACHER_SUCCESS", Boolean.class)
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean value) {
                    AppLogs.LOG.info(TITLE, "add teacher list: " + value);
                    requestTeacherList();
                }
            });

        // Refresh member list when the member count changes.
        LiveDataEventBus.getTypedChannel("MEMBER_SIZE_CHANGE", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean value) {
                        AppLogs.LOG.info(TITLE, "member size changed,request member list : " + value);
                        memberList.clear();
                        requestClassMembers();
                    }
                });
        super.onResume();
    }

    /**
     * Copies the launch request into fields that almost every other method reads. If the protocol
     * or request is missing, the fields keep their defaults (0, null, false). The Android
     * lifecycle runs this before onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassManagerProtocol protocol = getProtocol();
        if (protocol != null) {
            ClassManagerProtocol.ClassManagerRequest request = protocol.getRequest();
            if (request != null) {
                classId = request.getGroupId();
                groupId = request.getUserId();
                userRole = request.getClassName();
                accessMode = request.getStatus();
                applicationStatus = request.getAddType();
                editableName = request.getLabel();
                allowJoinRequest = request.isEnabled();
                displayId = request.getSubtitle();
                personalTeacher = request.isChecked();
                applicationStatusInfo = request.getApplicationStatus();
            }
        }
    }

    /**
     * Shows an inline error under the edit field, leaving the dialog open so the user can correct
     * the name.
     */
    private void showErrorText(String errorText, final TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(errorText);
    }

    /**
     * Maps update return codes to actions: the first code opens the teacher application page, the
     * next three show a status dialog with the text "checking", "failed" or "closed", and the
     * fifth shows the trial-expiration notice. Any other code shows a toast with the message
     * looked up for the course-update action and that code.
     */
    private static void handleUpdateError(int errCode, Activity activity) {
        String message;
        switch (errCode) {
            case 1076166402:
                TeacherProtocolUtil.openTeacherApply(activity, "class");
                return;
            case 1076166403:
                message = "checking";
                TeacherProtocolUtil.showStatusDialog(activity, message);
                return;
            case 1076166404:
                message = "failed";
                TeacherProtocolUtil.showStatusDialog(activity, message);
                return;
            case 1076166405:
                message = "closed";
                TeacherProtocolUtil.showStatusDialog(activity, message);
                return;
            case 1076166421:
                ActivityUtil.showTrialExpiration(activity);
                return;
            default:
                message = RtnCodeToast.getMessage("client.ecocs.updateCourse", errCode);
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), message, Toast.LENGTH_SHORT) .show();
                return;
        }
    }

    /**
     * Protected so that a subclass can inflate a different layout in onCreateView.
     */
    protected int getLayoutId() {
        return CourseLayoutRes.course_class_manage_fragment;
    }

    /**
     * Saves className under CLASSNAME and runs pendingTask if one is set. Any exception is logged
     * and swallowed, so super.onSaveInstanceState always runs.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        try {
            if (outState != null) {
                outState.putString(CLASSNAME, className);
                if (pendingTask != null) {
                    pendingTask.execute();
                }
            }
        } catch (Exception e) {
            AppLogs.LOG.info("CourseClassManagerFragment", "outStateException");
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state;
     * an IllegalStateException is logged instead of thrown.
     */
    private void dismissDialog(HwDialogFragment dialogFragment) {
        try {
            dialogFragment.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            AppLogs.LOG.info(TITLE, "IllegalStateException");
        }
    }

    /**
     * Text of the error shown when the server rejects an empty class name.
     */
    final String getEmptyNameText() {
        Context context = ApplicationWrapper.getInstance().getContext();
        return context.getString(StringRes2.course_create_course_class_name_empty);
    }

    /**
     * Sends the edited name to the server. A null response shows a toast and closes the dialog; a
     * return code that RtnCodeHandler handles ends the flow.
     */
    final void updateClassName(final HwDialogFragment dialogFragment, final TextView classNameTextView,
        final HwEditText classNameEditText, final HwTextView errorTextView) {
        CourseUpdateClassRequest request = new CourseUpdateClassRequest();
        request.setClassId(classId);
        request.setName(classNameEditText.getText().toString());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                String errorText;
                if (responseBean == null) {
                    Context activityContext = ApplicationWrapper.getInstance().getContext();
                    ToastHelper.makeToast(activityContext,
                        activityContext.getString(StringRes2.course_connect_server_fail_prompt_toast),
                        Toast.LENGTH_SHORT).show();

                    dismissDialog(dialogFragment);
                    return;
                }

                RtnCodeParams errorParams = new RtnCodeParams(responseBean.getRtnCode_(), LOGIC_TYPE_SNS,
                    CourseClassManagerFragment.this.getActivity(), false);
                boolean isHandled = RtnCodeHandler.handle(errorParams);
                if (isHandled) {
                    return;
                }

                // On success the rename is reported, two refresh events are posted, and className,
                // editableName and the name view all take the new text before the dialog closes.
                if (responseBean instanceof CourseUpdateClassResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    reportClassNameChange();

                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);

                    className = classNameEditText.getText().toString();
                    editableName = className;
                    classNameTextView.setText(className);
                    dismissDialog(dialogFragment);
                } else {
                    ResponseCodeChecker checker = new ResponseCodeChecker(responseBean);
                    // A relogin-required result closes the rename dialog first, so the suspended
                    // dialog is not shown on top of it.
                    if (checker.isReloginRequired()) {
                        dismissDialog(dialogFragment);

                        CourseOrgPermissionDialogs.showSuspendedDialog(CourseClassManagerFragment.this.getActivity(),
                            personalTeacher, LOGIC_TYPE_SNS);
                        return;
                    }
                    // The two name-validation codes show an inline error, and the trial-expiration
                    // code shows its notice; all three leave the dialog open. Every other code
                    // goes to handleUpdateError and closes the dialog.
                    switch (responseBean.getRtnCode_()) {
                        case 1076105984:
                            errorText = ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_create_course_invalid_name);
                            showErrorText(errorText, errorTextView);
                            break;
                        case 1076101376:
                            errorText = getEmptyNameText();
                            showErrorText(errorText, errorTextView);
                            break;
                        case 1076166421:
                            ActivityUtil.showTrialExpiration(CourseClassManagerFragment.this.getActivity());
                            break;
                        default:
                            handleUpdateError(responseBean.getRtnCode_(), CourseClassManagerFragment.this.getActivity());
                            dismissDialog(dialogFragment);
                    }
                }

                // Reached after success and after every code in the switch; skipped by the null,
                // handled and relogin returns above.
                OnlineCourseOperationReport.operationReportUpdateClassName(classId, responseBean.getRtnCode_());
            }

            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        });
    }

}
