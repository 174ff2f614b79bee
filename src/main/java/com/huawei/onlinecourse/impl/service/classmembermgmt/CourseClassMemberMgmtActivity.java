/*
 * Shows one class's members in a grid and lets the user select members and delete them from the
 * class. onCreate reads a MemberPageRequest from the protocol (class id, course id, role, edit
 * flag, expected member count) and shows a loading TaskFragment. Its onPrepareRequestParams hook
 * calls loadMembers, whose response fills members and allMembers and then builds the RecyclerView
 * grid. Scrolling to the end can fetch more through requestMembers. The menu's edit entry, after a
 * permission check, switches the action bar into edit mode, where the confirm icon in the search
 * slot sends the selected ids through onSearchClick. The editMode flag and the two member lists
 * are shared across all these paths, and back leaves edit mode before it closes the page.
 */
package com.huawei.onlinecourse.impl.service.classmembermgmt;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EditPermissionChecker;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.IntegerResources;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.ui.ClassMemberAdapter;
import com.huawei.onlinecourse.impl.service.ui.bean.GridMemberBean;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.onlinecourse.impl.support.ui.ClassMemberMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CourseClassMemberMgmtActivity
        extends ContractLimitScreenActivity<CourseClassMemberProtocol>
        implements TopBarClickListener, TaskFragment.ExecuteListener, ServiceContract {

    private static final String TAG = "CourseClassMemberMgmtActivity";
    /**
     * Name of the LiveDataEventBus channel that receives true when the loaded member count differs
     * from the count the caller passed in.
     */
    private static final String MEMBER_SIZE_CHANGE = "MEMBER_SIZE_CHANGE";

    /**
     * Found in initActionBar. In edit mode its close icon acts as cancel, and its search-icon slot
     * becomes the confirm button that onSearchClick handles.
     */
    private CourseCustomActionBar actionBar;
    private View collapseMenuView;
    private ViewGroup container;
    /**
     * Built on the first menu tap and reused after that; dismissed in onDestroy.
     */
    private MenuPopWindow menuPopup;
    private long classId;
    private long courseId;
    private String role;
    /**
     * True while members can be selected. It is set from the request in onCreate and by
     * enterEditMode, and cleared by back or onSearchClick.
     */
    private boolean editMode;
    /**
     * Passed to the suspended-account dialog when a delete fails.
     */
    private boolean groupFlag;
    /**
     * Members the adapter currently shows; allMembers keeps the full loaded list so members can be
     * restored when edit mode ends.
     */
    private List<GridMemberBean> members = new ArrayList<>();
    private List<GridMemberBean> allMembers = new ArrayList<>();
    private ClassMemberAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Column count of the grid. Before the grid is built, updateItemsPerRow replaces this initial
     * 5 with a resource value.
     */
    private int itemsPerRow = 5;
    /**
     * Count supplied by the caller, compared with the loaded size in handleMembersResponse.
     */
    private int memberCount;

    /**
     * Puts the action bar into edit state: edit title, cancel icon, hidden menu button, and a
     * visible confirm icon that starts out unclickable. Returning early when actionBar or the
     * search icon is missing leaves editMode unchanged.
     */
    private void enterEditMode() {
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(
                ApplicationWrapper.getInstance().getContext()
                        .getString(CourseStringRes.course_class_manage_edit_member));
        actionBar.setCloseIconRes(DrawableRes.ic_cancel);
        actionBar.setCloseIconContentDescription(
                getResources().getString(CourseStringRes.course_create_course_cancel));
        if (collapseMenuView != null) {
            collapseMenuView.setVisibility(View.GONE);
        }
        final View searchIcon = actionBar.findViewById(CourseIdRes.search_icon);
        if (searchIcon == null) {
            return;
        }
        actionBar.findViewById(CourseIdRes.search_icon).setContentDescription(
                getString(CourseStringRes.course_exit_confirm));
        actionBar.findViewById(CourseIdRes.search_imageview).setBackground(
                ApplicationWrapper.getInstance().getContext().getResources()
                        .getDrawable(DrawableRes.ic_comfirm));
        // Only the adapter's enableClick callback below makes the confirm icon clickable again.
        searchIcon.setClickable(false);
        actionBar.setSearchIconVisible(View.VISIBLE);
        if (adapter != null) {
            adapter.setOkClickable(new ClassMemberAdapter.OkClickable() {
                @Override
                public void enableClick() {
                    searchIcon.setClickable(true);
                    actionBar.findViewById(CourseIdRes.search_imageview).setBackground(
                            ApplicationWrapper.getInstance().getContext().getResources()
                                    .getDrawable(DrawableRes.ic_comfirm));
                }
            });
            // editMode turns true only when an adapter exists. Called before the grid is built,
            // this method changes the bar but leaves the flag false, so showMembers calls it again
            // once the adapter exists.
            editMode = true;
        }
    }

    /**
     * Runs only when EditPermissionChecker reports granted: every shown member's visibility is set
     * to VISIBLE, then edit mode starts. When permission is denied, nothing changes.
     */
    private void checkAndEnterEditMode() {
        EditPermissionChecker.checkPermission(this,
                granted -> {
                    if (granted) {
                        if (adapter != null) {
                            setMembersVisibility(members, View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                        enterEditMode();
                    }
                });
    }

    /**
     * Sends the same member request as loadMembers but hands the result to appendMembers, which
     * adds to the lists instead of replacing them. On failure it shows a toast and leaves the
     * lists untouched.
     */
    private void requestMembers() {
        CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A response of another type, or a nonzero responseCode or rtnCode, counts as a
                // failure.
                if (!(responseBean instanceof CourseGetClassMemberResponse)
                        || responseBean.getResponseCode() != 0
                        || responseBean.getRtnCode_() != 0) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            CourseStringRes.course_connect_server_fail_prompt_toast,
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                CourseGetClassMemberResponse response =
                        (CourseGetClassMemberResponse) responseBean;
                appendMembers(response);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Reverses enterEditMode on the bar and resets the grid to every loaded member with no
     * selection. actionBar is used without a null check, so initActionBar must already have run.
     * editMode itself is not changed here; both callers clear it afterwards.
     */
    private void exitEditMode() {
        this.actionBar.setTitle(
                ApplicationWrapper.getInstance().getContext()
                        .getString(CourseStringRes.course_class_member));    // 切换标题
        actionBar.setCloseIconRes(DrawableRes.course_ic_appbar_back);
        actionBar.setCloseIconContentDescription(
                getResources().getString(CourseStringRes.course_click_back));
        if (collapseMenuView != null) {
            collapseMenuView.setVisibility(View.VISIBLE);
        }
        actionBar.setSearchIconVisible(View.GONE);
        if (adapter != null) {
            // Clearing first keeps members from holding allMembers twice. Beans added by
            // loadMembers are the same objects in both lists, so the visibility reset below also
            // changes them in allMembers.
            members.clear();                //清理原有成员集合
            // Empties the selected ids so a later confirm sends none of the earlier picks.
            adapter.getUserIdList().clear();    //清理选中的userId集合
            members.addAll(allMembers);    //将所有成员赋值给当前成员集合
            setMembersVisibility(members, View.INVISIBLE);    //清除选中状态
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Instead of adding to requests, which stays unchanged, this hook sends the member request
     * itself.
     */
    @Override
    public void onPrepareRequestParams(@NonNull TaskFragment fragment,
                                       @NonNull List<BaseRequestBean> requests) {
        loadMembers(fragment);
    }

    /**
     * The multi-window column count applies only when both the platform check and
     * CallRollStateChecker report multi-window; any other case uses the normal count.
     */
    private void updateItemsPerRow() {
        if (isInMultiWindowMode() && CallRollStateChecker.isInMultiWindow(this)) {
            itemsPerRow =
                    getResources().getInteger(IntegerResources.course_manage_member_item_num_multi_window);
        } else {
            itemsPerRow = getResources().getInteger(IntegerResources.course_manage_member_item_num);
        }
    }

    /**
     * First load. The fragment is passed through so handleMembersResponse can report a failure
     * status on its loading view.
     */
    private void loadMembers(@NonNull TaskFragment fragment) {
        CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (!(responseBean instanceof CourseGetClassMemberResponse)
                        || responseBean.getResponseCode() != 0
                        || responseBean.getRtnCode_() != 0) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            CourseStringRes.course_connect_server_fail_prompt_toast,
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                CourseGetClassMemberResponse response =
                        (CourseGetClassMemberResponse) responseBean;
                handleMembersResponse(fragment, response);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Replaces both lists with the response's members. A null result is ignored, and a nonzero
     * rtnCode only sets the loading view's status, without touching the lists or building the
     * grid.
     */
    private void handleMembersResponse(@NonNull TaskFragment fragment,
                                       CourseGetClassMemberResponse result) {
        if (result == null) {
            return;
        }
        if (result.getRtnCode_() != 0) {
            LoadingView loadingView = fragment != null ? (LoadingView) fragment.castTo(LoadingView.class)
                    : null;
            if (loadingView != null) {
                loadingView.setLoadingStatus(result.getResponseCode(), true);
            }
            return;
        }
        try {
            // New beans get VISIBLE in edit mode and GONE otherwise.
            int memberVisibility = (editMode ? View.VISIBLE : View.GONE);
            members.clear();
            members.addAll(convertToGridMembers(result.getClassMemberList(), memberVisibility));
            allMembers.clear();    //清理所有成员集合
            allMembers.addAll(members);
            // Example: the caller passed memberCount 12 and the server returns 11 members, so true
            // is posted on MEMBER_SIZE_CHANGE. If both counts are 12, nothing is posted.
            if (members.size() != memberCount) {
                LiveDataEventBus.getChannel(MEMBER_SIZE_CHANGE).postValue(true);
            }
        } catch (NumberFormatException e) {
            CourseLog.LOG.info(TAG, "NumberFormatException");
        }
        showMembers(result);
    }

    /**
     * Converts the list twice, so allMembers gets its own bean objects, separate from the ones
     * added to members. adapter is used without a check; the only caller is reached from the
     * scroll listener, which exists only after the adapter is built.
     */
    private void appendMembers(@NonNull CourseGetClassMemberResponse result) {
        List<GridMemberBean> nextMemberList = convertToGridMembers(result.getClassMemberList(), View.INVISIBLE);
        members.addAll(nextMemberList);
        allMembers.addAll(convertToGridMembers(result.getClassMemberList(), View.INVISIBLE));
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps each item in a GridMemberBean with the given visibility, keeping the server's order.
     * An empty input gives an empty list.
     */
    @NonNull
    private List<GridMemberBean> convertToGridMembers(@NonNull List<CourseMemberInfoItem> rawList,
                                                      int visibility) {
        List<GridMemberBean> res = new ArrayList<>();
        for (CourseMemberInfoItem m : rawList) {
            GridMemberBean memberBean = new GridMemberBean();
            memberBean.setGroupMember(m);
            memberBean.setVisibility(visibility);
            res.add(memberBean);
        }
        return res;
    }

    /**
     * A null response or an empty member list returns before anything is built, so the container
     * keeps showing its current view. The first call with members builds the grid; later calls
     * reuse the adapter and reset every member to INVISIBLE.
     */
    private void showMembers(CourseGetClassMemberResponse resp) {
        if (resp == null || ListUtils.isListEmpty(resp.getClassMemberList())) {
            return;
        }
        if (adapter != null) {
            setMembersVisibility(members, View.INVISIBLE);
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
            return;
        }
        // Removes whatever the container currently holds, such as the loading fragment's view,
        // before the grid is added.
        container.removeAllViews();
        updateItemsPerRow();
        adapter = new ClassMemberAdapter(this, members);
        recyclerView = new RecyclerView(this);
        // Vertical grid with itemsPerRow columns; onConfigurationChanged later changes the span
        // count without rebuilding the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, itemsPerRow);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The same padding dimension is applied as both start and end margin.
        layoutParams.setMarginStart((int) ApplicationWrapper.getInstance().getContext().getResources()
                .getDimension(CourseDimenRes.course_class_member_padding));
        layoutParams.setMarginEnd((int) ApplicationWrapper.getInstance().getContext().getResources()
                .getDimension(CourseDimenRes.course_class_member_padding));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // The cast works because GridLayoutManager extends LinearLayoutManager. Example: with
            // 20 items, scrolling stops with position 19 as the last visible item and children are
            // present, so the end is treated as reached.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
                    return;
                }
                LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastItemPosition = llManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastItemPosition == totalItemCount - 1) &&  childCount > 0) {
                    // resp is the response that built the grid, captured by this listener. If it
                    // had 20 members and allMembers still holds 20, no request is sent.
                    if (allMembers.size() != resp.getClassMemberList().size()) {
                        requestMembers();
                    }
                    // This log line runs whenever the end is reached, whether or not a request was
                    // sent.
                    CourseLog.LOG.debug(TAG, "Load more!");
                }
            }
        });
        container.addView(recyclerView, layoutParams);
        // Applies an edit flag that came from the request, now that the adapter exists for
        // enterEditMode to use.
        if (editMode) {
            enterEditMode();
        }
    }

    /**
     * Reports an analytics event with the encoded current user id and the class id; LinkedHashMap
     * keeps userId before classId.
     */
    private static void sendClassMemberReport(long classId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String userId = UserSession.getInstance().getUserId();
        map.put("userId", StringEncoder.encode(userId));
        map.put("classId", String.valueOf(classId));
        AnalyticsUtils.reportEventWithParams("11020603", map);
    }

    /**
     * Changes the beans in place, so beans shared with allMembers change there as well.
     */
    private void setMembersVisibility(List<GridMemberBean> members, int visibility) {
        for (GridMemberBean tmpMember : members) {
            tmpMember.setVisibility(visibility);
        }
    }

    /**
     * Sets up the custom bar with only the title and the menu button. The menu is built on the
     * first tap, with creator items when role equals "creator", and is reused on later taps
     * without being rebuilt.
     */
    private void initActionBar() {
        this.actionBar = (CourseCustomActionBar) this.findViewById(CourseIdRes.custombar);
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setTitle(
                ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_member));
        actionBar.setTitleAlpha(1.0f);
        this.collapseMenuView = actionBar.findViewById(CourseIdRes.collapse_menu);
        this.collapseMenuView.setOnClickListener(
                new ClickDebounceListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isCreator = TextUtils.equals(role,
                                "creator");
                        if (menuPopup == null) {
                            ClassMemberMenuFactory factory = new ClassMemberMenuFactory();
                            List<PopupMenuItem> menuItems = factory.buildMenuItems(
                                    CourseClassMemberMgmtActivity.this, isCreator);
                            menuPopup = new MenuPopWindow(CourseClassMemberMgmtActivity.this,
                                    menuItems,
                                    position -> {
                                        // Items are matched by their display text, not by
                                        // position, so only the item titled with the edit-member
                                        // string starts the permission check.
                                        if (TextUtils.equals(menuItems.get(position).getMenuName(),
                                                getResources().getString(
                                                        CourseStringRes.course_class_manage_edit_member))) {
                                            checkAndEnterEditMode();
                                        }
                                    });
                            menuPopup.build();
                        }
                        // Shown at the menu button, moved left by the popup padding dimension.
                        menuPopup.showAtOffset(collapseMenuView,
                                -getResources().getDimensionPixelOffset(
                                        CourseDimenRes.course_popwindow_padding_right), 0.0f);
                    }
                }));
    }

    /**
     * In edit mode, back only leaves edit mode and the page stays open; otherwise the page
     * finishes. onKeyDown applies the same rule to the hardware key.
     */
    @Override
    public void onBackClick() {
        if (editMode) {
            exitEditMode();
            editMode = false;
        } else {
            finish();
        }
    }

    /**
     * Returns false for every result; member responses arrive through the callback in loadMembers
     * instead.
     */
    @Override
    public boolean onCompleted(@NonNull TaskFragment taskFragment,
                               @NonNull TaskFragment.ServerResult serverResult) {
        return false;
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    /**
     * Recomputes the column count after a size or window change and applies it to the existing
     * grid. Before the grid exists, this does nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                updateItemsPerRow();
                ((GridLayoutManager) layoutManager).setSpanCount(itemsPerRow);
            }
        }
    }

    /**
     * setContentView must come before the findViewById calls and initActionBar, which look up
     * views in that layout. On a restore with saved state, the method returns before reading the
     * request, so classId, courseId, role and memberCount keep their defaults and no loading
     * fragment is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            finish();
            return;
        }
        SidePaddingUtil.applyCurveSidePadding(this);
        int statusBarColor = CourseColorRes.emui_white;
        StatusBarHelper.setupStatusBar(this, statusBarColor, statusBarColor);

        getWindow().getDecorView()
                .setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.class_member_manage_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        ActionBar cardActionBar = getActionBar();
        if (cardActionBar != null) {
            cardActionBar.hide();
        }
        initActionBar();
        this.container = (ViewGroup) findViewById(CourseIdRes.container);
        if (savedInstanceState != null) {
            return;
        }
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            finish();
            return;
        }
        CourseClassMemberProtocol.MemberPageRequest request = getProtocol().getRequest();
        if (request == null) {
            return;
        }
        this.classId = request.getClassId();
        this.courseId = request.getCourseId();
        // A request that never had setClassId or setCourseId called leaves the id at 0, so the
        // page closes.
        if (classId == 0 || courseId == 0) {
            finish();
            return;
        }
        this.editMode = request.isEditMode();
        this.role = request.getRole();
        this.groupFlag = request.isFlag();
        this.memberCount = request.getMemberCount();
        // Only the "creator" role sees the menu button, and through it the edit entry.
        if (actionBar != null) {
            actionBar.setCollapseVisible(
                    TextUtils.equals(role, "creator") ? View.VISIBLE : View.GONE);
        }
        Bundle bundle = new Bundle();
        // The activity implements TaskFragment.ExecuteListener; the loading fragment's
        // onPrepareRequestParams callback is what starts loadMembers.
        Fragment fragment = ActivityUtil.makeFragment("course.loading", this, null);
        // If makeFragment returns no TaskFragment, nothing is shown here.
        if (fragment instanceof TaskFragment) {
            TaskFragment taskFragment = (TaskFragment) fragment;
            taskFragment.setArguments(bundle);
            taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, "TaskFragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup exists only if the menu was ever opened; it is dismissed so it does not
        // outlive the activity's window.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to default handling. Back mirrors
        // onBackClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                exitEditMode();
                editMode = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm handler in edit mode. It sends the adapter's selected ids for deletion. On success
     * it reports analytics, posts refresh events, closes the page and shows a toast. On failure it
     * shows the suspended dialog when a relogin is required and a toast otherwise. Both outcomes
     * send an operation report.
     */
    @Override
    public void onSearchClick() {
        CourseDelClassMemberRequest request = new CourseDelClassMemberRequest();
        request.setClassId(classId);
        request.setUserId(UserSession.getInstance().getUserId());
        if (adapter != null) {
            List<String> memberIdList = new ArrayList<>();
            // Each selected Long id is sent as text, for example 1024L becomes "1024". With no
            // adapter, memberIdList is left unset.
            for (Long id : adapter.getUserIdList()) {
                memberIdList.add(String.valueOf(id));
            }
            request.setMemberIdList(memberIdList);
        }
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Here any BaseResponseBean is accepted, but a nonzero responseCode or rtnCode
                // still counts as a failure.
                if (!(responseBean instanceof BaseResponseBean)
                        || responseBean.getResponseCode() != 0
                        || responseBean.getRtnCode_() != 0) {
                    if (new ResponseCodeChecker(responseBean).isReloginRequired()) {
                        CourseOrgPermissionDialogs.showSuspendedDialog(CourseClassMemberMgmtActivity.this, groupFlag, "group");
                    } else {
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                ApplicationWrapper.getInstance().getContext()
                                        .getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    CourseLog.LOG.info(TAG, "Delete members failed!");
                    // The operation report is sent on both paths, carrying the server's rtnCode.
                    OnlineCourseOperationReport.operationReportDeleteMember(classId,
                            responseBean.getRtnCode_());
                    return;
                }
                sendClassMemberReport(classId);
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                LiveDataEventBus.getChannel("DELETE_MEMBER_SUCCESS ").postValue(true);
                // The page finishes before the toast is shown; the toast is still created with
                // this activity as its context.
                CourseClassMemberMgmtActivity.this.finish();
                ToastHelper.makeToast(CourseClassMemberMgmtActivity.this,
                        ApplicationWrapper.getInstance().getContext()
                                .getString(CourseStringRes.course_delete_member_success),
                        Toast.LENGTH_SHORT)
                        .show();
                CourseLog.LOG.info(TAG, "Delete members success!");
                OnlineCourseOperationReport.operationReportDeleteMember(classId,
                        responseBean.getRtnCode_());
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
        // Cleared as soon as the request is sent, without waiting for the result; exitEditMode is
        // not called here.
        editMode = false;
    }

    /**
     * No action; initActionBar hides the share icon.
     */
    @Override
    public void onShareClick() {

    }
}
