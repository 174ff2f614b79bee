/*
 * Runs the homework home screen: a sub-tab pager with a pending list and an all-homework list, a
 * class picker above them, a floating button that opens a create dialog, and a three-step guiding
 * bubble sequence. onCreate wires the views, popups and the two fragments, reads a group id from
 * the activity protocol and registers with EventBus. When loadClassList succeeds, the fetched
 * class list gets a leading all-classes entry. If a group id was passed, loadClassIdByGroup
 * resolves it to a class that is then selected; otherwise the default state is shown. The selected
 * class id and homework type are passed to the fragments, and a refresh event makes onResume
 * reload both lists with them.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.onlinecourse.api.view.IJobMainActivityProtocol;
import com.huawei.onlinecourse.api.view.IJobMainActivityResult;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.request.GetAvailableClassListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.GetAvailableClassListResponse;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkGuideConfig;
import com.huawei.onlinecourse.impl.homework.view.dialog.CreateDialog;
import com.huawei.onlinecourse.impl.homework.view.fragment.AllHomeWorkFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.PendingHomeWorkFragment;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.client.GetClassIdRequest;
import com.huawei.onlinecourse.impl.service.client.GetClassIdResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.onlinecourse.impl.support.ui.GroupMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.HomeTabMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.hwfloatingbutton.widget.HwFloatingButton;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityDefine(alias = "jobMainActivity", protocol = IJobMainActivityProtocol.class,
        result = IJobMainActivityResult.class)
public class JobMainActivity extends ContractLimitScreenActivity implements View.OnClickListener {
    private static final String TAG = "JobMainActivity";

    /**
     * Role value that, like TEACHER_ROLE, lets the floating create button show for a selected
     * class.
     */
    private static final String CLASS_ROLE = "creator";

    private static final String TEACHER_ROLE = "teacher";

    /**
     * A class with this status never shows the create button, whatever the role.
     */
    private static final int CLASS_STATUS_BANNED = 2;
    /**
     * Only classes with this status are requested by loadClassList.
     */
    private static final int CLASS_STATUS_ACTIVE = 3;

    /**
     * Positions in the type popup; onTypeSelected and onResume treat any other position as the
     * student-role filter.
     */
    private static final int TYPE_ALL_HOMEWORK = 0;
    private static final int TYPE_ADMIN_HOMEWORK = 1;

    /**
     * Remembered so onResume can reload the all-homework list with the same role filter the user
     * last picked.
     */
    private int selectedType = TYPE_ALL_HOMEWORK;
    private ActivityProtocolHolder protocolHolder = ActivityProtocolHolder.from(this);
    private HwSubTab pendingTab;
    private HwSubTab allTab;

    private HwTextView spinnerView;

    private HwSubTabWidget subTabWidget;

    private ViewPager viewPager;

    private CourseCustomActionBar actionBar;

    private HwSubTabFragmentPagerAdapter adapter;

    /**
     * Guiding bubbles are shown in order one, two, three through the next-step buttons, and any of
     * them can be dismissed.
     */
    private HwBubbleLayout guidingOne;
    private HwBubbleLayout guidingTwo;
    private HwBubbleLayout guidingThree;

    private HwTextView nextStepOne;
    private HwTextView nextStepTwo;
    private HwTextView knownGuidingOne;
    private HwTextView knownGuidingTwo;
    private HwTextView knownGuidingThree;

    private HwImageView templateIcon;
    private HwFloatingButton floatingButton;

    private AllHomeWorkFragment allHomeWorkFragment;
    private PendingHomeWorkFragment pendingHomeWorkFragment;
    /**
     * Created on first use and reused, so its listener is attached only once.
     */
    private CreateDialog createDialog;
    private MenuPopWindow classPopup;

    private MenuPopWindow typePopup;

    /**
     * Currently selected class; it is passed to both fragments and to the create flows started by
     * CreateDialogListener.
     */
    private long classId;
    /**
     * Group id from the protocol; 0 means none was given, and no class lookup is made.
     */
    private long groupId;

    private String className;

    /**
     * Null until loadClassList succeeds; after initClassSpinner, index 0 holds the synthetic
     * all-classes entry and the popup positions match list indexes.
     */
    List<GroupInfoBean> groupList;

    /**
     * Set by the EventBus handler and consumed once in onResume.
     */
    private boolean requireRefresh = false;

    /**
     * Applies the class at this popup position: the spinner text, the create button and both
     * fragments' class filters. The button starts hidden and is shown only for teacher or creator
     * roles or the all-classes entry at 0, and never for a banned class. For example, a
     * student-role class at position 2 leaves it hidden.
     */
    private void selectClass(int location) {
        className = groupList.get(location).getName();
        spinnerView.setText(className);
        floatingButton.setVisibility(View.GONE);
        if ((TextUtils.equals(groupList.get(location).getRole(), TEACHER_ROLE) || TextUtils.equals(
                groupList.get(location).getRole(), CLASS_ROLE) || location == 0)
                && groupList.get(location).getClassStatus() != CLASS_STATUS_BANNED) {
            floatingButton.setVisibility(View.VISIBLE);
        }
        // className is kept alongside classId because the editor flow passes both on.
        classId = groupList.get(location).getId();
        allHomeWorkFragment.filterByClass(classId);
        pendingHomeWorkFragment.setClassId(classId);
    }

    /**
     * Sends the selected class's id and the protocol group id, both as strings, to the click
     * report.
     */
    private void reportClassBubble(int location) {
        String smartGroupId = String.valueOf(groupId);
        String logicId = String.valueOf(groupList.get(location).getId());
        OnlineCourseBiReport.reportClickGroupBubble(logicId, smartGroupId);
    }

    /**
     * If the protocol is missing, groupId stays 0, so loadClassList falls back to the default
     * state.
     */
    private void readIntentExtras() {
        IJobMainActivityProtocol protocol = (IJobMainActivityProtocol) protocolHolder.getProtocol();
        if (protocol == null) {
            return;
        }

        groupId = protocol.getGroupId();

        // An entry with no group id is reported as a plain entry to homework.
        if (groupId == 0) {
            OnlineCourseBiReport.reportEnterHomework();
        }
    }

    /**
     * Fallback used on every failed lookup. It shows the spinner and create button and resets the
     * pending fragment's class to 0L, but it leaves classId and the spinner text unchanged.
     */
    private void showDefaultState() {
        if (spinnerView != null) {
            spinnerView.setVisibility(View.VISIBLE);
        }
        floatingButton.setVisibility(View.VISIBLE);
        if (pendingHomeWorkFragment != null) {
            pendingHomeWorkFragment.setClassId(0L);
        }
    }

    /**
     * Drops every fragment the manager already holds before the pager adapter is built, so only
     * the new pending and all fragments are attached.
     */
    private void removeAllFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (ListUtils.isListEmpty(fragmentList)) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            beginTransaction.remove(fragment);
        }
        // commitNow runs the removal at once, before the adapter adds its fragments in the same
        // onCreate pass.
        beginTransaction.commitNow();
    }

    /**
     * Fills in the "step 1 of 3" and "step 2 of 3" labels of the first two bubbles, upper-cased in
     * the device locale.
     */
    private void initNextStepTexts() {
        nextStepOne.setText(getString(CourseStringRes.course_homework_next, 1, 3)
                .toUpperCase(Locale.getDefault()));
        nextStepTwo.setText(getString(CourseStringRes.course_homework_next, 2, 3)
                .toUpperCase(Locale.getDefault()));

        // The type popup is built here so that it exists before the all tab's arrow click can call
        // showTypePopup.
        ArrayList items = new HomeTabMenuFactory().buildMenuItems(this);
        typePopup = new MenuPopWindow(this, items, location -> onTypeSelected(location));
        typePopup.build();
    }

    private void showGuidingOne() {
        guidingOne.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after groupList is assigned, because it inserts the all-classes entry at index 0
     * and builds the popup from the resulting list. This keeps popup positions equal to list
     * indexes in selectClass.
     */
    private void initClassSpinner() {
        GroupInfoBean selectClass = new GroupInfoBean();
        selectClass.setName(getString(CourseStringRes.course_homework_home_menu_calssroom_all));
        groupList.add(0, selectClass);
        ArrayList items = new GroupMenuFactory().buildMenuItems(groupList);
        // A popup pick goes straight to selectClass with the same index.
        classPopup = new MenuPopWindow(this, items, location -> selectClass(location));
        classPopup.build();
        spinnerView.setOnClickListener(view -> showClassPopup());
    }

    /**
     * Creates the two tabs with their fragments; pending is added selected, and the all tab gets
     * the dropdown arrow.
     */
    private void initSubTabs() {
        pendingTab = subTabWidget.newSubTab();
        pendingTab.setText(getString(CourseStringRes.course_assigment_home_pending_tab));
        allTab = subTabWidget.newSubTab();
        allTab.setText(getString(CourseStringRes.course_assigment_home_all_tab));
        allHomeWorkFragment = new AllHomeWorkFragment();
        pendingHomeWorkFragment = new PendingHomeWorkFragment();
        removeAllFragments();
        // onPageScrolled is overridden so the tab indicator follows the pager's scroll offset.
        adapter = new HwSubTabFragmentPagerAdapter(JobMainActivity.this, viewPager,
                subTabWidget) {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                subTabWidget.setIsViewPagerScroll(true);
                subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
            }
        };
        adapter.addSubTab(pendingTab, pendingHomeWorkFragment, null, true);
        adapter.addSubTab(allTab, allHomeWorkFragment, null, false);
        // The adapter has just added the all tab as index 1, which is the view setupSubTabArrow
        // decorates.
        setupSubTabArrow(allTab);
    }

    /**
     * Anchored to the tab view at index 1 and skipped while already showing, so repeated clicks do
     * not stack popups.
     */
    private void showTypePopup() {
        if (!typePopup.isShowing()) {
            typePopup.showAtOffset(subTabWidget.getSubTabViewAt(1), 0.0F, 0.0F);
        }
    }

    private void showClassPopup() {
        if (!classPopup.isShowing()) {
            classPopup.showAtOffset(spinnerView, 0.0F, 0.0F);
        }
    }

    private void showCreateDialog() {
        if (createDialog == null) {
            createDialog = new CreateDialog();
            createDialog.setListener(new CreateDialogListener());
        }
        createDialog.show(getSupportFragmentManager(), createDialog.getClass()
                .getSimpleName());
    }

    /**
     * Works on the tab view at index 1 whatever subTab is passed; subTab is only used to select
     * that tab.
     */
    private void setupSubTabArrow(HwSubTab subTab) {
        Drawable drawable = getResources().getDrawable(DrawableRes.ic_public_spinner_small);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subTabWidget.getSubTabViewAt(1)
                .setCompoundDrawables(null, null, drawable, null);
        subTabWidget.getSubTabViewAt(1)
                .setCompoundDrawablePadding(8);
        subTabWidget.getSubTabViewAt(1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first click on an unselected all tab only selects it; once it is
                        // selected, a further click opens the type popup. Either click is
                        // reported.
                        if (subTabWidget.getSelectedSubTabPostion() == 1) {
                            showTypePopup();
                        } else {
                            subTabWidget.selectSubTab(subTab);
                        }
                        OnlineCourseBiReport.reportClickHomeWorkAll();
                    }
                });
    }

    /**
     * Looks for the class id in groupList; on the first match it shows the spinner, selects and
     * reports that index, and stops. With no list or no match, the default state is shown instead.
     */
    private void selectClassById(long classId) {
        if (!ListUtils.isListEmpty(groupList)) {
            for (int i = 0; i < groupList.size(); i++) {
                if (classId == groupList.get(i)
                        .getId()) {
                    if (spinnerView != null) {
                        spinnerView.setVisibility(View.VISIBLE);
                    }
                    selectClass(i);
                    reportClassBubble(i);
                    return;
                }
            }
        }
        showDefaultState();
    }

    private void initCustomerActionBar() {
        actionBar = findViewById(CourseIdRes.custombar);
        actionBar.setSubPageTitle(getString(CourseStringRes.course_homework_title), true);
        actionBar.setCourseActionbarClickListener(this);
    }

    /**
     * Looks up every view and routes the guide and template buttons to onClick; the create button
     * opens the dialog directly.
     */
    private void initView() {
        spinnerView = (HwTextView) findViewById(CourseIdRes.hwspinner_normal);
        subTabWidget = (HwSubTabWidget) findViewById(CourseIdRes.subTabLayout);
        viewPager = (ViewPager) findViewById(CourseIdRes.viewpager);
        guidingOne = findViewById(CourseIdRes.guiding_one);
        guidingTwo = findViewById(CourseIdRes.guiding_two);
        guidingThree = findViewById(CourseIdRes.guiding_three);
        knownGuidingOne = (HwTextView) findViewById(CourseIdRes.tv_kown_guiding1);
        knownGuidingTwo = (HwTextView) findViewById(CourseIdRes.tv_kown_guiding2);
        knownGuidingThree = (HwTextView) findViewById(CourseIdRes.tv_kown_guiding3);
        nextStepOne = (HwTextView) findViewById(CourseIdRes.tv_next_step1);
        nextStepTwo = (HwTextView) findViewById(CourseIdRes.tv_next_step2);
        templateIcon = (HwImageView) findViewById(CourseIdRes.ic_template);
        floatingButton = (HwFloatingButton) findViewById(CourseIdRes.hwfloatingbutton_small_dark);
        floatingButton.setOnClickListener(view -> showCreateDialog());
        templateIcon.setOnClickListener(this);
        knownGuidingOne.setOnClickListener(this);
        knownGuidingTwo.setOnClickListener(this);
        knownGuidingThree.setOnClickListener(this);
        nextStepOne.setOnClickListener(this);
        nextStepTwo.setOnClickListener(this);
        // The first bubble appears only while the guide config is enabled; dismissing any bubble
        // in onClick turns it off.
        if (HomeworkGuideConfig.getInstance()
                .isGuideEnabled()) {
            showGuidingOne();
        }
    }

    /**
     * Reloads the all-homework list for the current class with a role filter chosen by position: 0
     * is all, 1 is teacher, anything else is student. The all tab's label changes to match.
     */
    private void onTypeSelected(int location) {
        selectedType = location;
        if (location == TYPE_ALL_HOMEWORK) {
            allHomeWorkFragment.loadHomeworks(
                    "classroom_assignment_instance|type=all" + "|role=all", classId);
            allTab.setText(getString(CourseStringRes.course_assigment_home_all_tab));
        } else if (location == TYPE_ADMIN_HOMEWORK) {
            allHomeWorkFragment.loadHomeworks(
                    "classroom_assignment_instance|type=all" + "|role=teacher", classId);
            allTab.setText(getString(CourseStringRes.course_homework_home_arrangement));
        } else {
            allHomeWorkFragment.loadHomeworks(
                    "classroom_assignment_instance|type=all" + "|role=student", classId);
            allTab.setText(getString(CourseStringRes.course_homework_home_receive));
        }
        // The tabs are removed and added again with the all tab selected, so the arrow and click
        // handling are set up again on the new index-1 view.
        subTabWidget.removeAllSubTabs();
        subTabWidget.addSubTab(pendingTab, false);
        subTabWidget.addSubTab(allTab, true);
        setupSubTabArrow(allTab);
    }

    /**
     * Asks the server for the class id of a group and selects it in groupList. This depends on
     * groupList having been filled by loadClassList first.
     */
    public void loadClassIdByGroup(long groupId) {
        final GetClassIdRequest request = new GetClassIdRequest();
        request.setGroupId(groupId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Stops if the activity can no longer be used when the reply arrives, so no views
                // are touched.
                if (ActivityUtil.isContextUnavailable(JobMainActivity.this)) {
                    CourseLog.LOG.error(TAG, "getClassListInfo ActivityDestroyed");
                    return;
                }
                if (responseBean == null) {
                    CourseLog.LOG.error(TAG, "getLogicClassInfoByGroupId -> responseBean is null");
                    showDefaultState();
                    return;
                }

                // Both the transport response code and the return code must be 0; any other value
                // falls back to the default state.
                if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    showDefaultState();
                    CourseLog.LOG.error(TAG, "getLogicClassInfoByGroupId -> request failed");
                    return;
                }

                // A successful reply of an unexpected type is treated like a failure.
                if (!(responseBean instanceof GetClassIdResponse)) {
                    showDefaultState();
                    return;
                }

                GetClassIdResponse classIdResponse = (GetClassIdResponse) responseBean;

                selectClassById(classIdResponse.getClassId());
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * The sticky subscription also receives an event that was posted before register ran in
     * onCreate; the handler only raises the flag so the reload happens in onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void createAssignmentRefresh(AssignmentRefreshEvent emptyHolder) {
        requireRefresh = true;
    }

    /**
     * Handles the template icon, the three dismiss buttons and the two next-step buttons; other
     * view ids do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == CourseIdRes.ic_template) {
            startActivity(new Intent(this, TemplateListActivity.class));
            OnlineCourseBiReport.reportClickTemplate();
            return;
        }
        // Each dismiss button hides only its own bubble but disables the guide as a whole.
        if (id == CourseIdRes.tv_kown_guiding1 || id == CourseIdRes.tv_kown_guiding3
                || id == CourseIdRes.tv_kown_guiding2) {
            if (id == CourseIdRes.tv_kown_guiding1) {
                guidingOne.setVisibility(View.GONE);
            } else if (id == CourseIdRes.tv_kown_guiding3) {
                guidingThree.setVisibility(View.GONE);
            } else {
                guidingTwo.setVisibility(View.GONE);
            }
            HomeworkGuideConfig.getInstance()
                    .setGuideEnabled(false);
        } else if (id == CourseIdRes.tv_next_step1) {
            guidingOne.setVisibility(View.GONE);
            guidingTwo.setVisibility(View.VISIBLE);
        } else if (id == CourseIdRes.tv_next_step2) {
            guidingTwo.setVisibility(View.GONE);
            guidingThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the views must exist before the popups and tabs are built, and groupId is
     * read before anything uses it. EventBus registration comes last, so a delivered event finds
     * the fragments already created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SidePaddingUtil.applyCurveSidePadding(this);
        DisplaySafeInsetsUtils.getInstance()
                .setWindowDisplaySideMode(getWindow());
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_activity_job_main);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg,
                CourseColorRes.emui_color_subbg);
        initCustomerActionBar();
        initView();
        initNextStepTexts();
        readIntentExtras();
        initSubTabs();
        EventBus.getDefault()
                .register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the class and type popups if they are still showing when the activity is destroyed.
        if (classPopup != null && classPopup.isShowing()) {
            classPopup.dismiss();
        }
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * When a refresh event arrived, both lists reload for the current classId, and the all list
     * reuses the role filter from selectedType with the same mapping as onTypeSelected. The flag
     * is then cleared so later resumes do not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Reload both lists once an assignment was created elsewhere.
        if (requireRefresh) {
            pendingHomeWorkFragment.setClassId(classId);
            if (selectedType == TYPE_ALL_HOMEWORK) {
                allHomeWorkFragment.loadHomeworks(
                        "classroom_assignment_instance|type=all" + "|role=all", classId);
            } else if (selectedType == TYPE_ADMIN_HOMEWORK) {
                allHomeWorkFragment.loadHomeworks(
                        "classroom_assignment_instance|type=all" + "|role=teacher", classId);
            } else {
                allHomeWorkFragment.loadHomeworks(
                        "classroom_assignment_instance|type=all" + "|role=student", classId);
            }
            requireRefresh = false;
        }
    }

    /**
     * Requests active classes for all roles. On success it installs the list and either resolves
     * the protocol group or shows the default state. On any failure it shows the default state and
     * a connection-failure toast.
     */
    public void loadClassList() {
        GetAvailableClassListRequest groupRequest = new GetAvailableClassListRequest();
        groupRequest.setStatus(CLASS_STATUS_ACTIVE);
        groupRequest.setRole("all");
        ServerRequestSender.sendRequest(groupRequest, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {

                if (ActivityUtil.isContextUnavailable(JobMainActivity.this)) {
                    CourseLog.LOG.error(TAG, "getClassListInfo ActivityDestroyed");
                    return;
                }
                if (responseBean instanceof GetAvailableClassListResponse &&
                        responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    GetAvailableClassListResponse response =
                            (GetAvailableClassListResponse) responseBean;
                    // groupList must be assigned before initClassSpinner and loadClassIdByGroup,
                    // which both read it.
                    groupList = response.getList();
                    initClassSpinner();
                    if (groupId != 0) {
                        loadClassIdByGroup(groupId);
                    } else {
                        showDefaultState();
                    }
                } else {
                    showDefaultState();
                    ToastHelper.makeResToast(ApplicationWrapper
                            .getInstance()
                            .getContext(), CourseStringRes.course_connect_server_fail_prompt_toast, 0)
                            .show();
                    CourseLog.LOG.error(TAG, "Get Class List failed!");
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Starts the two create flows from the dialog, each carrying the currently selected classId.
     */
    private class CreateDialogListener implements CreateDialog.ActionListener {

        /**
         * Opens the template list with title type 1 for the selected class.
         */
        @Override
        public void onFirstOption() {
            Intent intent = new Intent(JobMainActivity.this, TemplateListActivity.class);
            intent.putExtra("templateTitleType", 1);
            intent.putExtra("classID", classId);
            IntentUtils.safeStartActivity(JobMainActivity.this, intent);
        }

        /**
         * Opens the editor with editor name 1 and editor type 2, passing both the class id and its
         * display name.
         */
        @Override
        public void onSecondOption() {
            Intent intent = new Intent(JobMainActivity.this, JobEditorActivity.class);
            intent.putExtra("editorName", 1);
            intent.putExtra("classID", classId);
            intent.putExtra("className", className);
            intent.putExtra("editorType", 2);
            IntentUtils.safeStartActivity(JobMainActivity.this, intent);
        }
    }
}
