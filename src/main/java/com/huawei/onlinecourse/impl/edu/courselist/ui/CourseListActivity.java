/*
 * Shows one logic class: a header with its description, organization and join or resume actions,
 * and below it the class's series as expandable groups of sections that can be filtered by
 * subject. onCreate binds the layout, creates LogicDetailViewModel and registers this activity as
 * its callback, wires click handlers and LiveData observers, and only then reads the launch
 * request so that loading starts with everything in place. The view model reports back through
 * onDetailLoaded, onSeriesLoaded, onErrorCode, onErrorMessage and onLoadFinished. The fields
 * logicClassId and groupId are set at launch, overwritten when details arrive, and read by reloads
 * and menu actions. Size and scroll adjustments wait for pre-draw or global layout passes because
 * they need measured views.
 */
package com.huawei.onlinecourse.impl.edu.courselist.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.quicknotekit.ActionButtonBinding;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.BaseCourseListBinding;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CommonResponse;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseListResumeCourseBinding;
import com.huawei.appgallery.quicknotekit.CourseListViewModel;
import com.huawei.appgallery.quicknotekit.LogicDetailViewModel;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.EndCourseDialogHelper;
import com.huawei.appgallery.quicknotekit.ItemDataBinding;
import com.huawei.appgallery.quicknotekit.LogicDetailBinding2;
import com.huawei.appgallery.quicknotekit.LoginChecker;
import com.huawei.appgallery.quicknotekit.QuickNoteFooterBinding;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SeriesSectionAdapter;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.CourseListActivityProtocol;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.CourseOrgInfoActivityProtocol;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.ICourseListActivityProtocol;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.edu.util.CourseManagerUtil;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.uikit.hwexpandablerecyclerview.widget.HwExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the alias logicClassDetail with ICourseListActivityProtocol; the activity is
 * both the view model's Callback2 and the custom action bar's click listener.
 */
@ActivityDefine(alias = "logicClassDetail", protocol = ICourseListActivityProtocol.class)
public class CourseListActivity extends ContractActivity<CourseListActivityProtocol> implements CourseListViewModel.Callback2, TopBarClickListener {
    private CourseCustomActionBar actionBar;
    private BaseCourseListBinding binding;
    private LogicDetailBinding2 detailBinding;
    private ItemDataBinding filterBinding;
    private ActionButtonBinding joinBinding;
    private CourseListResumeCourseBinding endBinding;
    private QuickNoteFooterBinding introBinding;
    private LogicDetailViewModel viewModel;
    private SeriesSectionAdapter adapter;
    private HwExpandableAdapter.Inventory inventory;
    private MenuPopWindow filterPopup;
    private MenuPopWindow morePopup;
    private View collapseMenuView;
    private View addLogicView;
    /**
     * True until the first detail arrives; onDetailLoaded uses it to run the orientation layout
     * pass once, while later passes come from onConfigurationChanged.
     */
    private boolean firstLoad = true;
    /**
     * Set by the brief-description pre-draw check when its last laid-out line is cut off;
     * onMultiWindowModeChanged reads it to decide whether the expand toggle has to be managed.
     */
    private boolean ellipsized;
    /**
     * Zero means unknown; reloadCourseInfo prefers this id over groupId whenever it is positive.
     */
    private long logicClassId;
    private long groupId;
    /**
     * Replaced by a fresh controller bound to loadingLayout on each resetLoadingFragment call;
     * this initial instance is only used until then.
     */
    private DefaultLoadingController loadingFragment = new DefaultLoadingController();
    private com.huawei.hmf.services.ui.a protocolProvider = com.huawei.hmf.services.ui.a.a(this);

    @Override
    public void onResult(long subjectId, String subjectName) {
        // Applies a subject chosen elsewhere to the filter state and label; unlike the in-page
        // filter popup it does not call filterBySeries itself.
        viewModel.setSelectedSubjectId(subjectId);
        viewModel.setSearchKey(subjectName);
        filterBinding.titleText.setText(subjectName);
    }

    @Override
    public void onDetailLoaded(LogicDetailInfo info) {
        // Null details are logged and dropped, leaving ids and views unchanged.
        if (info == null) {
            AppLogs.LOG.error("CourseListActivity", "refreshIntroView info is null");
            return;
        }
        // Storing both ids here means a later reload (retry, join, refresh event) asks for the
        // series by logicClassId even if the page was opened with only a groupId.
        logicClassId = info.getId();
        groupId = info.getGroupId();
        binding.setLogicDetail(info);
        if (info.getSchoolBaseInfo() != null) {
            detailBinding.courseNameText.setMaxWidth(getResources().getDimensionPixelSize(CourseDimenRes.course_ui_120_dp));
        }
        // The orientation pass runs only for the first detail; passing null makes
        // adjustLayoutForOrientation read the current configuration.
        if (firstLoad) {
            adjustLayoutForOrientation(null);
            firstLoad = false;
        }
        // Spacer height and expand toggle are recomputed on every detail load because the newly
        // bound text can change the header's height and line count.
        adjustIntroHeight();
        updateIntroLayout();
        WindowUtil.setStatusBarStyle(this, ColorResources6.transparent, ColorResources6.emui_card_panel_bg);
    }

    @Override
    public void onSeriesLoaded(List<SeriesDetailInfoV2> seriesList) {
        // An empty or null list returns early, so the previously shown groups stay on screen.
        if (ListUtils.isListEmpty(seriesList)) {
            return;
        }

        // The inventory object is created once and reused for every load.
        if (inventory == null) {
            inventory = new HwExpandableAdapter.Inventory<>();
        }

        // Clearing the adapter's current groups before rebuilding keeps a reload from adding to
        // the old groups.
        if (adapter != null && adapter.getInventory() != null && adapter.getInventory().getGroups() != null) {
            adapter.getInventory().getGroups().clear();
        }

        // Each group is keyed by the series' position in seriesList and series without sections
        // are skipped, so indices can have gaps: series A (3 sections), B (none), C (2) yield
        // groups 0 and 2 only, each expanded with the series as header and its sections as
        // children.
        for (int groupIndex = 0; groupIndex < seriesList.size(); groupIndex++) {
            if (!ListUtils.isListEmpty(seriesList.get(groupIndex).getSectionList())) {
                HwExpandableAdapter.InventoryGroup inventoryGroup = inventory.newGroup(groupIndex);
                inventoryGroup.setHeaderItem(seriesList.get(groupIndex));
                inventoryGroup.addItems(seriesList.get(groupIndex).getSectionList());
                inventoryGroup.setExpanded(true);
            }
        }

        // The first non-empty load installs the adapter with stable ids; later loads only refresh
        // its detail info and hand it the rebuilt inventory.
        if (adapter == null) {
            adapter = new SeriesSectionAdapter(this, inventory);
            adapter.setHasStableIds(true);
            adapter.setLogicDetailInfo(viewModel.getLogicDetail());
            binding.courseRecyclerView.setAdapter(adapter);
        } else {
            adapter.setLogicDetailInfo(viewModel.getLogicDetail());
            adapter.updateInventory(inventory);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        if (loadingFragment != null) {
            loadingFragment.showError(errorCode, true);
        }
    }

    @Override
    public void onErrorMessage(String message) {
        // A server message is shown through the view model's not-exist dialog, together with the
        // current groupId.
        viewModel.showNotExistDialog(this, groupId, message);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In multi-window mode the action bar's status bar area is hidden; the orientation pass
        // then re-runs with the new configuration.
        super.onConfigurationChanged(newConfig);
        if (actionBar != null) {
            actionBar.setStatusBarVisible(!ScreenUiHelper.isInMultiWindow(this));
        }
        adjustLayoutForOrientation(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, since window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, ColorResources6.transparent, ColorResources6.emui_white);
        ActivityInitializer.init(this);
        binding = (BaseCourseListBinding) DataBindingUtil.setContentView(this, CourseLayoutRes.course_activity_course_list);
        viewModel = new ViewModelProvider(this).get(LogicDetailViewModel.class);
        viewModel.setCallback(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        detailBinding = binding.logicDetailLayout;
        filterBinding = binding.filterLayout;
        joinBinding = binding.joinLayout;
        endBinding = binding.resumeLayout;
        introBinding = binding.introLayout;

        // Order matters: initActionBar creates collapseMenuView and addLogicView, which the
        // observers in bindListeners touch, and initProtocol, which may start loading, runs last.
        initActionBar();
        bindListeners();
        initProtocol();
        binding.courseRecyclerView.setScrollTopEnable(false);
        binding.courseRecyclerView.setAdaptOverScrollEnabled(false);
        binding.courseRecyclerView.enableOverScroll(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePopups();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        AppLogs.LOG.debug("CourseListActivity", "onMultiWindowModeChanged isInMultiWindowMode is" + isInMultiWindowMode);
        // Only a description found to be cut off has a toggle to manage. Entering multi-window
        // collapses back to the brief text with the arrow reset and hides the toggle; leaving
        // multi-window shows the toggle again without expanding. Any open subject popup is closed
        // on every multi-window change.
        if (ellipsized) {
            if (isInMultiWindowMode) {
                detailBinding.briefDescText.setVisibility(View.VISIBLE);
                detailBinding.fullDescText.setVisibility(View.GONE);
                detailBinding.expandTipText.setText(getString(StringRes2.course_edu_expand_tips));
                detailBinding.expandArrow.setRotation(0);
                adjustIntroHeight();
            }
            detailBinding.expandLayout.setVisibility(isInMultiWindowMode ? View.GONE : View.VISIBLE);
        }
        if (filterPopup != null && filterPopup.getPopupWindow().isShowing()) {
            filterPopup.getPopupWindow().dismiss();
        }
    }

    @Override
    public void onShareClick() {
        // Sharing needs loaded details; without them the click is logged and ignored. The share
        // dialog receives the numeric id, the display id and the type.
        if (viewModel == null) {
            AppLogs.LOG.error("CourseListActivity", "onShareClick -> viewModel is null");
            return;
        }
        if (viewModel.getLogicDetail() == null) {
            AppLogs.LOG.error("CourseListActivity", "onShareClick -> info is null");
            return;
        }
        String id = viewModel.getLogicDetail().getDisplayId();
        CourseJumpUtil.jumpShareDialog(this, viewModel.getLogicDetail().getId(), id, viewModel.getLogicDetail().getType());
    }

    @Override
    public void onLoadFinished() {
        if (loadingFragment != null) {
            loadingFragment.hide();
        }
    }

    /**
     * Each call builds a new controller, after hiding the old one if it was still showing, binds
     * it to loadingLayout and makes it visible; tapping it retries through reloadCourseInfo.
     */
    public void resetLoadingFragment() {
        if (loadingFragment != null && loadingFragment.isShowing()) {
            loadingFragment.hide();
            loadingFragment = null;
        }
        loadingFragment = new DefaultLoadingController(false);
        loadingFragment.reset();
        loadingFragment.bindViews(binding.loadingLayout);
        loadingFragment.setClickListener(view -> reloadCourseInfo());
        loadingFragment.setRootVisibility(View.VISIBLE);
    }

    /**
     * Called from onDestroy so that neither popup stays open on a destroyed activity.
     */
    private void releasePopups() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    private void reloadCourseInfo() {
        // The loading view is shown first; the series request uses logicClassId when known, else
        // class details are fetched by groupId; with neither positive only the loading view is
        // reset.
        resetLoadingFragment();
        if (logicClassId > 0) {
            viewModel.loadSeriesDetail(logicClassId, 1);
        } else if (groupId > 0) {
            viewModel.loadClassDetail(groupId);
        }
    }

    /**
     * 根据锚点视图的位置和课程简介卡片的高度调整占位视图的高度
     */
    private void adjustIntroHeight() {
        // Runs once on the next pre-draw, when the header has been measured, then removes itself.
        // The spacer height is the anchor's screen top plus its height, the header height and
        // 25dp: with top 200px, anchor 48px, header 600px and density 3 it becomes 200 + 48 + 600
        // + 75 = 923px.
        detailBinding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                binding.anchorView.getLocationOnScreen(location);
                int top = location[1];
                int tabLayoutHeight = binding.anchorView.getHeight();
                int viewPagerHeight = detailBinding.getRoot().getHeight();
                int filterHeight = DensityConverter.dpToPx(CourseListActivity.this, 25.0F);
                int height = top + tabLayoutHeight + viewPagerHeight + filterHeight;

                ViewGroup.LayoutParams layoutParams = binding.headerSpaceView.getLayoutParams();
                layoutParams.height = height;
                binding.headerSpaceView.setLayoutParams(layoutParams);

                detailBinding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame, so the next one is drawn with the new spacer
                // height.
                return false;
            }
        });
    }

    private void updateIntroLayout() {
        // Only the description view that is currently visible is measured, on its next pre-draw.
        if (detailBinding.briefDescText.getVisibility() == View.VISIBLE) {
            detailBinding.briefDescText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = detailBinding.briefDescText.getLineCount();
                    String text = detailBinding.briefDescText.getText().toString();
                    // The text counts as cut off when its last laid-out line has ellipsized
                    // characters; a missing Layout counts as not cut off. The toggle appears only
                    // for at least two lines of non-empty, cut-off text outside multi-window mode,
                    // which is only checked from API 24, where isInMultiWindowMode exists.
                    ellipsized = detailBinding.briefDescText.getLayout() != null && detailBinding.briefDescText.getLayout().getEllipsisCount(lineCount - 1) > 0;
                    if (lineCount >= 2 && !StringUtils2.isEmpty(text) && ellipsized && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode())) {
                        detailBinding.expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        detailBinding.expandLayout.setVisibility(View.GONE);
                    }
                    detailBinding.briefDescText.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }

        if (detailBinding.fullDescText.getVisibility() == View.VISIBLE) {
            detailBinding.fullDescText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = detailBinding.fullDescText.getLineCount();
                    String text = detailBinding.fullDescText.getText().toString();
                    // With the full text shown, the toggle stays for more than two lines so the
                    // user can collapse it again.
                    if (lineCount > 2 && !StringUtils2.isEmpty(text)) {
                        detailBinding.expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        detailBinding.expandLayout.setVisibility(View.GONE);
                    }
                    detailBinding.fullDescText.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
        // The action bar title follows the loaded name; its visibility is driven by scrolling in
        // bindListeners.
        if (viewModel.getLogicDetail() != null) {
            actionBar.setTitle(viewModel.getLogicDetail().getName());
        }
    }

    private void bindListeners() {
        // The toggle swaps brief and full text, turns the arrow 180 degrees and switches the tip
        // text, then recomputes the spacer because the header height changed.
        detailBinding.expandLayout.setOnClickListener(view -> {
            if (detailBinding.briefDescText.getVisibility() == View.VISIBLE) {
                detailBinding.briefDescText.setVisibility(View.GONE);
                detailBinding.fullDescText.setVisibility(View.VISIBLE);
                detailBinding.expandArrow.setRotation(180);
                detailBinding.expandTipText.setText(getString(StringRes2.course_edu_collapse_tips));
            } else {
                detailBinding.briefDescText.setVisibility(View.VISIBLE);
                detailBinding.fullDescText.setVisibility(View.GONE);
                detailBinding.expandTipText.setText(getString(StringRes2.course_edu_expand_tips));
                detailBinding.expandArrow.setRotation(0);
            }
            adjustIntroHeight();
        });

        filterBinding.rootLayout.setOnClickListener(view -> showFilterPopup());

        binding.addSectionView.setOnClickListener(new ClickDebounceListener(view -> showCourseDetailDialog()));

        // The title text is either fully shown or fully hidden, depending on how the two values
        // passed to the scroll listener compare.
        binding.scrollLayout.setOnScrollChangedListener((deltaX, deltaY) -> actionBar.getTitleTxtView().setAlpha(deltaX >= deltaY ? 1.0f : 0.0f));

        // Joining goes through CourseManagerUtil; null or failed responses are ignored. Return
        // code 0 reloads only for special courses; one specific code marks the course as finished
        // by setting the tip text and message, which the joinTipText observer below turns into a
        // disabled button; another specific code also reloads; all other codes do nothing.
        joinBinding.actionButton.setOnClickListener(new ClickDebounceListener(view -> new CourseManagerUtil().joinLogicClass(this, logicClassId, true).addOnCompleteListener((CompleteCallback<CommonResponse>) response -> {
            if (response != null && response.isSuccessful() && response.getResult() != null) {
                if (response.getResult().getRtnCode() == 0) {
                    if (!viewModel.isSpecialCourse()) {
                        return;
                    }
                } else if (response.getResult().getRtnCode() == 1076106039) {
                    viewModel.getJoinTipText().setValue(getApplication().getResources().getString(StringRes2.course_edu_course_finished_tips));
                    viewModel.getJoinTipMessage().setValue(getApplication().getResources().getString(StringRes2.course_edu_join_finished_course_text_tips));
                    return;
                } else if (response.getResult().getRtnCode() != 1076106037) {
                    return;
                }

                reloadCourseInfo();
            }
        })));
        endBinding.resumeButton.setOnClickListener(new ClickDebounceListener(view -> resumeCourse()));
        // Tapping either the organization logo or the name opens the organization page, which only
        // happens once details with school info are bound.
        detailBinding.orgLogoView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openOrgInfo();
            }
        });
        detailBinding.orgNameView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openOrgInfo();
            }
        });
        binding.courseRecyclerView.setHasFixedSize(true);
        // These observers map view-model flags to visibility: creator actions show addLogicView,
        // student actions show the more-menu button, and multiple series show the subject filter.
        viewModel.getCreatorActionsVisible().observe(this, isVisible -> addLogicView.setVisibility(isVisible ? View.VISIBLE : View.GONE));

        viewModel.getStudentActionsVisible().observe(this, isVisible -> collapseMenuView.setVisibility(isVisible ? View.VISIBLE : View.GONE));

        // The join button is disabled only while the tip text equals the finished-course string,
        // and re-enabled for any other value.
        viewModel.getJoinTipText().observe(this, tipText -> {
            if (StringUtils2.equalsNullSafe(tipText, getString(StringRes2.course_edu_course_finished_tips))) {
                joinBinding.actionButton.setEnabled(false);
            } else {
                joinBinding.actionButton.setEnabled(true);
            }
        });

        viewModel.getMultiSeriesVisible().observe(this, isVisible -> filterBinding.rootLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE));

        // Any post on this channel triggers a full reload, whatever Boolean it carries.
        LiveDataEventBus.getTypedChannel("REFRESH_COURSE_LIST_TYPE", Boolean.class).observe(this, refresh -> reloadCourseInfo());
    }

    private void resumeCourse() {
        // Restoring needs a logged-in user; after the restore dialog completes, this page reloads
        // and the home and ended course lists are told to refresh.
        LoginChecker.checkLogin(this, isConfirmed -> {
            if (isConfirmed) {
                EndCourseDialogHelper.INSTANCE.showEndCourseDialog(this, "RESTORECOURSE", logicClassId, () -> {
                    reloadCourseInfo();
                    LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_END_COURSE_LIST").postValue(true);
                });
            }
        });
    }

    private void showFilterPopup() {
        // Each tap builds a new popup from the current subject items. The selected index maps back
        // into menuList to set the search key and subject id, update the label and filter the
        // series.
        ArrayList<PopupMenuItem> menuList = viewModel.createSubjectMenuItems();
        filterPopup = new MenuPopWindow(this, menuList, seriesKitType -> {
            viewModel.setSearchKey(menuList.get(seriesKitType).getMenuName());
            viewModel.setSelectedSubjectId(menuList.get(seriesKitType).getId());
            filterBinding.titleText.setText(viewModel.getSearchKey());
            viewModel.filterBySeries(viewModel.getSelectedSubjectId(), true);
        });

        filterPopup.build();
        filterPopup.showAtOffset(filterBinding.titleText, 0, 0);

        // The popup is shown first and its height is then capped at half the screen; measure(0, 0)
        // uses unspecified specs to get the natural height. On a 2400px screen the cap is 1200px,
        // so content measuring 1500px is limited to 1200px while 800px keeps WRAP_CONTENT.
        int maxHeight = UiHelper.getScreenHeight(this) / 2;
        filterPopup.getPopupWindow().getContentView().measure(0, 0);
        int height = filterPopup.getPopupWindow().getContentView().getMeasuredHeight();

        ViewGroup.LayoutParams params = filterPopup.getPopupWindow().getContentView().getLayoutParams();
        if (height <= maxHeight) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = maxHeight;
        }
        filterPopup.getPopupWindow().getContentView().setLayoutParams(params);
    }

    private void showMoreMenu() {
        // The more menu is rebuilt from the current action items on each tap and only shown while
        // the activity is not finishing and the anchor exists.
        ArrayList<PopupMenuItem> menuList = viewModel.createActionMenuItems();
        morePopup = new MenuPopWindow(this, menuList, seriesKitType -> handleMoreMenuEvent(menuList.get(seriesKitType).getMenuName()));
        morePopup.build();
        if (!isFinishing() && !morePopup.isShowing() && collapseMenuView != null) {
            morePopup.showAtAnchor(collapseMenuView);
        }
    }

    /**
     * Dispatches by comparing the chosen label with localized strings. Share, resume, exit and
     * delete act directly and return; theme management, update and finish are set up as callbacks
     * that run only after the login check at the end. An unknown label does nothing.
     */
    private void handleMoreMenuEvent(String menuName) {
        LoginChecker.Callback isConfirmed;
        if (viewModel == null) {
            AppLogs.LOG.error("CourseListActivity", "handleMoreMenuEvent -> model is null");
            return;
        }
        if (viewModel.getLogicDetail() == null) {
            AppLogs.LOG.error("CourseListActivity", "handleMoreMenuEvent -> info is null");
            return;
        }

        if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_theme_management_tips))) {
            isConfirmed = isConfirm -> {
                if (isConfirm) {
                    // Subject management opens only for a creator or teacher; anyone else gets a
                    // no-rights toast.
                    if (viewModel.isCreatorOrTeacher()) {
                        if (viewModel.getLogicDetail() != null) {
                            CourseJumpUtil.jumpCourseSubjectManage(this, viewModel.getLogicDetail().getRole(), logicClassId);
                        }
                    } else {
                        ToastHelper.showToast(getString(StringRes2.course_user_do_not_have_rights));
                    }
                }
            };
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_share_course_tips))) {
            onShareClick();
            return;
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_update_course_tips))) {
            isConfirmed = isConfirm -> {
                if (isConfirm && viewModel.getLogicDetail() != null) {
                    CourseJumpUtil.jumpModifyCourse(logicClassId, viewModel.getLogicDetail().getName(), viewModel.getLogicDetail().getDescription(), this);
                }
            };
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_finish_course_tips))) {
            isConfirmed = isConfirm -> {
                if (isConfirm) {
                    EndCourseDialogHelper.INSTANCE.showEndCourseDialog(this, "ENDCOURSE", logicClassId, () -> {
                        reloadCourseInfo();
                        LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
                        LiveDataEventBus.getChannel("REFRESH_END_COURSE_LIST").postValue(true);
                        // After ending the course, details of type 1 are set to status 2 locally
                        // and passed to the dynamic page refresh.
                        LogicDetailInfo info = viewModel.getLogicDetail();
                        if (info != null && info.getType() == 1) {
                            info.setLogicClassStatus(2);
                            CourseJumpUtil.refreshDynamicPageInfo(info);
                        }
                    });
                }
            };
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_resume_course_tips))) {
            resumeCourse();
            return;
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_exit_course_tips))) {
            new CourseManagerUtil().showQuitLogicClassTipDialog(this, logicClassId, true);
            return;
        } else if (StringUtils2.equalsNullSafe(menuName, getString(StringRes2.course_edu_del_course_tips))) {
            if (viewModel.getLogicDetail() == null) {
                return;
            }
            // Deleting passes the course type to the dialog; on completion the ended course list
            // is refreshed and this page closes.
            EndCourseDialogHelper.INSTANCE.showEndCourseDialog(this, "DELETECOURSE", logicClassId, viewModel.getLogicDetail().getType(), () -> {
                LiveDataEventBus.getChannel("REFRESH_END_COURSE_LIST").postValue(true);
                finish();
            });
            return;
        } else {
            return;
        }

        LoginChecker.checkLogin(this, isConfirmed);
    }

    private void showCourseDetailDialog() {
        // Adding a section needs a logged-in user; the create or edit screen receives the current
        // details along with the active subject id and search key.
        LoginChecker.checkLogin(this, confirmed -> {
            if (confirmed) {
                CourseJumpUtil.jumpCreateOrEditSection(CourseListActivity.this, logicClassId, viewModel.getLogicDetail(), viewModel.getSelectedSubjectId(), viewModel.getSearchKey());
            }
        });
    }

    private void adjustLayoutForOrientation(Configuration newConfig) {
        if (newConfig == null) {
            newConfig = getResources().getConfiguration();
        }
        // In landscape the intro pane is scrolled once layout has settled: the listener removes
        // itself on the first global layout and posts the work so it runs after that pass. The
        // offset is the footer's bottom minus the list top on screen: a footer at 900px with 120px
        // height and a list top at 700px gives 320px; zero or negative values scroll to 0.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    binding.scrollLayout.post(() -> {
                        binding.scrollLayout.enableNestedScroll();
                        int[] introDetailLocation = new int[2];
                        introBinding.footerLayout.getLocationOnScreen(introDetailLocation);
                        int[] introListLocation = new int[2];
                        binding.listTopView.getLocationOnScreen(introListLocation);
                        int scrollY = introDetailLocation[1] + introBinding.footerLayout.getHeight() - introListLocation[1];
                        introBinding.scrollView.scrollTo(0, scrollY <= 0 ? 0 : scrollY);
                    });
                }
            });
        } else {
            // Portrait resets the intro scroll and turns nested scrolling off, undoing the
            // landscape setup.
            introBinding.scrollView.scrollTo(0, 0);
            binding.scrollLayout.disableNestedScroll();
        }
    }

    private void initActionBar() {
        // The window's own action bar is hidden in favour of the custom bar found in the layout.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        actionBar = findViewById(ViewIds8.course_action_bar);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setCollapseVisible(View.VISIBLE);
        collapseMenuView = actionBar.findViewById(ViewIds8.collapse_menu);
        collapseMenuView.setOnClickListener(new ClickDebounceListener(view -> showMoreMenu()));
        actionBar.setCourseActionbarClickListener(this);
        actionBar.getMenuExtendLayout().setVisibility(View.VISIBLE);
        // Because a root is passed, inflate attaches the layout to the menu extend layout and
        // returns that parent, so addLogicView, its click handler and the creator-actions
        // visibility apply to the whole extend area.
        addLogicView = LayoutInflater.from(this).inflate(CourseLayoutRes.course_list_add_logic_view, actionBar.getMenuExtendLayout());
        addLogicView.setOnClickListener(new ClickDebounceListener(view -> showCourseDetailDialog()));
        if (actionBar != null) {
            actionBar.setStatusBarVisible(!ScreenUiHelper.isInMultiWindow(this));
        }
    }

    /**
     * Loads the page from the detail info, the logic class id or the group id passed in.
     */
    private void initProtocol() {
        // Launch data comes either from the request or, without one, from the protocol provider,
        // which supplies a page index and groupId but no logicClassId.
        CourseListActivityProtocol protocol = getProtocol();
        if (protocol != null && protocol.getRequest() != null) {
            logicClassId = protocol.getRequest().getLogicClassId();
            groupId = protocol.getRequest().getGroupId();
            viewModel.setLogicDetail(protocol.getRequest().getInfo());
        } else {
            ICourseListActivityProtocol selfProtocol = (ICourseListActivityProtocol) protocolProvider.a();
            if (selfProtocol != null) {
                viewModel.setPageIndex(selfProtocol.getType());
                groupId = selfProtocol.getGroupId();
            }
        }

        // Prefilled details are shown directly without a request, and groupId is taken from them.
        // With no details and no ids the page closes; with only groupId the class details are
        // requested; otherwise the series load by logicClassId.
        if (viewModel.getLogicDetail() != null) {
            AppLogs.LOG.debug("CourseListActivity", "init page by search course");
            resetLoadingFragment();
            groupId = viewModel.getLogicDetail().getGroupId();
            viewModel.onDataLoaded(viewModel.getLogicDetail());
            onLoadFinished();
        } else if (logicClassId == 0) {
            AppLogs.LOG.debug("CourseListActivity", "logicClassId is 0");
            if (groupId == 0) {
                AppLogs.LOG.debug("CourseListActivity", "do finish");
                finish();
                return;
            }
            AppLogs.LOG.debug("CourseListActivity", "request classId by groupId");
            resetLoadingFragment();
            viewModel.loadClassDetail(groupId);
        } else {
            reloadCourseInfo();
        }
    }

    public void openOrgInfo() {
        // Starts the organization activity only when the bound details carry school info, and
        // passes that info in the protocol.
        if (binding != null && binding.getLogicDetail() != null && binding.getLogicDetail().getSchoolBaseInfo() != null) {
            CourseOrgInfoActivityProtocol protocol = new CourseOrgInfoActivityProtocol();
            protocol.setSchoolBaseInfo(binding.getLogicDetail().getSchoolBaseInfo());
            ActivityUtil.startActivity("course.org.info.activity", this, protocol);
        }
    }
}
