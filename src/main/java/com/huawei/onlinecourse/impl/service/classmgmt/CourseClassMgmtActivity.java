/*
 * Drives a class management screen: it resolves which class to show, fetches its members and the
 * user's application status, then hands the combined data to a CourseClassManagerFragment. Loading
 * runs through a TaskFragment, where onPrepareRequestParams supplies a class id lookup or a member
 * request and onCompleted chains into requestApplicationStatus, loadClassInfo, dispatchResponse
 * and bindClassMember. Fields such as classId, role, entranceType, classStatus and
 * applicationStatus are written along that chain and later read by the overflow menu actions. Quit
 * and dismiss post refresh events on success, then go home or finish with RESULT_OK depending on
 * entranceType.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.content.Intent;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.ClassMgmtReporter;
import com.huawei.appgallery.quicknotekit.CourseClassMgmtProtocol;
import com.huawei.appgallery.quicknotekit.CourseColors;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.CourseDimens;
import com.huawei.appgallery.quicknotekit.CourseDrawables;
import com.huawei.appgallery.quicknotekit.CourseIds;
import com.huawei.appgallery.quicknotekit.CourseLayouts;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.CourseStrings;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils;
import com.huawei.appgallery.quicknotekit.EditPermissionChecker;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.view.ICourseClassMgmtActivityProtocol;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.classmembermgmt.CourseClassMemberProtocol;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.client.DismissClassRequest;
import com.huawei.onlinecourse.impl.service.client.GetClassIdRequest;
import com.huawei.onlinecourse.impl.service.client.GetClassIdResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.GuardianCancelListener;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.ClassInviteFailureListener;
import com.huawei.onlinecourse.impl.service.sns.quitgroup.QuitGroupRequest;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.onlinecourse.impl.support.ui.ClassManageMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级管理主页面
 */
@ActivityDefine(alias = "classMgmt", protocol = ICourseClassMgmtActivityProtocol.class)
public class CourseClassMgmtActivity extends ContractLimitScreenActivity<CourseClassMgmtProtocol>
        implements TaskFragment.ExecuteListener, ServiceTypeProvider {
    /**
     * Alias passed to ActivityUtil.makeFragment in bindClassMember to build the fragment that
     * shows the class content.
     */
    private static final String CLASS_MANAGE_FRAGEMT = "class.manage.fragment";

    /**
     * Alias passed to ActivityUtil.startActivity by openMemberManage.
     */
    private static final String CLASS_MEMBER_MANAGE_ACTIVITY = "class.member.manage.activity";

    /**
     * Tag shared by onCreate and the transfer observer in onResume. Both look up the current
     * loading fragment by it and remove it before showing a new one, so only one TaskFragment
     * occupies the container.
     */
    private static final String TASK_FRAGMENT = "TaskFragment";

    /**
     * Role string that selects creator behaviour. It decides whether loadClassInfo runs, which
     * menu items are built and which title is shown, and openMemberManage always sends it as the
     * role.
     */
    private static String CREATOR_ROLE = "creator";

    /**
     * Links startParentPasswordVerify to onActivityResult. Only a RESULT_OK answer carrying this
     * code goes on to quitClass.
     */
    private static final int ROLE_TEACHER_PASSWORD_REQUEST_CODE = 19622;

    /**
     * Consulted in onCreate only when getProtocol() carries no request. Its result is cast to
     * ICourseClassMgmtActivityProtocol to read the group id.
     */
    com.huawei.hmf.services.ui.a protocolProvider = com.huawei.hmf.services.ui.a.a(this);

    private ProtocolReader protocolReader;

    /**
     * Zero means the class is not known yet, which makes onPrepareRequestParams ask for the class
     * id first. It is set from the launch protocol or from GetClassIdResponse in
     * requestClassMember.
     */
    private long classId;

    /**
     * Starts at -1 from the constructor. On the fallback launch path, onCreate finishes when it is
     * 0 or -1. It also appears in the group chat URI built by openClassHome.
     */
    private long groupId;

    /**
     * Filled from each member response and compared with CREATOR_ROLE when the menu is built and
     * the title is set. The transfer observer sets it to "teacher".
     */
    private String role;

    /**
     * Read from the launch protocol and left at 0 on the fallback path. Value 1 picks the cancel
     * icon. Value 2 sends both quit and dismiss success to openClassHome, and value 3 does so for
     * dismiss only.
     */
    private int entranceType;

    /**
     * Result of isTeacherEnabled on the latest application status. It is forwarded to the fragment
     * request as the checked flag and to the member page as its flag.
     */
    private boolean isMemberManageable;

    /**
     * Computed in loadClassInfo from applicationStatus and passed to the fragment as its add type.
     * Branches that assign nothing keep the previous value, which is 0 on the first load.
     */
    private int classStatus;

    /**
     * Built lazily on the first menu click. bindClassMember resets it to null so the next click
     * rebuilds it for the current role.
     */
    private MenuPopWindow menuPopWindow;

    private CourseCustomActionBar actionBar;

    private View moreMenuView;

    /**
     * requestApplicationStatus must set this before loadClassInfo runs, because loadClassInfo
     * reads it without a null check.
     */
    private GetApplicationStatusResponse applicationStatus;

    /**
     * Guards onResume so the transfer observer is registered only once per activity instance,
     * however often the activity resumes.
     */
    private boolean transferObserverAdded;

    public CourseClassMgmtActivity() {
        super();
        protocolReader = new ProtocolReader();
        // -1 marks the group id as unset until onCreate reads one. A classStatus of 0 is what
        // loadClassInfo leaves when none of its cases match.
        groupId = -1;
        classStatus = 0;
    }

    /**
     * 孩子角色退出班级，需要检查年龄，并输入家长的账号密码
     */
    private void quitWithAgeCheck() {
        ComponentAgent ak = ServiceManager.getManager().lookup("AccountService");
        IWeLinkAuthProvider accountApi = ak.create(IWeLinkAuthProvider.class);
        // The site id is read up front and carried through requestGuardianInfo into
        // checkParentPassword.
        int siteId = accountApi.getSiteId();
        WeLinkUser weLinkUser = accountApi.getCurrentUser();
        // This empty default covers the case with no current user, which then falls to the default
        // branch and quits directly.
        String ageRangeCode = "";
        if (weLinkUser != null) {
            ageRangeCode = weLinkUser.getProviderData().getAgeRange();
        }
        // Only the exact string "2" goes through guardian verification before quitting. Every
        // other code quits immediately.
        switch (ageRangeCode) {
            case "2":
                requestGuardianInfo(ak, siteId);
                break;
            default:
                quitClass();
                break;
        }
    }

    /**
     * 获取家长账号信息，成功后校验家长密码
     */
    private void requestGuardianInfo(ComponentAgent accountModule, final int siteId) {
        // Quitting continues only from the success listener. Failure and cancellation go to their
        // own listeners, and quitClass is not called on those paths.
        accountModule.create(IGuardianInfoProvider.class).getGuardianInfo()
                .addOnSuccessListener(new SuccessCallback<IGuardianInfo>() {
                    @Override
                    public void onSuccess(IGuardianInfo info) {
                        String guardianAccount = info.getGuardianAccount();
                        long guardianUid = info.getGuardianUID();
                        // Starting the password check needs both a non-null account and a nonzero
                        // UID. If either is missing, a connection failure toast appears and the
                        // user stays in the class.
                        if (guardianAccount != null && guardianUid != 0L) {
                            checkParentPassword(guardianAccount, guardianUid, siteId);
                        } else {
                            ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(),
                                    CourseStrings.course_connect_server_fail_prompt_toast, 0).show();
                        }
                    }
                })
                .addOnFailureListener(new ClassInviteFailureListener())
                .addOnCanceledListener(new GuardianCancelListener());
    }

    @Override
    public void onShareClick() {
        // actionbar 分享按钮的点击事件
    }

    @Override
    public void onSearchClick() {
        // actionbar 搜索按钮的点击事件
    }

    @Override
    public void onBackClick() {
        // Back from the custom action bar closes the screen without setting a result.
        finish();
    }

    @Override
    public boolean onCompleted(final TaskFragment taskFragment, final TaskFragment.ServerResult result) {
        // 处理任务的服务端返回
        if (result.response.getResponseCode() != 0) {
            // On a transport failure, the code is shown on the loading page when the task fragment
            // can be cast to LoadingView. Without such a view the failure is dropped with no
            // message.
            if (taskFragment != null) {
                LoadingView courseLoadingPage =
                        (LoadingView) taskFragment.castTo(LoadingView.class);
                if (courseLoadingPage != null) {
                    // 加载失败，提示
                    courseLoadingPage.setLoadingStatus(result.response.getResponseCode(), true);
                }
            }
            return false;
        }

        if (result.response.getRtnCode_() != 0) {
            // No data is bound for any nonzero return code. One specific code opens the exit
            // dialog instead of a toast.
            if (result.response.getRtnCode_() == 1076166400) {
                CourseExitDialogHelper.showExitDialog(CourseClassMgmtActivity.this,
                        "ClassMgmtPage");
            } else if ((result.response.getRtnCode_() & 0xFFFF) == 5) {
                // Only the low 16 bits are compared. For example, 65541 (0x10005) masks to 5 and
                // leads to the upgrade prompt, and so does 5 itself.
                CourseCommonServerCallBack.notifyToUpgrade(this);
            } else {
                // Any other code is turned into a message by RtnCodeToast under the user class
                // detail key.
                ToastUtil.makeText(CourseClassMgmtActivity.this, RtnCodeToast.getMessage(
                        "client.ecocs.getUserClassDetail", result.response.getRtnCode_()), 0).show();
            }
            return false;
        }

        // A successful primary request binds nothing yet. The application status has to arrive
        // first, because loadClassInfo and bindClassMember read it.
        requestApplicationStatus(result);

        return false;
    }

    /**
     *请求申请状态
     */
    private void requestApplicationStatus(final TaskFragment.ServerResult result) {
        GetApplicationStatusRequest getApplicationStatusRequest = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(getApplicationStatusRequest, new CourseCommonServerCallBack(this) {
            @Override
            public void prePostResult(RequestBean reqBean, ResponseBean responseBean) {
                // empty
            }

            @Override
            public void doNotifyResult(RequestBean reqBean, ResponseBean responseBean) {
                // All three checks must pass. Otherwise the failure is logged and handed to
                // handleResponseError, and nothing is bound.
                if (responseBean instanceof GetApplicationStatusResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    applicationStatus = (GetApplicationStatusResponse) responseBean;
                    // Recomputed on every status response, so a reload after a transfer refreshes
                    // it.
                    isMemberManageable = CourseOrgPermissionDialogs.isTeacherEnabled(applicationStatus);
                    if (result.response instanceof CourseGetClassMemberResponse) {
                        CourseGetClassMemberResponse classMemberResponse
                                = (CourseGetClassMemberResponse) result.response;
                        role = classMemberResponse.getRole();
                        // Only a creator needs the status-derived classStatus, so only that role
                        // goes through loadClassInfo. Other roles bind with a null protocol, which
                        // bindClassMember replaces with a new one.
                        if (TextUtils.equals(role, CREATOR_ROLE)) {
                            loadClassInfo(result);
                        } else {
                            dispatchResponse(result, null);
                        }
                    } else if (result.response instanceof GetClassIdResponse) {
                        // The class id path always runs loadClassInfo, so classStatus is computed
                        // before requestClassMember captures it.
                        loadClassInfo(result);
                    } else {
                        // A primary response of any other type ends the flow with a connection
                        // failure toast.
                        ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(),
                                CourseStrings.course_connect_server_fail_prompt_toast, 0).show();
                    }
                } else {
                    CourseLog.LOG.error("ClassManageActivity", "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(CourseClassMgmtActivity.this, responseBean);
                }
            }
        });
    }

    /**
     * 加载班级数据
     */
    private void loadClassInfo(TaskFragment.ServerResult result) {
        ClassManagerProtocol protocol = new ClassManagerProtocol();
        ClassManagerProtocol.ClassManagerRequest request = new ClassManagerProtocol.ClassManagerRequest();
        // When organisation teacher info is present it decides alone: 1 if the organisation
        // teacher is available, otherwise 4.
        if (applicationStatus.getOrgTeacherStatusInfo() != null) {
            if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(applicationStatus)) {
                classStatus = 1;
            } else {
                classStatus = 4;
            }
        } else {
            // Without organisation info, an enabled teacher gives 1. Otherwise trial status 1 with
            // approve status -1 gives 3, and approve status 1 with enable status 0 gives 2. Any
            // other mix leaves classStatus unchanged. Example: trial 1 and approve -1 yields 3.
            if (CourseOrgPermissionDialogs.isTeacherEnabled(applicationStatus)) {
                classStatus = 1;
            } else {
                if (applicationStatus.getTrialStatus() == 1 && applicationStatus.getApproveStatus() == -1) {
                    classStatus = 3;
                } else {
                    if (applicationStatus.getApproveStatus() == 1 && applicationStatus.getEnableStatus() == 0) {
                        classStatus = 2;
                    }
                }
            }
        }
        // The request is still empty here. bindClassMember fills its fields once a member response
        // is available.
        protocol.setRequest(request);
        dispatchResponse(result, protocol);
    }

    /**
     * 根据不同的response调用相应的方法
     */
    private void dispatchResponse(TaskFragment.ServerResult result, final ClassManagerProtocol protocol) {
        // A member response reuses the supplied protocol, which is null for non-creators. A class
        // id response ignores the protocol and sends a member request first.
        if (result.response instanceof CourseGetClassMemberResponse) {
            CourseLog.LOG.info("ClassManageActivity", "CourseGetClassMemberResponse");
            bindClassMember(result.response, classStatus, protocol);
        } else if (result.response instanceof GetClassIdResponse) {
            CourseLog.LOG.info("ClassManageActivity", "GetClassIdResponse");
            requestClassMember(result, classStatus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());

        SidePaddingUtil.applyCurveSidePadding(this);
        WindowUtil.setStatusBarStyle(this, CourseColors.emui_color_subbg, CourseColors.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(
                getResources().getColor(CourseColors.emui_color_subbg));
        ActivityInitializer.init(this);

        setContentView(CourseLayouts.course_class_manage_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIds.container));
        // The platform action bar is hidden because the layout provides its own
        // CourseCustomActionBar, which initActionBar configures.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Must run after setContentView, since it looks up the custom bar and its menu view in the
        // inflated layout.
        initActionBar();

        // 对框架中的fragment进行删除，确保当前activity下只有一个taskfragment
        if (savedInstanceState != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment fragment = supportFragmentManager.findFragmentByTag(TASK_FRAGMENT);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // Committed immediately so the restored fragment is gone before showFragment adds a
            // new one under the same tag later in this method.
            transaction.commitNowAllowingStateLoss();
        }

        CourseClassMgmtProtocol protocol = getProtocol();
        // Starts at 0, so when the fallback provider yields null the group id stays 0 and the
        // screen closes below.
        long groupId = 0L;
        Bundle bundle;
        TaskFragment taskFragment;
        // There are two launch paths. An explicit protocol request carries class id, group id and
        // entrance type, while the fallback provider supplies only a group id.
        if (protocolReader.hasRequest(protocol)) {
            classId = protocolReader.readClassId(protocol);
            this.groupId = protocolReader.readGroupId(protocol);
            entranceType = protocolReader.readMode(protocol);
            // With both ids zero there is nothing to load. A nonzero classId lets
            // onPrepareRequestParams skip the class id lookup.
            if (classId == 0 && this.groupId == 0) {
                finish();
                return;
            }

            bundle = new Bundle();
            // Without a registered loading fragment class, the method returns before any request
            // starts, leaving the action bar with its menu hidden.
            if (ComponentRegistry.getFragmentClass("course.loading") == null) {
                return;
            }
            ProtocolRoute baseTask = new ProtocolRoute("course.loading", null);
            Fragment loadingTaskFragment = Launcher.getInstance().createFragment(baseTask);
            if (!(loadingTaskFragment instanceof TaskFragment)) {
                return;
            }
            taskFragment = (TaskFragment) loadingTaskFragment;
        } else {
            ICourseClassMgmtActivityProtocol mgmtProtocol
                    = (ICourseClassMgmtActivityProtocol) protocolProvider.a();
            if (mgmtProtocol != null) {
                groupId = mgmtProtocol.getGroupId();
                this.groupId = groupId;
            }
            // Both 0 and the unset value -1 are rejected here.
            if (groupId == -1 || groupId == 0) {
                finish();
                return;
            }

            bundle = new Bundle();
            if (ComponentRegistry.getFragmentClass("course.loading") == null) {
                return;
            }
            ProtocolRoute baseTask = new ProtocolRoute("course.loading", null);
            Fragment loadingTaskFragment = Launcher.getInstance().createFragment(baseTask);
            if (!(loadingTaskFragment instanceof TaskFragment)) {
                return;
            }
            taskFragment = (TaskFragment) loadingTaskFragment;
        }
        // The loading fragment gets an empty bundle. Its requests come from onPrepareRequestParams
        // instead.
        taskFragment.setArguments(bundle);
        taskFragment.showFragment(getSupportFragmentManager(), CourseIds.container, TASK_FRAGMENT);
    }

    /**
     * 更多菜单的初始化
     */
    private void setupMoreMenu() {
        // Called only from bindClassMember, so the menu becomes usable only after a role has been
        // read from a member response.
        moreMenuView.setVisibility(View.VISIBLE);
        moreMenuView.setEnabled(true);
        moreMenuView.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isTeam = TextUtils.equals(role, CREATOR_ROLE);
                // The popup is built on the first click after each bind. Its items depend on the
                // role at that moment.
                if (menuPopWindow == null) {
                    ArrayList<PopupMenuItem> menuItems =
                            new ClassManageMenuFactory().buildMenuItems(CourseClassMgmtActivity.this, isTeam);
                    menuPopWindow = new MenuPopWindow(CourseClassMgmtActivity.this,
                            menuItems, new MenuPopWindow.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            // Position indexes the same list given to the popup, so the item order
                            // from ClassManageMenuFactory is what onMenuItemSelected receives.
                            onMenuItemSelected(menuItems.get(position));
                        }
                    });
                    menuPopWindow.setItems(menuItems);
                    menuPopWindow.build();
                }
                // Shown on every click, with the negated popwindow padding dimension as the
                // horizontal offset.
                menuPopWindow.showAtOffset(moreMenuView, -getResources()
                        .getDimensionPixelOffset(CourseDimens.course_popwindow_padding_right), 0.0F);
            }
        }));
    }

    /**
     * 返回首页，无法打开时跳转到群聊
     */
    protected void openClassHome() {
        try {
            ProtocolRoute cardTask = new ProtocolRoute("market.activity", null);
            Intent intent = cardTask.createIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = cardTask.createIntent(this).getExtras();
            // backToHomeActivityFlag is set to false in this bundle, which is attached to the
            // route's intent under the key "bundle" before launch.
            bundle.putBoolean("backToHomeActivityFlag", false);
            cardTask.getIntent().putExtra("bundle", bundle);
            Launcher.getInstance().launch(this, cardTask);
            finish(); //不需要返回到上个页面
        } catch (IllegalArgumentException exception) {
            // Reached only on IllegalArgumentException. The activity stays open and the group chat
            // opens instead. For example, groupId 42 produces the query
            // groupid=42&plainttext=true.
            String groupChatUri = "ui://ModuleSNS/GroupChatActivity?groupid="
                    + groupId + "&plainttext=true";
            JumpDispatcher.getInstance().dispatch(this, groupChatUri);
        }
    }

    /**
     * 退出班级
     */
    private void quitClass() {
        QuitGroupRequest request = new QuitGroupRequest();
        // Uses the classId resolved during loading. It is 0 only if no id was ever read.
        request.setClassId(classId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean reqBean, ResponseBean responseBean) {
                if (responseBean instanceof BaseResponseBean
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(),
                            getString(CourseStrings.course_already_exit_class),
                            0).show();
                    // Both event channels receive true before this screen navigates away.
                    LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
                    // Report status 1 means success, 2 failure and 3 a cancel in showQuitConfirm.
                    // The server return code accompanies the first two.
                    ClassMgmtReporter.reportQuitClass(classId, 1, responseBean.getRtnCode_());

                    // Only entrance type 2 returns to the home screen. Other types finish with
                    // RESULT_OK for the caller.
                    if (entranceType == 2) {
                        openClassHome();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(),
                            getString(CourseStrings.course_exit_class_fail),
                            0).show();
                    ClassMgmtReporter.reportQuitClass(classId, 2, responseBean.getRtnCode_());
                }
            }

            @Override
            public void prePostResult(RequestBean reqBean, ResponseBean responseBean) {
                // empty
            }
        });
    }

    /**
     * 解散班级
     */
    private void dismissClass() {
        ServerRequestSender.sendRequest(
                new DismissClassRequest(classId),
                new CourseCommonServerCallBack(this) {
                    @Override
                    public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                        if (responseBean instanceof BaseResponseBean
                                && responseBean.getResponseCode() == 0
                                && responseBean.getRtnCode_() == 0) {
                            ToastUtil.makeText(
                                    ApplicationWrapper.getInstance().getContext(),
                                    getString(CourseStrings.course_dismiss_class_and_courses_success),
                                    0).show();
                            LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                            LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
                            ClassMgmtReporter.reportDismissClass(classId, 1, responseBean.getRtnCode_());

                            // Dismiss goes home for entrance types 2 and 3, one more type than
                            // quitClass.
                            if (entranceType == 3 || entranceType == 2) {
                                openClassHome();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            // One specific return code selects the schooltime failure text. Every
                            // other failure uses the generic text.
                            if (responseBean.getRtnCode_() == 1076105986) {
                                ToastUtil.makeText(
                                        ApplicationWrapper.getInstance().getContext(),
                                        getString(CourseStrings.course_dismiss_class_failed_during_schooltime),
                                        0).show();
                            } else {
                                ToastUtil.makeText(
                                        ApplicationWrapper.getInstance().getContext(),
                                        getString(CourseStrings.course_dismiss_class_failed),
                                        0).show();
                            }
                            // Failure is reported with status 2 and logged with the server
                            // description and code.
                            ClassMgmtReporter.reportDismissClass(classId, 2, responseBean.getRtnCode_());
                            CourseLog.LOG.error("ClassManageActivity", "DissmissClass failed! rtnDesc:"
                                            + responseBean.getRtnDesc_() + " rtnCode:" + responseBean.getRtnCode_()
                            );
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean reqBean, ResponseBean rspBean) {
                    }
                }
        );
    }

    /**
     * 班级的成员管理功能
     */
    private void openMemberManage() {
        // The member page always opens as creator in edit mode. groupId is sent as the course id
        // and isMemberManageable as the flag.
        CourseClassMemberProtocol classMemberMgmtProtocol = new CourseClassMemberProtocol();
        CourseClassMemberProtocol.MemberPageRequest request = new CourseClassMemberProtocol.MemberPageRequest();
        request.setClassId(classId);
        request.setCourseId(groupId);
        request.setRole(CREATOR_ROLE);
        request.setEditMode(true);
        request.setFlag(isMemberManageable);
        classMemberMgmtProtocol.setRequest(request);
        ActivityUtil.startActivity(CLASS_MEMBER_MANAGE_ACTIVITY,
                this, classMemberMgmtProtocol);
    }

    /**
     * 解散班级前的提示
     */
    private void showDismissConfirm() {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(this);
        builder.setTitle(getString(CourseStrings.course_before_dismiss_class_title));
        builder.setGravity(Gravity.CENTER);
        builder.setContent(getString(CourseStrings.course_before_dismiss_class_tip_new));
        builder.setCancelable(true);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment baseDialog) {
                super.onConfirmClicked(baseDialog);
                // The dismiss request is sent only on confirm. Cancel only reports status 3 with
                // code 0.
                dismissClass();
            }

            @Override
            public void onCancelClicked(HwDialogFragment baseDialog) {
                super.onCancelClicked(baseDialog);
                ClassMgmtReporter.reportDismissClass(classId, 3, 0);
            }
        });
        builder.build().show(getFragmentManager(), "ClassManageActivity");
    }

    /**
     * 退出班级前的提示
     */
    private void showQuitConfirm() {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(this);
        builder.setContent(getString(CourseStrings.course_student_quit_group));
        builder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(CourseStrings.course_exit));
        builder.setCancelable(true);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment baseDialog) {
                super.onConfirmClicked(baseDialog);
                // Only under one specific package name does quitting go through the age and
                // guardian check. Any other package sends the quit request directly.
                if ("com.huawei.welinknow".equals(getPackageName())) {
                    quitWithAgeCheck();
                } else {
                    quitClass();
                }
            }

            @Override
            public void onCancelClicked(HwDialogFragment baseDialog) {
                super.onCancelClicked(baseDialog);
                ClassMgmtReporter.reportQuitClass(classId, 3, 0);
            }
        });
        builder.build().show(getFragmentManager(), "ClassManageActivity");
    }

    /**
     * 根据返回的班级号请求班级成员
     */
    private void requestClassMember(final TaskFragment.ServerResult result, final int status) {
        CourseLog.LOG.info("ClassManageActivity", "getClassIdEvent");
        // The cast holds because dispatchResponse calls this method only for a GetClassIdResponse.
        GetClassIdResponse response = (GetClassIdResponse) result.response;
        // Stored in the field so later menu actions and any reload from onPrepareRequestParams use
        // the resolved id.
        classId = response.getClassId();
        CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void prePostResult(RequestBean reqBean, ResponseBean response) {
                // empty
            }

            @Override
            public void doNotifyResult(RequestBean reqBean, ResponseBean response) {
                if (response instanceof CourseGetClassMemberResponse
                        && response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    // Bound with a null protocol, so bindClassMember builds one. status is the
                    // classStatus captured when this request was sent.
                    bindClassMember(response, status, null);
                } else {
                    // On failure nothing is bound, and the overflow menu keeps whatever state it
                    // had.
                    ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(),
                            matchRtnCodeToast(),
                            0).show();
                }
            }
        });
    }

    /**
     * 家长密码校验流程
     */
    private void checkParentPassword(String account, long userId, final int siteId) {
        // Any exception on either path is logged and swallowed, and the user then stays in the
        // class.
        try {
            // One path returns its result through onActivityResult with the request code. The
            // other receives it in the callback below and quits only when result.b() is true.
            if (HmsAvailability.isHmsEnabled()) {
                CourseLog.LOG.error("ClassManageActivity", "check parent password start");
                ParentPasswordUtils.startParentPasswordVerify(this, account,
                        userId, siteId, ROLE_TEACHER_PASSWORD_REQUEST_CODE);
            } else {
                String needWechatInfo = ParentPasswordUtils.getSessionToken();
                com.huawei.hwidauth.api.e.a(this, UserSession.getInstance().getAccessToken(), "1",
                        needWechatInfo, result -> {
                            if (result.b()) {
                                quitClass();
                                CourseLog.LOG.error("ClassManageActivity", "check UserPassword Result success");
                            } else {
                                ToastUtil.makeText(CourseClassMgmtActivity.this,
                                        CourseStrings.course_apply_fail, 0).show();
                                CourseLog.LOG.error("ClassManageActivity", "check UserPassword Result failure");
                            }
                        });
            }
        } catch (Exception e) {
            CourseLog.LOG.error("ClassManageActivity", "check parent password fail!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code for this request, such as a cancelled verification, is ignored.
        if (requestCode == ROLE_TEACHER_PASSWORD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                quitClass();
            }
        }
    }

    /**
     * 班级内容展示的绑定
     */
    private void bindClassMember(final ResponseBean response, int status
            , final ClassManagerProtocol classManagerProtocol) {
        // The creator's protocol from loadClassInfo is reused when given, otherwise a fresh one is
        // made. Its request is reused or created the same way.
        ClassManagerProtocol protocol = classManagerProtocol;
        if (protocol == null) {
            protocol = new ClassManagerProtocol();
        }
        ClassManagerProtocol.ClassManagerRequest classManagerRequest = protocol.getRequest();
        if (classManagerRequest == null) {
            classManagerRequest = new ClassManagerProtocol.ClassManagerRequest();
        }
        if (response instanceof CourseGetClassMemberResponse) {
            CourseGetClassMemberResponse courseResponse = (CourseGetClassMemberResponse) response;
            // Each member response refreshes the role, which later drives the menu items and the
            // title.
            role = courseResponse.getRole();
            // Dropping the old popup makes the click handler in setupMoreMenu rebuild it with
            // items for the new role.
            if (menuPopWindow != null) {
                menuPopWindow.dismiss();
                menuPopWindow = null;
            }
            setupMoreMenu();
            // status is the classStatus at the time of the call. Entrance type, role, class name,
            // join permission, display id, manageability and the application status all travel in
            // this single request.
            classManagerRequest.setAddType(status);
            classManagerRequest.setGroupId(classId);
            classManagerRequest.setUserId(groupId);
            classManagerRequest.setStatus(entranceType);
            classManagerRequest.setClassName(role);
            classManagerRequest.setLabel(courseResponse.getClassName());
            classManagerRequest.setEnabled(courseResponse.isAllowJoinRequest());
            classManagerRequest.setSubtitle(courseResponse.getDisplayId());
            classManagerRequest.setChecked(isMemberManageable);
            classManagerRequest.setApplicationStatus(applicationStatus);
            protocol.setRequest(classManagerRequest);
            CourseClassManagerFragment courseClassManagerFragment =
                    (CourseClassManagerFragment) ActivityUtil.makeFragment(
                            CLASS_MANAGE_FRAGEMT, this, protocol);
            ActivityUtil.replaceFragment(this, CourseIds.container, courseClassManagerFragment);
            if (courseClassManagerFragment != null) {
                ResponseCallback groupBlockTask =
                        (ResponseCallback) courseClassManagerFragment.castTo(
                                ResponseCallback.class);
                // The response is handed to the new fragment only when it has a
                // ResponseCallback. Otherwise the fragment starts without this data.
                if (groupBlockTask != null) {
                    // The request bean slot is null. Only the response is passed on.
                    TaskFragment.ServerResult innerResult = new TaskFragment.ServerResult(
                            null, response);
                    courseClassManagerFragment.onResponse(innerResult);
                }
            }

            // Runs after the role is set, so the title matches the current role.
            updateActionBarTitle();
        } else {
            CourseLog.LOG.info("ClassManageActivity", "response is null");
        }
    }

    private void updateActionBarTitle() {
        // Entrance type 1 shows a cancel icon. Every other type shows the back icon.
        if (entranceType == 1) {
            actionBar.setCloseIconRes(CourseDrawables.ic_cancel);
        } else {
            actionBar.setCloseIconRes(CourseDrawables.course_ic_appbar_back);
        }

        actionBar.setTitle(ApplicationWrapper.getInstance().getContext().getString(
                TextUtils.equals(role, CREATOR_ROLE) ? CourseStrings.course_class_manage_title
                        : CourseStrings.course_class_manage_class_information));
    }

    private void onMenuItemSelected(PopupMenuItem menuItem) {
        // Items are told apart by their displayed names. The names produced by ClassManageMenuFactory
        // must equal these resource strings exactly, or the click does nothing.
        if (TextUtils.equals(menuItem.getMenuName(),
                getResources().getString(CourseStrings.course_class_manage_edit_member))) {
            // Member management opens only when the callback reports granted. A denial does
            // nothing further.
            EditPermissionChecker.checkPermission(this, new EditPermissionChecker.Callback() {
                @Override
                public void onPermission(boolean granted) {
                    if (granted) {
                        openMemberManage();
                    }
                }
            });
        } else if (TextUtils.equals(menuItem.getMenuName(),
                getResources().getString(CourseStrings.course_class_manage_disband_class))) {
            showDismissConfirm();
        } else if (TextUtils.equals(menuItem.getMenuName(),
                getResources().getString(CourseStrings.course_class_manage_exit_class))) {
            showQuitConfirm();
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        actionBar = findViewById(CourseIds.custombar);
        // This activity is the bar's listener, which is why it overrides onShareClick,
        // onSearchClick and onBackClick.
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setCollapseVisible(View.VISIBLE);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setTitle(ApplicationWrapper.getInstance().getContext()
                .getString(CourseStrings.course_class_manage_class_information));
        actionBar.setTitleAlpha(1.0f);

        moreMenuView = actionBar.findViewById(CourseIds.collapse_menu);
        // Hidden and disabled until setupMoreMenu runs from bindClassMember, so no menu appears
        // before the role is known.
        moreMenuView.setVisibility(View.GONE);
        moreMenuView.setEnabled(false);
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        BaseSecretRequest request = null;
        // 先获取班级号
        if (classId == 0L) {
            // Example: launched with groupId 42 and no class id, the first load asks for the class
            // id of group 42, and requestClassMember then fetches the members. After a transfer
            // reload classId is already set, so the member request goes out directly.
            GetClassIdRequest getClassIdRequest = new GetClassIdRequest();
            getClassIdRequest.setGroupId(groupId);
            request = getClassIdRequest;
        } else {
            // 再获取班级信息
            CourseGetClassMemberRequest memberRequest = new CourseGetClassMemberRequest();
            memberRequest.setClassId(String.valueOf(classId));
            memberRequest.setUserId(UserSession.getInstance().getUserId());
            request = memberRequest;
        }
        // Exactly one request is added per call.
        list.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (transferObserverAdded) {
            return;
        }
        transferObserverAdded = true;
        // Observation is tied to this activity's lifecycle.
        LiveDataEventBus.getTypedChannel("TRANSFER_GROUP_SUCCESS", Boolean.class).observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isUpdate) {
                        CourseLog.LOG.info("ClassManageActivity",
                                "transfer group :" + isUpdate);
                        // A false value leaves the screen unchanged.
                        if (!isUpdate) {
                            return;
                        }
                        // Set immediately, before the reload's member response sets the role
                        // again.
                        role = "teacher";
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (supportFragmentManager == null) {
                            return;
                        }

                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Fragment fragment = supportFragmentManager.findFragmentByTag(TASK_FRAGMENT);
                        // The old task fragment is removed and committed right away so a new one
                        // can take the same tag. Loading then restarts from onPrepareRequestParams
                        // with the known classId.
                        if (fragment != null) {
                            transaction.remove(fragment);
                            transaction.commitNowAllowingStateLoss();
                        }
                        Bundle bundle = new Bundle();
                        if (ComponentRegistry.getFragmentClass("course.loading") == null) {
                            return;
                        }
                        ProtocolRoute baseTask = new ProtocolRoute("course.loading", null);
                        Fragment loadingTaskFragment = Launcher.getInstance().createFragment(baseTask);
                        if (!(loadingTaskFragment instanceof TaskFragment)) {
                            return;
                        }
                        TaskFragment taskFragment = (TaskFragment) loadingTaskFragment;
                        taskFragment.setArguments(bundle);
                        taskFragment.showFragment(
                                getSupportFragmentManager(), CourseIds.container, TASK_FRAGMENT);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop posts false to this channel.
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the popup window is not left showing after the activity is destroyed.
        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
        }
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getDefaultValue();
    }

    /**
     * 协议读取
     */
    private static class ProtocolReader {
        /**
         * Each reader calls getRequest() without a null check, which is why onCreate calls
         * hasRequest first.
         */
        private long readClassId(CourseClassMgmtProtocol protocol) {
            return protocol.getRequest().getClassId();
        }

        private int readMode(CourseClassMgmtProtocol protocol) {
            return protocol.getRequest().getEntranceType();
        }

        private boolean hasRequest(CourseClassMgmtProtocol protocol) {
            return protocol != null && protocol.getRequest() != null;
        }

        private long readGroupId(CourseClassMgmtProtocol protocol) {
            return protocol.getRequest().getGroupId();
        }
    }
}
