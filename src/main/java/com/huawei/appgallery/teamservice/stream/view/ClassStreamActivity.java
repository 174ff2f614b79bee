package com.huawei.appgallery.teamservice.stream.view;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.ContentStreamBinding;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.EndCourseDialogService;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.LogicClassService;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ShareDialogController;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.ui.IClassStreamProtocol;
import com.huawei.appgallery.teamservice.api.ui.IClassStreamServiceProtocol;
import com.huawei.appgallery.teamservice.api.ui.ITeamNoticeProtocol;
import com.huawei.appgallery.teamservice.stream.viewmodel.ClassStreamViewModel;
import com.huawei.appgallery.teamservice.stream.viewmodel.ViewState;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.onlinecourse.api.view.ICourseClassMgmtActivityProtocol;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ActivityDefine(protocol = IClassStreamProtocol.class, alias = "ClassStream")
public class ClassStreamActivity extends SafeFragmentActivity {

    private static final String TAG = "ClassStreamActivity";

    /**
     * Role value compared with the protocol role and with event roles; an exact match makes
     * isAdmin 1, anything else makes it 0.
     */
    private static final String ORIENTATION_CHANGE_ROLE = "creator";

    private ContentStreamBinding binding;

    private ClassStreamViewModel viewModel;

    private HwFloatingButton createButton;

    private ImageView moreIcon;

    private TextView titleView;

    private HwPopWindow classMenuPopWindow;

    private HwPopWindow teamServicePopWindow;

    /**
     * This same list instance is handed to the team-service popup; the service-list observer
     * clears and refills it in place and never replaces it.
     */
    private ArrayList<PopupMenuItem> teamServiceMenuItems = new ArrayList<>();

    private IClassStreamProtocol protocol;

    /**
     * Stays -1 until initInputParams sets it to 1 for ORIENTATION_CHANGE_ROLE or 0 otherwise;
     * later role events can flip it.
     */
    int isAdmin = -1;

    private HwSwipeRefreshLayout swipeRefreshLayout;

    private ContentRecyclerView contentRecyclerView;

    /**
     * True from the start of a pull-to-refresh until the list state next leaves LOADING; it picks
     * which failure toast is shown.
     */
    private boolean refreshing = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the multi-window background colour after each configuration change delivered
        // to this activity.
        MultiWindowUtil.applyBackgroundColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TeamService.INSTANCE.info(TAG, "stream activity create");
        super.onCreate(savedInstanceState);
        // Nothing below can run without the launch protocol, so the activity finishes before any
        // layout is set.
        if (!initInputParams()) {
            finish();
            return;
        }
        // requestWindowFeature has to be called before the content view is set, which happens a
        // few lines below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = findViewById(android.R.id.content);
        ScreenUiHelper.applyPaddingInsets(view);
        Window window = getWindow();
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(window);
        CutoutUtils.enableShortEdges(this);
        binding = (ContentStreamBinding) DataBindingUtil.setContentView(this, LayoutResources.stream_main_activity);
        MultiWindowUtil.applyStatusBarPadding(this);
        StatusBarHelper.setupStatusBar(this,
                ColorResources.emui_white, ColorResources.emui_color_subbg);
        // The provider is scoped to this activity, so the same view model and its loaded items
        // survive configuration recreation.
        viewModel = new ViewModelProvider(this).get(ClassStreamViewModel.class);
        binding.setViewModel(viewModel);
        // Needed so the LiveData expressions in the layout update with this activity's lifecycle.
        binding.setLifecycleOwner(this);

        // Must run before initContent, which hands viewModel.items to the adapter, and before any
        // load starts.
        viewModel.init(protocol);
        initActionBar();
        initServiceBar();
        initContent();
        initCreateButton();
        initNoticeEntry();
        // Called last because it needs moreIcon and createButton, which initActionBar and
        // initCreateButton assign.
        showPopOnRestore(savedInstanceState);
    }

    private boolean initInputParams() {
        protocol = (IClassStreamProtocol) com.huawei.hmf.services.ui.a.a(this).a();
        // A null result means the activity was started without its protocol.
        if (protocol == null) {
            TeamService.INSTANCE.info(TAG, "initInputParams getProtocol is null");
            return false;
        }
        // Title and description arrive Base64 encoded and are replaced with decoded text before
        // the title bar reads them; a null value becomes an empty string.
        protocol.setTitle(decodeBase64(protocol.getTitle()));
        protocol.setDescription(decodeBase64(protocol.getDescription()));
        isAdmin = ORIENTATION_CHANGE_ROLE.equals(protocol.getRole()) ? 1 : 0;

        // The observer is tied to this activity's lifecycle and is registered before the title bar
        // and create button exist, so the view fields are checked for null before use.
        LiveDataEventBus.getChannel("REFRESH_DYNAMIC_INFO_TYPE").observe(this, result -> {
            try {
                // Non-map payloads are ignored, and only keys that are present with non-null
                // values change state.
                if (result instanceof Map) {
                    Map map = (Map) result;
                    Object title = map.get("title");
                    if (title != null) {
                        protocol.setTitle(title.toString());
                        if (titleView != null) {
                            titleView.setText(protocol.getTitle());
                        }
                    }
                    Object description = map.get("description");
                    if (description != null) {
                        protocol.setDescription(description.toString());
                    }

                    if (map.containsKey("classStatus")) {
                        Object classStatus = map.get("classStatus");
                        if(classStatus != null) {
                            try {
                                // The value may be any object; its string form must parse as an
                                // int, so both "2" and 2 become 2, while "abc" is only logged.
                                protocol.setClassStatus(Integer.parseInt(classStatus.toString()));
                                // Status 2 hides the create button, the same rule initCreateButton
                                // applies; nothing here shows the button again for other statuses.
                                if (protocol.getClassStatus() == 2 && createButton != null) {
                                    createButton.setVisibility(View.GONE);
                                }
                            } catch (NumberFormatException exception) {
                                TeamService.INSTANCE.error(TAG, "REFRESH_DYNAMIC_INFO_TYPE classStatus number format exception");
                            }

                        }
                    }

                    if (map.containsKey("role")) {
                        // Only the exact role string counts as admin; the protocol's stored role
                        // is left unchanged.
                        isAdmin = ORIENTATION_CHANGE_ROLE.equals(map.get("role")) ? 1 : 0;
                        // 角色变化后菜单需要重新构建
                        if (classMenuPopWindow != null) {
                            classMenuPopWindow.dismiss();
                            // Clearing the field makes showClassMenu rebuild its items from the
                            // new isAdmin the next time it opens.
                            classMenuPopWindow = null;
                        }
                    }
                }
            } catch (ClassCastException exception) {
                // A bad payload is logged instead of crashing the observer.
                TeamService.INSTANCE.error(TAG, "REFRESH_DYNAMIC_INFO_TYPE result cast error");
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadTodo();
        viewModel.loadServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (teamServicePopWindow != null) {
            // Dismissing keeps no popup window attached to the window of an activity that is being
            // destroyed.
            teamServicePopWindow.dismiss();
        }
        if (classMenuPopWindow != null) {
            classMenuPopWindow.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 1: 课程菜单弹窗显示中，2: 团队服务弹窗显示中
        int popShowFlag = 0;
        // If both popups are showing, the class menu wins, since only one flag value is stored.
        if (classMenuPopWindow != null && classMenuPopWindow.isShowing()) {
            popShowFlag = 1;
        } else if (teamServicePopWindow != null && teamServicePopWindow.isShowing()) {
            popShowFlag = 2;
        }
        outState.putInt("pop_show_flag", popShowFlag);
        super.onSaveInstanceState(outState);
    }

    private void showPopOnRestore(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A missing key defaults to 0, meaning no popup was open.
        int popShowFlag = savedInstanceState.getInt("pop_show_flag", 0);
        if (popShowFlag != 0) {
            // Posting defers the show until the restored views are attached and laid out, which
            // the anchor-based positioning needs.
            binding.getRoot().post(() -> {
                if (popShowFlag == 1) {
                    showClassMenu(moreIcon);
                } else if (popShowFlag == 2) {
                    showTeamServiceMenu(createButton);
                }
            });
        }
    }

    private void initActionBar() {
        View titleBarLayout = findViewById(ViewIds.class_stream_action_bar);
        titleBarLayout.setBackgroundResource(ColorResources.emui_white);
        // 标题栏左侧icon
        ViewStub viewStub = titleBarLayout.findViewById(ViewIds.hwappbarpattern_navigation_icon_container);
        // Each ViewStub is inflated once here; the icon inside it can be found only after inflate.
        viewStub.inflate();
        ImageView menuIcon = this.findViewById(ViewIds.hwappbarpattern_navigation_icon);
        menuIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.back));
        menuIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.appgallery_text_color_primary)));
        menuIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // 标题
        titleView = titleBarLayout.findViewById(ViewIds.hwappbarpattern_title);
        // Uses the decoded title from initInputParams; the event-bus observer may overwrite it
        // later.
        titleView.setText(protocol.getTitle());
        // 标题栏右侧icon
        viewStub = titleBarLayout.findViewById(ViewIds.hwappbarpattern_menu_icon_container);
        viewStub.inflate();
        ImageView shareIcon = titleBarLayout.findViewById(ViewIds.hwappbarpattern_menu_icon);
        shareIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.ic_share));
        shareIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.appgallery_text_color_primary)));
        shareIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showShareDialog();
            }
        });

        // 更多菜单icon
        viewStub = titleBarLayout.findViewById(ViewIds.hwappbarpattern_ok_icon_container);
        viewStub.inflate();
        // Kept in a field because a class menu restored after recreation is anchored to it.
        moreIcon = titleBarLayout.findViewById(ViewIds.hwappbarpattern_ok_icon);
        moreIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.harmony_ic_public_more));
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.appgallery_text_color_primary)));
        moreIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        moreIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showClassMenu(v);
            }
        });
    }


    private void showShareDialog() {
        ShareDialogController shareDialogController =
                ServiceManager.getManager().lookup("Course")
                        .create(ShareDialogController.class);
        // Passes the class id, the display id and a fixed 1 to the course module's share dialog.
        shareDialogController.showShareDialog(this,protocol.getClassId(), protocol.getClassDisplayId(),1);
    }

    private void showClassMenu(View v) {
        // The popup and its items are built once and reused; it is rebuilt only after a role event
        // clears the field, so class-status changes do not alter a menu that is already built.
        if(classMenuPopWindow == null) {
            ArrayList<PopupMenuItem> items = buildMenuItems();
            classMenuPopWindow = new HwPopWindow(this);
            classMenuPopWindow.setTouchOutsideEnabled(true);
            classMenuPopWindow.setItems(items);
            classMenuPopWindow.build();
        }

        classMenuPopWindow.showAtAnchor(v);
    }

    /**
     * Admins get manage, plus edit and end while the class status is 1; everyone else gets class
     * info, which opens the same management screen, and exit. An admin therefore sees one or three
     * items, and anyone else sees two.
     */
    private ArrayList<PopupMenuItem> buildMenuItems() {
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem item;
        if(isAdmin == 1) {
            item = new PopupMenuItem();
            item.setMenuName(getString(StringResources.teamservice_stream_class_manage));
            item.setMenuAction(menuItem -> openClassManage(menuItem));
            items.add(item);

            if(protocol.getClassStatus() == 1) {
                item = new PopupMenuItem();
                item.setMenuName(getString(StringResources.teamservice_stream_edit_course));
                item.setMenuAction(menuItem -> editCourse(menuItem));
                items.add(item);

                item = new PopupMenuItem();
                item.setMenuName(getString(StringResources.teamservice_stream_end_course));
                item.setMenuAction(menuItem -> endCourse(menuItem));
                items.add(item);
            }
        } else {
            item = new PopupMenuItem();
            item.setMenuName(getString(StringResources.teamservice_stream_class_info));
            item.setMenuAction(menuItem -> openClassManage(menuItem));
            items.add(item);

            item = new PopupMenuItem();
            item.setMenuName(getString(StringResources.teamservice_stream_exit_course));
            item.setMenuAction(menuItem -> quitCourse(menuItem));
            items.add(item);
        }

        return items;
    }

    private void initServiceBar() {
        // The service bar is a UI module from the TeamService module, configured through its
        // protocol before its fragment is created.
        j request = ServiceManager.getManager().lookup("TeamService").createUIModule("streamService");
        IClassStreamServiceProtocol protocol =
                (IClassStreamServiceProtocol) request.a();
        // The local protocol shadows the field, so this.protocol reads the launch protocol.
        protocol.setGroupId(this.protocol.getGroupId());
        // isAdmin is copied only once here; later role events do not reach the fragment.
        protocol.setIsAdmin(isAdmin);
        Fragment fragment =
                FragmentWrapper.wrap(d.a().a(this, request))
                        .getFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, including one the fragment
        // manager restored after recreation.
        transaction.replace(ViewIds.class_stream_service_bar, fragment);
        transaction.commit();
    }

    private void initContent() {
        contentRecyclerView = findViewById(ViewIds.class_stream_content);
        StreamContentAdapter contentAdapter =
                new StreamContentAdapter(this, protocol.getRole(), protocol.getGroupId(), viewModel.items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(contentAdapter);
        contentRecyclerView.enableBottomOverScroll(false);
        swipeRefreshLayout = findViewById(ViewIds.class_stream_content_swipe);
        swipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public void onScrollUp() {
                TeamService.INSTANCE.info(TAG, "onScrollUp");
            }

            @Override
            public boolean isEnabled() {
                // Pull-to-refresh is disabled while the footer is loading a page, so a refresh
                // never starts during a load-more.
                return contentAdapter.getFooterState() != ViewState.LOADING;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                // Set before the refresh is triggered, so a failure caused by the refresh is
                // reported with the header message.
                refreshing = true;
                viewModel.triggerRefresh();
            }
        });
        contentRecyclerView.setOnLoadMoreListener(() -> {
            // Reaching the end of the list asks for another page unless the footer already shows
            // the final page.
            if (contentAdapter.getFooterState() != ViewState.FINAL_PAGE) {
                viewModel.reload();
            }
        });
        viewModel.state.observe(this, state -> {
            // INVALID_GROUP closes the screen through a dialog instead of being shown as a footer
            // state.
            if (state == ViewState.INVALID_GROUP) {
                showInvalidGroupDialog();
            } else {
                contentAdapter.setFooterState(state);
            }
        });
        viewModel.listViewState.observe(this, state -> {
            if (state == ViewState.INVALID_GROUP) {
                showInvalidGroupDialog();
                return;
            }

            // NO_DATA shows the refresh-failed toast during a pull-to-refresh and the load-failed
            // toast otherwise.
            if (state == ViewState.NO_DATA) {
                ToastHelper.showResToast(this,
                        refreshing ? StringResources.teamservice_stream_content_header_refresh_failed :
                                StringResources.teamservice_stream_content_footer_load_failed);
            }
            // Any settled state ends the refresh spinner and clears the flag, so a later load-more
            // failure gets the footer message.
            if (state != ViewState.LOADING) {
                refreshing = false;
                swipeRefreshLayout.notifyRefreshStatusEnd();
            }
            contentAdapter.setLoadingState(state);
        });
        viewModel.detailViewState.observe(this, state -> {
            // A finished detail load redraws the whole list and jumps back to the first item.
            if (state == ViewState.COMPLETE) {
                contentAdapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(0);
            }
        });
    }

    private void initCreateButton() {
        createButton = findViewById(ViewIds.class_stream_create_button);
        // Status 2 hides the button from the start; the event observer applies the same rule
        // later.
        if(protocol.getClassStatus() == 2) {
            createButton.setVisibility(View.GONE);
        }
        createButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showTeamServiceMenu(v);
            }
        });

        viewModel.teamServiceList.observe(this, data -> {
            // Old items are cleared first, so each emission replaces the menu; an empty result
            // leaves the menu empty and is logged.
            if(!ListUtils.isListEmpty(teamServiceMenuItems)) {
                teamServiceMenuItems.clear();
            }
            if (ListUtils.isListEmpty(data)) {
                TeamService.INSTANCE.error(TAG, "create data is null");
                return;
            }
            addTeamServiceMenuItems(data);
        });
    }

    private void initNoticeEntry() {
        binding.linearContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                j request = ServiceManager.getManager().lookup("TeamService")
                        .createUIModule("teamNotice");
                ITeamNoticeProtocol protocol =
                        (ITeamNoticeProtocol) request.a();
                protocol.setIsAdmin(isAdmin);
                protocol.setGroupId(ClassStreamActivity.this.protocol.getGroupId());
                protocol.setAppId("1011");
                protocol.setServiceId(Long.parseLong("1011"));
                if(viewModel.todoBean.getValue() != null && viewModel.todoBean.getValue().getTodoInfo() != null) {
                    protocol.setId(viewModel.todoBean.getValue().getTodoInfo().getTodoId());
                }
                d.a().b(ClassStreamActivity.this, request);
                // Called right after the notice screen is started, not when it returns.
                viewModel.loadFinalPage();
            }
        });
    }

    private void showInvalidGroupDialog() {

        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setContent(getString(StringResources.teamservice_stream_invalid_group_tips));
        // Confirm is the only button, and confirming is what posts the home-list refresh and
        // finishes this screen.
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                //刷新首页列表
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
                finish();
            }
        });
        builder.build().show(getFragmentManager(), TAG);

    }

    private void showTeamServiceMenu(View v) {
        // Built lazily on first open with teamServiceMenuItems; later opens reuse the same window.
        if(teamServicePopWindow == null) {
            teamServicePopWindow = new HwPopWindow(this);
            teamServicePopWindow.setTouchOutsideEnabled(true);
            teamServicePopWindow.setItems(teamServiceMenuItems);
            teamServicePopWindow.build();
        }

        // 先测量PopWindow内容的实际宽高
        
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        
        // Measuring with UNSPECIFIED specs gives the content's natural size, which the offsets
        // below need even before the popup has ever been shown.
        teamServicePopWindow.getPopupWindow().getContentView().measure(w, h);
        
        // anchor的宽高
        
        int howBig = v.getMeasuredHeight();
        
        int llRight =  v.getMeasuredWidth();
       
        DisplayMetrics metrics = new DisplayMetrics();
        // Only metrics.density is used, to turn 8dp into pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        int popHeight = teamServicePopWindow.getPopupWindow().getContentView().getMeasuredHeight();
        int getsz = teamServicePopWindow.getPopupWindow().getContentView().getMeasuredWidth();
              
        // The x offset is minus (popup width − anchor width − 8dp): a 400px popup, a 168px button
        // and density 3 give −(400 − 168 − 24) = −208. The y offset is minus (popup height +
        // anchor height), for example 300 and 168 give −468, moving the popup up by both heights.
        teamServicePopWindow.showAsDropDown(v, -(int) (getsz - llRight - metrics.density * 8.0F), -popHeight - howBig );
    }

    private void invokeTeamService(PopupMenuItem item) {
        TeamApi api = ServiceManager.getManager()
                .lookup("TeamService").create(TeamApi.class);
        // Passes the group id, the admin flag, the service id carried by the tapped menu item, and
        // a fixed 6.
        api.invokeService(this, protocol.getGroupId(), isAdmin, item.getId(), 6);
    }

    private void openClassManage(PopupMenuItem item) {
        j request = ServiceManager.getManager().lookup("Course")
                .createUIModule("classMgmt");
        ICourseClassMgmtActivityProtocol protocol =
                (ICourseClassMgmtActivityProtocol) request.a();
        protocol.setGroupId(this.protocol.getGroupId());
        // The management screen is started for a result; RESULT_OK finishes this stream as well.
        d.a().a(this, request, new ActivityBoundTask() {
            @Override
            public void handleResult(int resultCode, Object data) {
                if(resultCode == RESULT_OK) {
                    finish();
                }
            }
        });
    }

    private void editCourse(PopupMenuItem item) {
        JSONObject obj = new JSONObject();
        try {
            // Title and description are URL-encoded before going into the JSON, whose text is then
            // appended as a query parameter of the dispatch URI.
            obj.put("courseName",
                    urlEncoder(protocol.getTitle()));
            obj.put("courseDescription", urlEncoder(protocol.getDescription()));
            obj.put("logicClassId", protocol.getClassId());
            JumpDispatcher.getInstance()
                    .dispatch("api://Course/LiveEntranceCardProvider/jumpToModifyCourse?modifyCourseParams=" + obj
                            .toString());
        } catch (JSONException exception) {
            TeamService.INSTANCE.error(TAG, "editCourse to edit course JSONException");
        }
    }

    private void endCourse(PopupMenuItem item) {
        EndCourseDialogService service
                = ServiceManager.getManager()
                .lookup("Course").create(EndCourseDialogService.class);
        service.showEndCourseDialog(this, "ENDCOURSE", Long.valueOf(protocol.getClassId()), null);
    }

    private void quitCourse(PopupMenuItem item) {
        LogicClassService logicClassService
                = ServiceManager.getManager()
                .lookup("Course").create(LogicClassService.class);
        logicClassService.showQuitLogicClassTipDialog(this, protocol.getClassId(), true);
    }

    private void addTeamServiceMenuItems(List<TeamServiceInfoBean> data) {
        for(TeamServiceInfoBean bean : data) {
            PopupMenuItem item = new PopupMenuItem();
            item.setMenuName(bean.getName());
            item.setImageUrl(bean.getIcon());
            item.setImageDarkUrl(bean.getIconDark());
            item.setId(bean.getId());
            // Each item keeps the service id from its bean, so invokeTeamService knows which
            // service was tapped.
            item.setMenuAction(menuItem -> invokeTeamService(menuItem));
            teamServiceMenuItems.add(item);
        }
    }

    /**
     * Null and empty strings come back unchanged; anything else is form-encoded as UTF-8, so "a
     * b&c" becomes "a+b%26c". On an encoding failure null is returned, and JSONObject.put with
     * null leaves that key out.
     */
    private String urlEncoder(String content) {
        String encodeContent = content;
        if (!TextUtils.isEmpty(encodeContent)) {
            try {
                encodeContent = URLEncoder.encode(encodeContent, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                encodeContent = null;
                TeamService.INSTANCE.error(TAG, "editCourse to edit course UnsupportedEncoding");
            }
        }
        return encodeContent;
    }

    /**
     * Null gives an empty string; otherwise the string form is Base64-decoded and read as UTF-8.
     * The raw text is returned only if UTF-8 is reported unsupported.
     */
    private String decodeBase64(Object obj) {
        if(obj == null) {
            return "";
        }
        String result = null;
        try {
            result = new String(SafeBase64.decode(obj.toString(), 0), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            result = obj.toString();
            TeamService.INSTANCE.error(TAG, "decodeByBase64 exception");
        }
        return result;
    }
}
