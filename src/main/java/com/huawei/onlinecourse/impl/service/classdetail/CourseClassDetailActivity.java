/*
 * Hosts the class detail screen: it reads a detail URI from one of two launch protocols, shows a
 * loading TaskFragment that requests the class detail, and when the response arrives replaces it
 * with the tabbed detail fragment. As the loading fragment's execute listener, the activity adds
 * the detail request in onPrepareRequestParams and handles the server result in onCompleted. The
 * header scroll callback recolours the custom action bar and records the last scroll values so
 * that onConfigurationChanged can replay them. The class and group ids taken from the response
 * feed the info icon, which opens class management. The URI, ids and icon visibility survive
 * recreation through the saved-instance bundle.
 */
package com.huawei.onlinecourse.impl.service.classdetail;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseClassMgmtProtocol;
import com.huawei.appgallery.quicknotekit.CourseClassDetailProtocol;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.GlobalFlag;
import com.huawei.appgallery.quicknotekit.HeadScrollListener;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.TabRequestHolder;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.onlinecourse.api.view.IClassDetailActivityProtocol;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard.ScheduleFilterHeaderCard;
import com.huawei.onlinecourse.impl.service.classdetail.control.ClassDetailHiddenCardHolder;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.classdetail.store.detailbean.CourseDetailRequest;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

@ActivityDefine(alias = "classDetail", protocol = IClassDetailActivityProtocol.class)
public class CourseClassDetailActivity extends ContractLimitScreenActivity<CourseClassDetailProtocol> implements TopBarClickListener,
    TaskFragment.ExecuteListener, HeadScrollListener, ServiceContract {
    /**
     * Null when the layout has no custombar view; most uses check for null first, but
     * onConfigurationChanged and onSaveInstanceState use it directly.
     */
    private CourseCustomActionBar actionBar;
    /**
     * Shown only while the EMPTY_CLASS_DETAIL_ACTIVITY channel reports true, and hidden again on
     * false.
     */
    private HwButton createCourseButton;
    /**
     * Detail URI from the launch protocol or from the saved state; it is sent in the detail
     * request and its prefix picks the entrance type for class management.
     */
    private String detailUri;
    /**
     * Filled from the hidden card of a successful response or from the saved state; until then it
     * stays 0 and is sent as 0 to class management and the open-class report.
     */
    private long classId;
    private String infoIconVisibilityKey = "info_icon_visibility";
    ActivityProtocolHolder protocolHolder = ActivityProtocolHolder.from(this);
    private ScheduleFilterHeaderCard filterHeaderCard;
    /**
     * hasRequest must pass before getUri is called, because getUri reads getRequest() without a
     * null check.
     */
    private static class ProtocolHelper {
        private String getUri(CourseClassDetailProtocol protocol) {
            return protocol.getRequest().getUri();
        }

        private boolean hasRequest(CourseClassDetailProtocol protocol) {
            return (protocol != null) && (protocol.getRequest() != null);
        }
    }
    private ProtocolHelper protocolHelper = new ProtocolHelper();
    /**
     * Set to the detail fragment once onCompleted installs it, so an info click reaches the
     * fragment before class management opens.
     */
    private InfoActionListener detailListener;
    /**
     * Starts at 1 and is not reassigned in this class, so the full-screen style and the fixed
     * title in setTitle both apply.
     */
    private int displayMode = 1;
    private long startTime;
    /**
     * These four hold the last header scroll state and position; -1 means nothing has been
     * recorded yet. onHeadScroll writes the portrait pair while the screen is landscape and the
     * landscape pair otherwise, and onConfigurationChanged reads them with the same pairing.
     */
    private int portraitAlphaStart = -1;
    private int portraitAlphaEnd = -1;
    private int landscapeAlphaStart = -1;
    private int landscapeAlphaEnd = -1;
    // 标签个数
    private int tabCount = 0;
    private ImageView infoImageView;

    private long groupId;

    public interface InfoActionListener {
        void onInfoClick();
    }

    /**
     * Both observers are bound to this activity as lifecycle owner, so they stop getting values
     * once it is destroyed.
     */
    private void observeEvents() {
        LiveDataEventBus.getTypedChannel("EXIT_CLASS_SUCCESS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // After a successful exit from the class this screen closes and tells the course
                // screen to refresh through the REFRESH_COURSE_ACTIVITY channel.
                finish();
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
            }
        });

        // This observer is bound to the activity lifecycle and removed when it is destroyed. The
        // click listener is set again on every true event.
        LiveDataEventBus.getTypedChannel("EMPTY_CLASS_DETAIL_ACTIVITY", Boolean.class).observe(this, isEmptyClassDetail -> {
            if (isEmptyClassDetail) {
                createCourseButton.setVisibility(View.VISIBLE);
                createCourseButton.setOnClickListener(new ClassDetailClickListener(this));
            } else {
                createCourseButton.setVisibility(View.GONE);
            }
        });
    }

    private void applyInitialStyle() {
        applyFullScreenStyle(displayMode);
    }

    /**
     * In landscape with at least three tabs the bar takes half the available width, otherwise all
     * of it. For example, with 2000 px available, four tabs in landscape give 1000 px, and two
     * tabs give 2000 px. tabCount is set in onCompleted, so before a response the bar is always
     * full width.
     */
    private void initActionBar() {
        float percent = 0.5f;
        int tabNum = 3;
        ViewGroup.LayoutParams params = actionBar.getLayoutParams();
        params.width = (ScreenUiHelper.isLandscape(this) && tabCount >= tabNum)
            ? (int) (ScreenUiHelper.getAvailableWidth(this) * percent)
            : ScreenUiHelper.getAvailableWidth(this);
        actionBar.setLayoutParams(params);
    }

    private void initCustomerActionBar() {
        // 初始化actionbar
        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        if (actionBar != null) {
            actionBar.setCourseActionbarClickListener(this);
            actionBar.setShareIconVisible(View.GONE);
            actionBar.setStatusBarVisible(true);
            actionBar.setSearchIconVisible(View.GONE);
            actionBar.getInfoIcon().setContentDescription(getString(CourseStringRes.course_class_manage_class_information));
            // Notifies the detail fragment first, then opens class management with the current
            // class and group ids.
            actionBar.getInfoIcon().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (detailListener != null) {
                        detailListener.onInfoClick();
                    }
                    CourseClassMgmtProtocol classManageProtocol = new CourseClassMgmtProtocol();
                    CourseClassMgmtProtocol.Request request = new CourseClassMgmtProtocol.Request();
                    request.setClassId(classId);
                    request.setGroupId(groupId);
                    // The entrance type is 2 only for URIs starting with "classdetail|sns". A URI
                    // such as "classdetail|sns|x" gives 2, while a null or other URI gives 0.
                    int type = (detailUri == null || !detailUri.startsWith("classdetail|sns")) ? 0 : 2;
                    request.setEntranceType(type);
                    classManageProtocol.setRequest(request);
                    ActivityUtil.startActivity("class.manage.activity", CourseClassDetailActivity.this, classManageProtocol);
                }
            });

            actionBar.setTitle(getResources().getString(CourseStringRes.course_class_detail_name));
            actionBar.setTitleAlpha(1.0f);
            actionBar.setTitleTextColor(getColor(CourseColorRes.emui_toolbar_text_translucent));
            actionBar.setCloseImageViewBackgroundTint(ColorStateList
                .valueOf(getColor(CourseColorRes.emui_toolbar_text_translucent)));
            // infoImageView is only assigned here, so onHeadScroll relies on the custom bar having
            // been found.
            infoImageView = actionBar.getInfoIcon().findViewById(CourseIdRes.info_imageview);
            infoImageView.setBackgroundTintList(ColorStateList
                .valueOf(getColor(CourseColorRes.emui_toolbar_text_translucent)));
        }
    }

    /**
     * Puts back the bar background for the new orientation from the scroll values stored by
     * onHeadScroll. A stored state of -1 (none yet) or 0 makes the bar transparent. It then
     * recomputes the bar width, because both the orientation and the tab count decide it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ScreenUiHelper.isLandscape(getBaseContext())) {
            if (portraitAlphaStart == -1 || portraitAlphaStart == 0) {
                actionBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                actionBar.onScrollChanged(portraitAlphaStart, portraitAlphaEnd);
            }
        } else {
            if (landscapeAlphaStart == -1 || landscapeAlphaStart == 0) {
                actionBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                actionBar.onScrollChanged(landscapeAlphaStart, landscapeAlphaEnd);
            }
        }
        initActionBar();
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Only type 1 applies full screen, the cutout handling for the content view and a visible
     * action bar; other values leave the window as it is.
     */
    private void applyFullScreenStyle(int type) {
        if (type == 1) {
            WindowUtil.applyFullScreen(getWindow());
            CutoutUtils.applyCutoutWithFlags(this, android.R.id.content, null, false);
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window and status bar styling is applied before setContentView; the custom bar is
        // set up only after the layout exists, because it is looked up by id.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        int emuiColorSubbg = CourseColorRes.emui_color_subbg;
        WindowUtil.setStatusBarStyle(this, emuiColorSubbg, emuiColorSubbg);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_subbg));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_class_detail_activity);
        // Marks the start of the load time sent with both open-class reports in onCompleted.
        startTime = System.currentTimeMillis();
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initCustomerActionBar();
        createCourseButton = findViewById(CourseIdRes.create_course_hwbutton);
        // A fresh launch reads the URI from the protocol. A recreated activity takes the URI, ids
        // and icon visibility from the bundle written by onSaveInstanceState and does not add the
        // loading fragment here.
        if (savedInstanceState == null) {
            CourseClassDetailProtocol protocol = getProtocol();
            // The typed protocol is tried first; without a request on it, the URI comes from the
            // protocol holder's IClassDetailActivityProtocol instead.
            if (protocolHelper.hasRequest(protocol)) {
                detailUri = protocolHelper.getUri(protocol);
                // Without a URI no detail request can be built, so the activity closes at once and
                // skips the style and event setup below.
                if (TextUtils.isEmpty(detailUri)) {
                    finish();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("uri", detailUri);
                // 加载动画
                if (ComponentRegistry.getFragmentClass("course.loading") != null) {
                    ProtocolRoute route = new ProtocolRoute("course.loading", null);
                    Fragment fragment = Launcher.getInstance().createFragment(route);
                    if (fragment instanceof TaskFragment) {
                        TaskFragment taskFragment = (TaskFragment) fragment;
                        taskFragment.setArguments(bundle);
                        taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, "TaskFragment");
                    }
                }
            } else {
                // The protocol holder is only cast here, after the typed protocol had no request.
                IClassDetailActivityProtocol protocol1 = (IClassDetailActivityProtocol) protocolHolder.getProtocol();
                if (protocol1 != null) {
                    detailUri = protocol1.getUri();
                    if (TextUtils.isEmpty(detailUri)) {
                        finish();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("uri", detailUri);
                    // 加载动画
                    if (ComponentRegistry.getFragmentClass("course.loading") != null) {
                        ProtocolRoute route = new ProtocolRoute("course.loading", null);
                        Fragment fragment = Launcher.getInstance().createFragment(route);
                        if (fragment instanceof TaskFragment) {
                            TaskFragment taskFragment = (TaskFragment) fragment;
                            taskFragment.setArguments(bundle);
                            taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, "TaskFragment");
                        }
                    }
                }
            }
        } else {
            // The keys read here must match those written in onSaveInstanceState.
            detailUri = savedInstanceState.getString("DETAIL_ID");
            classId = savedInstanceState.getLong("class_id");
            groupId = savedInstanceState.getLong("group_id");
            // Posted to the bar's message queue so it runs after onCreate returns.
            actionBar.post(new Runnable() {
                @Override
                public void run() {
                    // Falls back to VISIBLE when the bundle has no saved visibility.
                    actionBar.getInfoIcon().setVisibility(savedInstanceState.getInt(infoIconVisibilityKey, View.VISIBLE));
                }
            });
        }
        applyInitialStyle();
        observeEvents();
    }

    /**
     * A response counts as invalid when it is missing or when no hidden card was loaded.
     * classController must be set first, as onCompleted does just before calling this.
     */
    private boolean isInvalidResponse(BaseDetailResponse detailResponse) {
        return detailResponse == null || classController.getHiddenCardBean() == null;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {
        //无需实现
    }

    @Override
    public void onShareClick() {
        //无需实现
    }

    @Override
    public void setTitle(CharSequence title) {
        // The passed title is not used; the bar always shows the fixed class detail name while
        // displayMode is 1.
        if (actionBar != null && displayMode == 1) {
            actionBar.setTitle(getResources().getString(CourseStringRes.course_class_detail_name));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("class_id", classId);
        outState.putLong("group_id", groupId);
        outState.putString("DETAIL_ID", detailUri);
        // The info icon is only made visible once a hidden card has loaded, so its current
        // visibility is saved and restored after recreation.
        outState.putInt(infoIconVisibilityKey, actionBar.getInfoIcon().getVisibility());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // filterHeaderCard is handed in through setFilterHeaderCard; any open filter popup is
        // closed when the screen is paused.
        if (filterHeaderCard != null) {
            filterHeaderCard.dismissFilterPopup();
        }

    }

    @Override
    protected void onDestroy() {
        if (actionBar != null) {
            actionBar.unregisterImageColorReceiver();
        }

        // The false value on link_now_is_refresh is posted only when GlobalFlag is disabled.
        if (!GlobalFlag.isEnabled()) {
            LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
        }

        super.onDestroy();
    }

    /**
     * Here state is the value compared with 0 and maxScrollY. The bar always gets onScrollChanged,
     * but the colours change only at the ends: state 0 gives the translucent look, and state equal
     * to maxScrollY gives the solid one. For example, with maxScrollY 300, state 300 switches to
     * primary colours, while state 150 leaves the colours as they were. A maxScrollY of 0 or less
     * returns before the solid case.
     */
    @Override
    public void onHeadScroll(int state, int scrollY, int maxScrollY) {
        if (actionBar != null) {
            actionBar.onScrollChanged(state, scrollY);
            if (ScreenUiHelper.isLandscape(getBaseContext())) {
                // Landscape values go into the portrait fields; onConfigurationChanged reads the
                // portrait fields when the new configuration is landscape.
                portraitAlphaStart = state;
                portraitAlphaEnd = scrollY;
            } else {
                landscapeAlphaStart = state;
                landscapeAlphaEnd = scrollY;
            }
            if (state == 0) {
                actionBar.setTitleAlpha(1.0f);
                actionBar.setTitleTextColor(getColor(CourseColorRes.emui_toolbar_text_translucent));
                actionBar.setCloseImageViewBackgroundTint(ColorStateList
                        .valueOf(getColor(CourseColorRes.emui_toolbar_text_translucent)));
                infoImageView.setBackgroundTintList(ColorStateList
                        .valueOf(getColor(CourseColorRes.emui_toolbar_text_translucent)));
            } else if (maxScrollY <= 0) {
                return;
            } else if (state == maxScrollY) { // 修改为实色模式
                actionBar.setTitleTextColor(getColor(CourseColorRes.appgallery_text_color_primary));
                actionBar.setCloseImageViewBackgroundTint(ColorStateList
                        .valueOf(getColor(CourseColorRes.appgallery_text_color_primary)));
                infoImageView.setBackgroundTintList(ColorStateList
                        .valueOf(getColor(CourseColorRes.appgallery_text_color_primary)));
            }
        }
    }

    @Override
    public void onContentScroll(int state, int scrollY) {
        // do nothing
    }

    @Override
    public void applyStyle(int state, CSSStyleSheet cssStyleSheet, String cssRoot) {
        if (actionBar != null) {
            actionBar.setImmerStyle(false);
        }
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requestBeans) {
        // Arguments are set on the loading fragment in onCreate; a TaskFragment without them adds
        // no detail request.
        if (taskFragment.getArguments() == null) {
            return;
        }

        // One detail request for the current URI is added.
        requestBeans.add(CourseDetailRequest.newInstance(detailUri, null, 1));
    }

    public void setFilterHeaderCard(ScheduleFilterHeaderCard filterHeaderCard) {
        this.filterHeaderCard = filterHeaderCard;
    }

    @Override
    public int getServiceType() {
        // Reports the service type given by DefaultValueHelper for this activity.
        return DefaultValueHelper.getValueFor(this);
    }

    /**
     * Created again for each completed request; isInvalidResponse reads it, so it must be set
     * before that check.
     */
    private ClassDetailHiddenCardHolder classController;

    /**
     * Returns false on every path. A non-zero response code only shows the error status on the
     * loading view. Otherwise it loads the hidden card for the ids, reports a failed open (code 2)
     * with an exit dialog when the response is invalid, or builds the tab request, installs the
     * detail fragment and reports success (code 1).
     */
    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult result) {
        if (result.response.getResponseCode() != 0) {
            if (taskFragment != null) {
                LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(result.response.getResponseCode(), true);
                }
            }
            return false;
        }

        // When the response is not a BaseDetailResponse, this empty but non-null object is kept,
        // so only the hidden card decides whether the response is valid.
        BaseDetailResponse detailResponse = new BaseDetailResponse();
        ResponseBean responseBean = result.response;
        if (responseBean instanceof BaseDetailResponse) {
            detailResponse = (BaseDetailResponse) result.response;
            if (null != actionBar) {
                detailResponse.getName_();
                actionBar.setTitle(getResources().getString(CourseStringRes.course_class_detail_name));
            }
        }

        classController = new ClassDetailHiddenCardHolder();
        classController.loadHiddenCard(result);
        // The info icon becomes visible and the ids are taken only when the hidden card exists;
        // the invalid-response report below then uses them.
        if (classController.getHiddenCardBean() != null) {
            if (null != actionBar) {
                actionBar.setInfoVisible(View.VISIBLE);
            }
            classId = classController.getHiddenCardBean().getClassId();
            groupId = classController.getHiddenCardBean().getGroupId();
        }

        if (isInvalidResponse(detailResponse)) {
            CourseExitDialogHelper.showExitDialog(this, "ClassDetailPage");
            OnlineCourseOperationReport.opertationReportOpenClass(classId,
                    System.currentTimeMillis() - startTime, 2);
            return false;
        }

        TabRequestHolder requestHolder = new TabRequestHolder();
        TabRequestHolder.TabRequest request = new TabRequestHolder.TabRequest();
        request.setTabList(detailResponse.getTabInfo_());
        request.setTabKey(detailResponse.getName_());
        // tabCount must be read before the tab list is set to null two lines below; initActionBar
        // at the end uses it for the bar width.
        tabCount = detailResponse.getTabInfo_().size();
        request.setTabTitle(detailUri);
        // The tab list now travels in the TabRequest, so the response handed on to onResponse no
        // longer carries it.
        detailResponse.setTabInfo_(null);
        requestHolder.setRequest(request);

        // The tab list, the response name as tab key, and the URI as tab title reach the fragment
        // through this holder.
        CourseClassDetailFragment fragment = (CourseClassDetailFragment) ActivityUtil
            .makeFragment("classdetail.fragment", this, requestHolder);
        ActivityUtil.replaceFragment(this, CourseIdRes.container, fragment);
        if (fragment != null) {
            // The fragment becomes the info click listener, and it receives the full server result
            // when it can be cast to ResponseCallback.
            detailListener = fragment;
            if (fragment.castTo(ResponseCallback.class) != null) {
                fragment.onResponse(result);
            }
        }
        // The width is recomputed here because tabCount has only just been set from the response.
        initActionBar();
        OnlineCourseOperationReport.opertationReportOpenClass(classId,
                System.currentTimeMillis() - startTime, 1);
        return false;
    }
}
