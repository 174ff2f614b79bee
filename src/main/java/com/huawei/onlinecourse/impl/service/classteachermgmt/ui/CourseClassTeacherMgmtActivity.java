/*
 * Hosts the class teacher management screen. onCreate copies the class ID, member lists, status
 * and flags from the launch protocol into fields, sets up a custom action bar, and shows a loading
 * TaskFragment in the container. That TaskFragment calls onPrepareRequestParams, which queues a
 * get-class-teacher-list request for the class. It then calls onCompleted, which on success builds
 * a fresh TeacherMgmtRequest from the stored fields, swaps CourseClassTeacherMgmtFragment into the
 * same container and hands it the server result. The fields are the state these callbacks share,
 * so onCreate fills them before the loading fragment can start its request.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.classteachermgmt.client.CourseGetClassTeacherListRequest;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.ClassTeacherMgmtActivityProtocol;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.ClassTeacherMgmtFragmentProtocol;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.TeacherMgmtRequest;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;

import java.util.List;

/**
 * 班级老师管理页面
 */
public class CourseClassTeacherMgmtActivity extends ContractLimitScreenActivity<ClassTeacherMgmtActivityProtocol> implements TopBarClickListener, TaskFragment.ExecuteListener, ServiceContract {
    private long classId;
    private List<CourseMemberInfoItem> allowedTeacherList;
    private boolean personalTeacher;
    /**
     * The action bar views are public fields, so code outside this class can reach them once
     * initActionBar has run.
     */
    public ImageView closeImageView;
    private CourseCustomActionBar actionBar;
    public ImageView shareImageView;
    public View shareIconView;
    private int applicationStatus;
    private List<CourseMemberInfoItem> totalMemberList;
    private boolean transferGroup;

    /**
     * Must run after setContentView and after allowedTeacherList and transferGroup are set, since
     * it looks the bar up in the inflated layout and chooses the title from those two fields.
     */
    private void initActionBar() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.add_teacher_custombar);
        this.actionBar.setCourseActionbarClickListener(this);
        this.closeImageView = (ImageView) this.actionBar.findViewById(CourseIdRes.close_imageview);
        this.shareImageView = (ImageView) this.actionBar.findViewById(CourseIdRes.share_imageview);
        this.shareIconView = this.actionBar.findViewById(CourseIdRes.share_icon);
        this.closeImageView.setBackground(getDrawable(DrawableRes.ic_cancel));
        this.actionBar.findViewById(CourseIdRes.close_icon).setContentDescription(getString(CourseStringRes.course_create_course_cancel));
        this.shareImageView.setBackground(getDrawable(DrawableRes.ic_comfirm));
        this.actionBar.findViewById(CourseIdRes.share_icon).setContentDescription(getString(CourseStringRes.course_exit_confirm));
        // The confirm control starts dimmed to 0.38 alpha and disabled.
        this.shareImageView.setAlpha(0.38f);
        this.shareIconView.setEnabled(false);
        this.actionBar.setShareIconVisible(View.VISIBLE);
        List<CourseMemberInfoItem> list = this.allowedTeacherList;
        // Example: with a null or empty list, or with transferGroup true, the fixed add-members
        // title is used; with 3 allowed teachers and transferGroup false, the else branch runs.
        if (list == null || list.size() <= 0 || this.transferGroup) {
            this.actionBar.setTitle(getString(CourseStringRes.course_add_members_title));
        } else {
            // getQuantityString picks the plural form for the size and also formats that same size
            // into the text, so 3 gives the form for 3 with "3" substituted.
            this.actionBar.setTitle(getApplicationContext().getResources().getQuantityString(StringResIds2.course_add_members_chosen_number_title, this.allowedTeacherList.size(), Integer.valueOf(this.allowedTeacherList.size())));
        }
        // Hiding the search icon leaves onSearchClick with nothing to handle.
        this.actionBar.setSearchIconVisible(View.GONE);
        this.actionBar.setVisibility(View.VISIBLE);
        this.actionBar.setTitleAlpha(1.0f);
    }

    @Override
    public void onBackClick() {
        // Back in the custom bar closes the screen, without any unsaved-state check.
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        // A new request per call; its constructor fills method, session user, server and content
        // type, and only classId is added here, so orgId stays null and checkPermission false.
        CourseGetClassTeacherListRequest courseGetClassTeacherListRequest = new CourseGetClassTeacherListRequest();
        courseGetClassTeacherListRequest.setClassId(this.classId);
        // Appending to the supplied list is what queues the request; the TaskFragment sends
        // whatever the list holds.
        list.add(courseGetClassTeacherListRequest);
    }

    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult) {
        // A nonzero response code is handled before rtnCode is looked at; the loading view, if
        // there is one, is given that code to show instead of the list.
        if (serverResult.response.getResponseCode() != 0) {
            if (taskFragment != null) {
                // castTo yields null when the fragment is not a LoadingView, hence the second
                // check.
                LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
                }
            }
            return false;
        } else if ((serverResult.response.getRtnCode_() & 65535) == 5) {
            CourseCommonServerCallBack.notifyToUpgrade(this);
            return false;
        } else {
            // The fragment gets a new TeacherMgmtRequest rebuilt from this activity's fields
            // rather than the launch request object itself; the lists inside are the same
            // references.
            ClassTeacherMgmtFragmentProtocol classTeacherMgmtFragmentProtocol = new ClassTeacherMgmtFragmentProtocol();
            TeacherMgmtRequest teacherMgmtRequest = new TeacherMgmtRequest();
            teacherMgmtRequest.setClassId(this.classId);
            teacherMgmtRequest.setAllowedTeacherList(this.allowedTeacherList);
            teacherMgmtRequest.setTotalMemberList(this.totalMemberList);
            teacherMgmtRequest.setApplicationStatus(this.applicationStatus);
            teacherMgmtRequest.setPersonalTeacher(this.personalTeacher);
            teacherMgmtRequest.setTransferGroup(this.transferGroup);
            classTeacherMgmtFragmentProtocol.setRequest(teacherMgmtRequest);
            // The fragment is built from the component registered under this name; the cast
            // assumes that component is CourseClassTeacherMgmtFragment, and a null result is
            // handled below.
            CourseClassTeacherMgmtFragment courseClassTeacherMgmtFragment = (CourseClassTeacherMgmtFragment) ActivityUtil.makeFragment("course.class.teacher.manage.fragment", this, classTeacherMgmtFragmentProtocol);
            // Replacing in the same container where onCreate placed the loading TaskFragment puts
            // the management fragment in its place.
            ActivityUtil.replaceFragment(this, CourseIdRes.container, courseClassTeacherMgmtFragment);
            // The server result reaches the fragment only if it was created and castTo finds it to
            // be a ResponseCallback; otherwise the fragment is shown without the response.
            if (courseClassTeacherMgmtFragment != null
                    && courseClassTeacherMgmtFragment.castTo(ResponseCallback.class) != null) {
                courseClassTeacherMgmtFragment.onResponse(serverResult);
            }
            // Every branch of this method returns false, whether it reports an error, asks to
            // upgrade or shows the list.
            return false;
        }
    }

    @Override
    public int getServiceType() {
        // The service type comes from DefaultValueHelper for this activity rather than being fixed
        // here.
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    public void onShareClick() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Without a protocol or request there is no class ID or member data, so the activity
        // closes before inflating any layout or starting a request.
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            finish();
            return;
        }
        SidePaddingUtil.applyCurveSidePadding(this);
        int subBackgroundColor = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, subBackgroundColor, subBackgroundColor);
        // The window background colour is set on the decor view here, separately from the status
        // bar colours set just above.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.course_teacher_manage_bg));
        ActivityInitializer.init(this);
        // The layout must be inflated before findViewById here and in initActionBar; with the
        // calls reversed those lookups would return null.
        setContentView(CourseLayoutRes.course_class_teacher_manage_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        // These copies are the state that initActionBar, onPrepareRequestParams and onCompleted
        // read later.
        this.classId = getProtocol().getRequest().getClassId();
        this.personalTeacher = getProtocol().getRequest().isPersonalTeacher();
        this.allowedTeacherList = getProtocol().getRequest().getAllowedTeacherList();
        this.totalMemberList = getProtocol().getRequest().getTotalMemberList();
        this.applicationStatus = getProtocol().getRequest().getApplicationStatus();
        this.transferGroup = getProtocol().getRequest().isTransferGroup();
        // The platform action bar is hidden so that only the custom bar from the layout shows.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initActionBar();
        // On recreation the saved bundle is non-null and the fragment manager brings back the
        // existing fragment, so a second loading fragment is not added.
        if (bundle == null) {
            Bundle arguments = new Bundle();
            // If nothing is registered under "course.loading", no loading fragment is shown and no
            // request is made, leaving only the action bar.
            if (ComponentRegistry.getFragmentClass("course.loading") != null) {
                ProtocolRoute protocolRoute = new ProtocolRoute("course.loading", null);
                Fragment createFragment = Launcher.getInstance().createFragment(protocolRoute);
                // The instanceof check also rules out a null fragment returned by createFragment.
                if (createFragment instanceof TaskFragment) {
                    TaskFragment taskFragment = (TaskFragment) createFragment;
                    // The arguments bundle is empty; everything the request needs comes from this
                    // activity through onPrepareRequestParams.
                    taskFragment.setArguments(arguments);
                    taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, "TaskFragment");
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item id goes to the default handling; this id finishes the activity and
        // reports the event as consumed.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
