/*
 * Shows a class course's detail page: a header image and action button above sub-tabs and paged
 * tab content. It uses one column, or two panes when in landscape with at least three tabs. The
 * host calls onAttach, then onCreate reads the tab list and registers event-bus observers, then
 * onCreateView inflates one of two ViewStubs and wires the widgets. onConfigurationChanged repeats
 * that wiring when orientation flips, swapping which inflated layout sits in the container.
 * onResponse stores the parsed course data that updateActionButton and the click path read. A
 * button press runs createProtocol, which picks join, enter after an application-status check, or
 * playback from the course status and role; the response handlers then open the live room, a
 * playback page, a toast or a dialog.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.foundation.ui.framework.widget.RtlPagerAdapter;
import com.huawei.appgallery.quicknotekit.ActionCallback;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ColorUtils2;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DetailPageConfig;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.FragmentFactory2;
import com.huawei.appgallery.quicknotekit.GlobalFlag;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.RequestHolder;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.StyleTarget;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.classdetail.control.CourseNestScrollLayout;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.EnterCourseRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.JoinCourseRequest;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.support.util.imagecache.BitmapCallback;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabListener;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.util.List;

/**
 * The fragment is its own nest-scroll listener (isAtTop, isAtBottom, onHeadScroll), sub-tab
 * listener and response callback; these methods are how the scroll layout, tab strips and data
 * loader call back into it.
 */
public class CourseClassCourseDetailFragment extends ContractFragment<CourseDetailTabProvider>
    implements CourseNestScrollLayout.ScrollListener, HwSubTabListener, ResponseCallback {
    /**
     * Log tag, equal to the tag string the dialogs here are shown under.
     */
    private static final String FRAGMENT_TAG = "ClassCourseDetailFragment";

    /**
     * Event-bus channel names observed in registerLiveDataObservers; posters must use the same
     * strings and value types: Boolean for three channels, String for UPDATE_COURSE_TIME.
     */
    private static final String UPDATE_COURSE_BUTTON = "UPDATE_COURSE_DETAIL_BUTTON";

    private static final String UPDATE_COURSE = "UPDATE_COURSE_SUCCESS";

    private static final String UPDATE_COURSE_TIME = "UPDATE_COURSE_SUCCESS_AND_SEND_STARTTIME";

    private static final String EXIT_COURSE_DETAIL_PAGE = "EXIT_COURSE_DETAIL_PAGE";

    /**
     * Head image width as a fraction of available width in two-pane mode, e.g. 2000 px available
     * gives a 1000 px wide image.
     */
    private static final float RIGHT_WIDTH_DIV_SCREEN_WIDTH_PAGES = 0.5f;

    /**
     * Used in updateHeadImage as a height-to-width ratio when padMode is on but there are fewer
     * than three tabs, e.g. a 2000 px wide image becomes 400 px tall.
     */
    private static final float RIGHT_WIDTH_DIV_SCREEN_WIDTH_SIDE = 0.2f;

    /**
     * Left pane width fraction in two-pane mode.
     */
    private static final float LEFT_WIDTH_DIV_SCREEN_WIDTH = 0.5f;

    /**
     * Height-to-width ratio of the head image otherwise, e.g. 1080 px wide gives (int) 607.5 = 607
     * px tall.
     */
    private static final float HEAD_IMAGE_HEIGHT_DIV_WIDTH = 0.5625F;

    /**
     * The host activity, set only if it implements StyleTarget; it receives the page style in
     * onCreate and header scroll progress in onHeadScroll.
     */
    private StyleTarget activityCallback;

    /**
     * Tab list from the protocol request, read in onCreate; every pager, adapter and sub-tab setup
     * indexes into it, so it must be set before onCreateView.
     */
    private List<StartupResponse.TabInfo> tabInfos;

    private HwSubTabWidget mainSubTabWidget;

    private HwSubTabWidget rightSubTabWidget;

    /**
     * This and the other view fields below are re-pointed by initPortraitViews or
     * initLandscapeViews on each layout switch, so they always refer to the layout currently
     * attached.
     */
    private LinearLayout headLayout;

    private BounceViewPager contentViewPager;

    private BounceViewPager rightViewPager;

    /**
     * Adapter of contentViewPager; isAtTop and the UPDATE_COURSE observer reach the current page's
     * fragment through it.
     */
    private RtlPagerAdapter pagerAdapter;

    private CourseNestScrollLayout scrollLayout;

    /**
     * Parsed course data from onResponse; null until the first response, so readers check it, and
     * the button click handler is only installed once it is non-null.
     */
    private LiveCourseDetailBeanHolder detailManager;

    private ImageView headImage;

    private RelativeLayout btnLayout;

    private HwButton payButton;

    private RelativeLayout containerLayout;

    /**
     * A ViewStub can be inflated only once, so the inflated results are kept in portraitView and
     * landscapeView and re-added to containerLayout on later switches instead of re-inflated.
     */
    private ViewStub portraitStub;

    private ViewStub landscapeStub;

    private View portraitView;

    private View landscapeView;

    private RelativeLayout leftLayout;

    /**
     * Result of ScreenUiHelper.isLandscape, recomputed in onCreateView and onConfigurationChanged;
     * isTwoPaneMode combines it with the tab count.
     */
    private boolean padMode = false;

    /**
     * These listeners are kept so each pager setup can remove the one it added before adding a new
     * one; otherwise repeated orientation changes would stack listeners on the same pager.
     */
    private SubTabPageListener portraitPageListener;

    private SubTabPageListener landscapePageListener;

    private SubTabPageListener rightPageListener;

    /**
     * Passed to CourseImageUtils when loading the head image
     */
    private BitmapCallback headImageLoadListener = new BitmapCallback() {
        @Override
        public void onBitmapReady(final Bitmap bitmap) {
            // A null bitmap means nothing loaded; the header keeps the default image and no color
            // is broadcast.
            if (null == bitmap) {
                return;
            }
            // Posting defers the color extraction and broadcast to a later message on the looper
            // of the thread that delivered the bitmap.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A recycled bitmap can't be read, so this check must come before
                        // dominantColor.
                        if (bitmap.isRecycled()) {
                            AppLogs.LOG.warn(FRAGMENT_TAG, "onImageLoaded: bitmap is recycled.");
                            return;
                        }
                        int color = ColorUtils2.dominantColor(bitmap);

                        // The broadcast only happens when the context resolves to an Activity; the
                        // header height sent with the color is read at run time, after layout.
                        if (ActivityUtil.findActivity(getContext()) instanceof Activity) {
                            CourseCustomActionBar.broadcastImageMainColor(getContext(), color, headLayout.getHeight());
                        }
                    } catch (IllegalStateException e) {
                        AppLogs.LOG.error(FRAGMENT_TAG, "IllegalStateException.");
                    } catch (IllegalArgumentException illegalArgumentException) {
                        AppLogs.LOG.error(FRAGMENT_TAG, "IllegalArgumentException");
                    }
                }
            });
        }
    };

    /**
     * Closes the dialog on confirm; used by the connect-failure dialog.
     */
    private static class ConfirmDismissListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
        }
    }

    /**
     * Routes a button press by course status. Status 1 or 2 goes toward the live room unless
     * CommonUtil2.isTooEarlyToEnterAt says the start time is still too far off; status 3 opens
     * playback only when playbackStatus is 2; any other status does nothing. For example, a
     * non-creator pressing on an enterable status 2 course runs joinCourse.
     */
    private void createProtocol() {
        if (detailManager == null || detailManager.getLearnCardBean() == null) {
            AppLogs.LOG.error(FRAGMENT_TAG, "manager is null or manager.getLearnCardBean() is null ");
            return;
        }
        CourseLiveCourseDetailLearnCardBean bean = detailManager.getLearnCardBean();
        if (bean == null) {
            AppLogs.LOG.error(FRAGMENT_TAG, "bean is null ");
            return;
        }
        if (bean.getStatus() == 1 || bean.getStatus() == 2) {
            if (CommonUtil2.isTooEarlyToEnterAt(bean.getStartTime())) {
                AppLogs.LOG.error(FRAGMENT_TAG, "verify advance time ");
            } else {
                // The comparison is null-safe, so a bean without a role is treated as a
                // non-creator and joins.
                boolean isCourseCreator = StringUtils2.equalsNullSafe("creator", bean.getRole());
                if (isCourseCreator) {
                    // Course creators check the application status before entering
                    checkApplicationStatus(bean, getContext());
                } else {
                    joinCourse(bean, getContext());
                }
            }
        } else if (bean.getStatus() == 3) {
            if (bean.getPlaybackStatus() == 2) {
                openPlayback(bean, getContext());
            }
        }
    }

    /**
     * Fallback dialog of handleJoinResponse when no specific return code matched; the builder uses
     * the activity, while the strings come from the passed context.
     */
    private void showConnectFailDialog(Context context) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) getActivity());
        builder.setContent(context.getResources().getString(StringRes2.course_connect_server_fail_prompt_toast));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getResources().getString(StringRes2.course_button_know));
        builder.setEventListener(new ConfirmDismissListener());
        builder.build().show(getActivity().getFragmentManager(), "ClassCourseDetailFragment");
    }

    /**
     * Branches are tried in order and only the first match runs. A JoinSectionResponse with
     * response code 0 and rtnCode 0 opens the live room. Otherwise the checker's categories pick a
     * toast with the passed status text, the exit dialog, or a permission dialog, and anything
     * unmatched gets the connect-failure dialog.
     */
    private void handleJoinResponse(ResponseBean response, String status, Context context) {
        ResponseCodeChecker checker = new ResponseCodeChecker(response);

        if (response instanceof JoinSectionResponse
            && response.getResponseCode() == 0
            && response.getRtnCode_() == 0) {
            JoinSectionResponse joinSectionResponse = (JoinSectionResponse) response;
            LiveCourseInfo courseInfo = LiveSectionConverter.convertJoinSection(joinSectionResponse);
            // The room id is stored globally in EduIMData; the button click later compares it with
            // a course's liveroom id when a live session is running.
            EduIMData.setRoomId(joinSectionResponse.getLiveRoomId());
            ActivityUtil.startActivity("liveroom.activity", context, courseInfo);
        } else if (checker.isRetryable()) {
            ToastHelper.makeToast(getContext(), status, Toast.LENGTH_SHORT).show();
        } else if (checker.isTimeout()) {
            CourseExitDialogHelper.showExitDialog(context, "CourseDetailPage");
        } else if (checker.isReloginRequired()) {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                context.getString(StringRes2.course_enrolment_suspended_student_tips));
        } else if (checker.matchesCode1076166405()) {
            CourseOrgPermissionDialogs.showTrialLimitDialog(context);
        } else if (checker.matchesCode1076105990()) {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                context.getString(StringRes2.course_has_disable));
        } else {
            showConnectFailDialog(context);
        }
    }

    /**
     * Used for creators after the application-status check. A return code that
     * RtnCodeHandler.handle consumes stops here. A successful EnterSectionResponse becomes a
     * LiveCourseInfo, its course id is stored as the room id, and the live room starts; any other
     * result shows a toast.
     */
    private void enterCourse(CourseLiveCourseDetailLearnCardBean bean, Context context) {
        EnterCourseRequest request = new EnterCourseRequest();
        request.courseId = bean.getCourseId();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean result) {
                // The callback can arrive after the fragment has left its activity; with no
                // activity there is nothing to start or toast on, so the result is dropped.
                if (getActivity() == null) {
                    AppLogs.LOG.error(FRAGMENT_TAG, "activity is null ");
                    return;
                }
                if (result != null
                    && RtnCodeHandler.handle(result.getRtnCode_(), "class", getActivity(), false)) {
                    return;
                }
                if (result instanceof EnterSectionResponse
                    && result.getResponseCode() == 0
                    && result.getRtnCode_() == 0) {
                    EnterSectionResponse response = (EnterSectionResponse) result;

                    LiveCourseInfo courseInfo = LiveSectionConverter.convertEnterSection(response);
                    EduIMData.setRoomId(courseInfo.getCourseId());
                    ActivityUtil.startActivity("liveroom.activity", getActivity(), courseInfo);
                } else {
                    ToastHelper.makeToast(getActivity(), matchRtnCodeToast(), Toast.LENGTH_SHORT).show();
                    AppLogs.LOG.error(FRAGMENT_TAG, "Get application status failed!");
                }
            }
        });
    }

    /**
     * The trial status is copied onto the bean before any branch runs. An org id of 0 with the
     * teacher enabled enters directly. A nonzero org id with teacher status info enters only if
     * that teacher is available, and otherwise shows a status dialog. Remaining cases go to trial
     * expiry (trialStatus 1, approveStatus -1), the unsettle page (enableStatus 2), or a
     * limited-permission dialog. For example, org id 0 with the teacher not enabled is judged by
     * trial and enable status.
     */
    private void handleApplicationStatus(GetApplicationStatusResponse response,
        CourseLiveCourseDetailLearnCardBean bean, Context context) {
        bean.setTrialStatus(response.getTrialStatus());
        if (bean.getOrgId() == 0L && CourseOrgPermissionDialogs.isTeacherEnabled(response)) {
            enterCourse(bean, context);
        } else if (bean.getOrgId() != 0L && response.getOrgTeacherStatusInfo() != null) {
            if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
                enterCourse(bean, context);
            } else {
                CourseOrgPermissionDialogs.showTeacherStatusDialog(context, response, "class");
            }
        } else if (response.getTrialStatus() == 1
            && response.getApproveStatus() == -1) {
            ActivityUtil.showTrialExpiration(context);
        } else if (response.getEnableStatus() == 2) {
            ActivityUtil.openUnsettleActivity(context, "class", true);
        } else {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                context.getString(StringRes2.course_force_exit_dialog_title_new));
        }
    }

    /**
     * Initialize the control of portrait view
     */
    private void initPortraitViews() {
        // Only portrait views are found here; the right-pane fields keep old values, and
        // isTwoPaneMode keeps them out of use while this layout is attached.
        mainSubTabWidget = (HwSubTabWidget) portraitView.findViewById(ViewIds8.subtab);
        headLayout = (LinearLayout) portraitView.findViewById(ViewIds8.detail_head_linearlayout);
        btnLayout = (RelativeLayout) portraitView.findViewById(ViewIds8.course_detail_btn_layout);
        payButton = (HwButton) portraitView.findViewById(ViewIds8.detail_payandstudy);
        headImage = (ImageView) portraitView.findViewById(ViewIds8.class_detail_head_image);
        contentViewPager = (BounceViewPager) portraitView.findViewById(ViewIds8.viewpager);
        scrollLayout = (CourseNestScrollLayout) portraitView.findViewById(ViewIds8.detail_fragment_layout_scrollview);
    }

    /**
     * Join a course
     */
    private void joinCourse(CourseLiveCourseDetailLearnCardBean bean, Context context) {
        // A null context, as when the fragment is detached, or a null bean sends no request.
        if (context == null || bean == null) {
            AppLogs.LOG.error(FRAGMENT_TAG, "context or bean is null ");
            return;
        }
        JoinCourseRequest request = new JoinCourseRequest();
        request.courseId = bean.getCourseId();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean result) {
                if (getActivity() == null) {
                    AppLogs.LOG.error(FRAGMENT_TAG, "activity is null ");
                    return;
                }
                // Return codes RtnCodeHandler handles itself end here; only the remaining results
                // reach handleJoinResponse, along with the toast text from matchRtnCodeToast.
                if (result != null
                    && RtnCodeHandler.handle(new RtnCodeParams(result.getRtnCode_(),
                        CourseClassCourseDetailFragment.this.getContext(), false))) {
                    return;
                }
                handleJoinResponse(result, matchRtnCodeToast(), context);
            }
        });
    }

    /**
     * Initialize the control of landscape view
     */
    private void initLandscapeViews() {
        // Same view ids as the portrait layout, plus the right sub-tab, right pager and left
        // layout, which exist only in the landscape layout.
        mainSubTabWidget = (HwSubTabWidget) landscapeView.findViewById(ViewIds8.subtab);
        headLayout = landscapeView.findViewById(ViewIds8.detail_head_linearlayout);
        btnLayout = landscapeView.findViewById(ViewIds8.course_detail_btn_layout);
        payButton = landscapeView.findViewById(ViewIds8.detail_payandstudy);
        headImage = landscapeView.findViewById(ViewIds8.class_detail_head_image);
        contentViewPager = landscapeView.findViewById(ViewIds8.viewpager);
        scrollLayout = landscapeView.findViewById(ViewIds8.detail_fragment_layout_scrollview);
        rightSubTabWidget = landscapeView.findViewById(ViewIds8.right_subtab);
        rightViewPager = landscapeView.findViewById(ViewIds8.right_viewpager);
        leftLayout = landscapeView.findViewById(ViewIds8.edudetail_fragment_left_layout);
    }

    /**
     * Packs the course id and playback file id into a RequestHolder and starts the playback
     * activity. If setDuration throws NumberFormatException, it is logged, and the page still
     * opens with the name set.
     */
    private void openPlayback(CourseLiveCourseDetailLearnCardBean bean, Context context) {
        RequestHolder holder = new RequestHolder();
        RequestHolder.RequestInfo info = new RequestHolder.RequestInfo();
        try {
            // PlayBackActivity reads the section id as the duration and the file id as the name.
            info.setDuration(bean.getCourseId());
        } catch (NumberFormatException e) {
            AppLogs.LOG.info(FRAGMENT_TAG, "NumberFormatException");
        }
        info.setName(bean.getPlaybackFileId());
        holder.setRequest(info);
        ActivityUtil.startActivity("playback.activity", context, holder);
    }

    /**
     * All four observers are bound to this fragment's lifecycle, so LiveData delivers only while
     * it is at least started and removes them when it is destroyed. They are registered once, in
     * onCreate, not on each view creation.
     */
    private void registerLiveDataObservers() {
        LiveDataEventBus.getTypedChannel(UPDATE_COURSE_BUTTON,
            Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                AppLogs.LOG.info(FRAGMENT_TAG, "refresh button : " + isUpdate);
                // Hides the button bar and asks "link_now_is_refresh" listeners to refresh. It
                // then sets the scroll layout's bottom margin to 0, creating MATCH_PARENT params
                // if none exist, so the content reaches the bottom edge.
                if (btnLayout != null) {
                    btnLayout.setVisibility(View.GONE);
                }
                LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                }
                params.bottomMargin = 0;
                scrollLayout.setLayoutParams(params);
            }
        });

        LiveDataEventBus.getTypedChannel(UPDATE_COURSE, Boolean.class)
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isUpdate) {
                    AppLogs.LOG.info(FRAGMENT_TAG, "course detail refresh : " + isUpdate);
                    // Before onCreateView there is no pager or adapter, and then the result code
                    // and refresh flags are not set either.
                    if (contentViewPager == null || pagerAdapter == null) {
                        AppLogs.LOG.debug(FRAGMENT_TAG, "viewPager or pagerAdapter == null");
                        return;
                    }
                    if (getActivity() != null) {
                        // Activity result 1000001 is delivered to the caller when the activity
                        // finishes.
                        getActivity().setResult(1000001);
                    }
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);
                    GlobalFlag.setEnabled(true);

                    // Asks the adapter for the fragment at the current position; only a page
                    // implementing ActionCallback is told to refresh.
                    int currentItem = contentViewPager.getCurrentItem();
                    Fragment fragment = (Fragment) pagerAdapter.instantiateItem(contentViewPager, currentItem);
                    if (fragment instanceof ActionCallback) {
                        AppLogs.LOG.info(FRAGMENT_TAG, "refresh pages");
                        ((ActionCallback) fragment).onComplete();
                    }
                }
            });
        LiveDataEventBus.getTypedChannel(UPDATE_COURSE_TIME,
            String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String startTime) {
                AppLogs.LOG.info(FRAGMENT_TAG, "course start time: " + startTime);
                // The bean's start time is updated because createProtocol's too-early check reads
                // it on the next press.
                CourseLiveCourseDetailLearnCardBean bean =
                    detailManager == null ? null : detailManager.getLearnCardBean();
                if (bean != null) {
                    bean.setStartTime(startTime);
                }
            }
        });

        LiveDataEventBus.getTypedChannel(EXIT_COURSE_DETAIL_PAGE, Boolean.class)
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isExit) {
                    // Finishing the activity closes the whole page, not just this fragment.
                    if (getActivity() != null) {
                        AppLogs.LOG.info(FRAGMENT_TAG, "exit course page");
                        getActivity().finish();
                    }
                }
            });
    }

    /**
     * Only a GetApplicationStatusResponse with both codes 0 reaches handleApplicationStatus; every
     * other result, including null, goes to CourseOrgPermissionDialogs.handleResponseError.
     */
    private void checkApplicationStatus(final CourseLiveCourseDetailLearnCardBean bean, final Context context) {
        GetApplicationStatusRequest getApplicationStatusRequest = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(getApplicationStatusRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean result) {
                if (result instanceof GetApplicationStatusResponse
                    && result.getResponseCode() == 0
                    && result.getRtnCode_() == 0) {
                    GetApplicationStatusResponse response = (GetApplicationStatusResponse) result;
                    handleApplicationStatus(response, bean, context);
                } else {
                    AppLogs.LOG.error(FRAGMENT_TAG, "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, result);
                }
            }
        });
    }

    /**
     * The head image is resized and loaded first, even before course data exists; the label and
     * click handler are set only once detailManager holds a learn card. Labels follow
     * createProtocol's rules: status 1 or 2 gets a study label (one for creators, another
     * otherwise), status 3 with playbackStatus 2 gets the playback label, and any other case hides
     * the button bar.
     */
    private void updateActionButton() {
        updateHeadImage();

        if (detailManager == null || detailManager.getLearnCardBean() == null) {
            return;
        }

        if (detailManager.getLearnCardBean().getStatus() == 1
            || detailManager.getLearnCardBean().getStatus() == 2) {
            if (StringUtils2.equalsNullSafe("creator", detailManager.getLearnCardBean().getRole())) {
                payButton.setText(getString(StringRes2.course_go_to_study));
            } else {
                payButton.setText(getString(StringRes2.course_go_to_learn));
            }
        } else if (detailManager.getLearnCardBean().getStatus() == 3) {
            if (detailManager.getLearnCardBean().getPlaybackStatus() == 2) {
                payButton.setText(getString(StringRes2.course_viewing_playback));
            } else {
                btnLayout.setVisibility(View.GONE);
            }
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        payButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no live media session, or one whose room id equals this course's liveroom
                // id, the press goes on to createProtocol. A session in another room only shows a
                // notice dialog, and nothing is sent.
                if (!MediaSessionManager.getInstance().hasLiveSession()) {
                    createProtocol();
                } else {
                    if (detailManager.getLearnCardBean().getLiveroomId() == EduIMData.getRoomId()) {
                        createProtocol();
                    } else {
                        HwDialogFragment.DialogBuilder builder =
                            DialogBuilderFactory.createBuilder((Context) getActivity());
                        builder.setContent(getString(StringRes2.course_dialog_content_media_tips));
                        builder.setConfirmText(getString(StringRes2.course_button_know));
                        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
                        builder.setEventListener(new DialogListener() {
                            @Override
                            public void onConfirmClicked(HwDialogFragment dialog) {
                                super.onConfirmClicked(dialog);
                                dialog.dismiss();
                            }
                        });
                        builder.build().show(getActivity().getFragmentManager(), "ClassCourseDetailFragment");
                    }
                }
            }
        }));
    }

    /**
     * Width is half the available width in two-pane mode, else the full width. Height is width
     * times 0.2 when padMode is on with fewer than three tabs, else times 0.5625. For example,
     * two-pane at 2000 px gives 1000 x 562, and portrait at 1080 px gives 1080 x 607. The size is
     * applied before the cover loads; headImageLoadListener handles the loaded bitmap.
     */
    private void updateHeadImage() {
        ViewGroup.LayoutParams params = headImage.getLayoutParams();
        params.width =
            isTwoPaneMode() ? (int) (ScreenUiHelper.getAvailableWidth(getContext()) * RIGHT_WIDTH_DIV_SCREEN_WIDTH_PAGES)
                : ScreenUiHelper.getAvailableWidth(getContext());
        params.height = (int) (params.width * ((padMode && tabInfos != null && tabInfos.size() < 3)
            ? RIGHT_WIDTH_DIV_SCREEN_WIDTH_SIDE
            : HEAD_IMAGE_HEIGHT_DIV_WIDTH));
        headImage.setLayoutParams(params);
        if (detailManager == null || detailManager.getHiddenCardBean() == null) {
            AppLogs.LOG.error(FRAGMENT_TAG, "Loading picture error");
            return;
        }
        String path = detailManager.getHiddenCardBean().getCoverImage();
        CourseImageUtils.loadImageWithCallback(headImage, path, "image_default_icon",
            headImageLoadListener, true);
    }

    /**
     * Returns the index of the first tab whose current tag is "1", e.g. tags "0","1","1" give 1; a
     * null or empty list, or no such tab, gives 0.
     */
    private int getCurrentTabIndex(List<StartupResponse.TabInfo> tabInfos) {
        if (!ListUtils.isListEmpty(tabInfos)) {
            for (int i = 0; i < tabInfos.size(); i++) {
                if ("1".equals(tabInfos.get(i).getCurrentTag_())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The right pane holds every tab except the first, which the left pane shows. Tabs A, B, C, D
     * become right tabs B, C, D at positions 0 to 2, with B selected; RightPagerAdapter maps page
     * i back to tab i + 1.
     */
    private void setupRightSubTabs() {
        int size = tabInfos.size() - 1;
        rightSubTabWidget.removeAllSubTabs();

        // Add the corresponding subsheet based on the number of section title configurations
        for (int i = 0; i < size; i++) {
            String subTabName = tabInfos.get(i + 1).getTabName_();
            HwSubTab subTab = rightSubTabWidget.newSubTab(subTabName, this, null);
            subTab.setPosition(i);
            rightSubTabWidget.addSubTab(subTab, i == 0);
        }
        rightSubTabWidget.setSubTabSelected(0);
    }

    /**
     * Hands the nested scroll layout the pager, header and tab strip it coordinates, and registers
     * this fragment for isAtTop, isAtBottom and onHeadScroll. It must run after initPortraitViews
     * or initLandscapeViews so it gets the attached layout's views.
     */
    private void setupScrollLayout() {
        scrollLayout.setViewPager(contentViewPager);
        scrollLayout.setHeadView(headLayout);
        scrollLayout.setNavigatorView(mainSubTabWidget);
        scrollLayout.setOnScrollListener(this);
        scrollLayout.setImmerse(true);
    }

    /**
     * Tabs are added unselected, then one is selected. In two-pane mode the first tab is selected
     * and the strip hidden, since the right pane has its own strip; otherwise the tab from
     * getCurrentTabIndex is selected and the strip shown. A single tab hides the strip in either
     * mode.
     */
    private void setupSubTabs() {
        int size = tabInfos.size();
        mainSubTabWidget.removeAllSubTabs();

        // Add the corresponding subsheet based on the number of section title configurations
        for (int i = 0; i < size; i++) {
            String subTabName = tabInfos.get(i).getTabName_();
            HwSubTab subTab = mainSubTabWidget.newSubTab(subTabName, this, null);
            subTab.setSubTabListener(this);
            subTab.setPosition(i);
            mainSubTabWidget.addSubTab(subTab, false);
        }
        mainSubTabWidget.setSubTabSelected(getCurrentTabIndex(tabInfos));
        if (isTwoPaneMode()) {
            mainSubTabWidget.setSubTabSelected(0);
            mainSubTabWidget.setVisibility(View.GONE);
        } else {
            mainSubTabWidget.setSubTabSelected(getCurrentTabIndex(tabInfos));
            mainSubTabWidget.setVisibility(View.VISIBLE);
        }
        if (size == 1) {
            mainSubTabWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Each page fragment is built from a DetailPageConfig whose title is the tab's id, not its
     * name; the context must be an Activity for the cast.
     */
    private Fragment createTabFragment(int position) {
        DetailPageConfig pageConfig = new DetailPageConfig();
        pageConfig.setTitle(tabInfos.get(position).getTabId_());
        return FragmentFactory2.createFragment((Activity) getContext(), pageConfig);
    }

    /**
     * One page per tab, all kept offscreen (the limit equals the tab count) so switching tabs
     * doesn't recreate pages; it starts on the tab from getCurrentTabIndex.
     */
    private void setupPortraitPager() {
        if (contentViewPager != null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            contentViewPager.setAdapter(pagerAdapter);
            contentViewPager.setPageCount(tabInfos.size());
            contentViewPager.setOffscreenPageLimit(tabInfos.size());
            if (portraitPageListener != null) {
                contentViewPager.removeOnPageChangeListener(portraitPageListener);
            }
            portraitPageListener = new SubTabPageListener(mainSubTabWidget, null);
            contentViewPager.addOnPageChangeListener(portraitPageListener);
            contentViewPager.setCurrentItem(getCurrentTabIndex(tabInfos));
        }
    }

    /**
     * The left pager gets one page, showing tab 0. The right pager gets tabs.size() - 1 pages,
     * floored at 0, e.g. 4 tabs give 3 pages; it starts at 0 to match the right strip's selection.
     */
    private void setupLandscapePager() {
        if (contentViewPager != null) {
            pagerAdapter = new SingleTabPagerAdapter(getChildFragmentManager());
            contentViewPager.setAdapter(pagerAdapter);
            contentViewPager.setPageCount(1);
            contentViewPager.setOffscreenPageLimit(1);
            contentViewPager.removeOnPageChangeListener(landscapePageListener);
            landscapePageListener = new SubTabPageListener(mainSubTabWidget, null);
            contentViewPager.addOnPageChangeListener(landscapePageListener);
            contentViewPager.setCurrentItem(getCurrentTabIndex(tabInfos));
        }
        if (rightViewPager != null) {
            RightPagerAdapter adapter = new RightPagerAdapter(getChildFragmentManager());
            rightViewPager.setAdapter(adapter);
            rightViewPager.setPageCount(Math.max(tabInfos.size() - 1, 0));
            rightViewPager.removeOnPageChangeListener(rightPageListener);
            rightPageListener = new SubTabPageListener(rightSubTabWidget, null);
            rightViewPager.addOnPageChangeListener(rightPageListener);
            rightViewPager.setOffscreenPageLimit(2);
            rightViewPager.setCurrentItem(0);
        }
    }

    /**
     * Two panes are used only when padMode is set and there are at least 3 tabs, so the right pane
     * always gets at least 2 tabs. padMode holds the result of ScreenUiHelper.isLandscape. A null
     * tab list gives the single-pane layout.
     */
    private boolean isTwoPaneMode() {
        // For example, landscape with 3 tabs gives two panes with tabs 1 and 2 on the right, while
        // landscape with 2 tabs or portrait with any count gives one column.
        return padMode && tabInfos != null && tabInfos.size() >= 3;
    }

    /**
     * Set the width of the left layout
     */
    private void setupLeftLayoutWidth() {
        // For example, 2000 px available gives a 1000 px left pane, the same width updateHeadImage
        // gives the head image in this mode.
        ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
        params.width = (int) (ScreenUiHelper.getAvailableWidth(getContext()) * LEFT_WIDTH_DIV_SCREEN_WIDTH);
        leftLayout.setLayoutParams(params);
    }

    @Override
    public boolean isAtBottom() {
        // Always false, so the scroll layout never treats the content as scrolled to the bottom.
        return false;
    }

    @Override
    public void onHeadScroll(int currentY, int maxY) {
        // Forwards the header scroll offset and its maximum to the host; skipped when the host is
        // not a StyleTarget.
        if (activityCallback != null) {
            activityCallback.setSize(currentY, maxY);
        }
    }

    @Override
    public void onResponse(TaskFragment.ServerResult serverResult) {
        // Each response replaces the holder with a newly parsed one; earlier data, including a
        // start time set by UPDATE_COURSE_TIME, is not carried over.
        detailManager = new LiveCourseDetailBeanHolder();
        detailManager.parseLayoutData(serverResult);
    }

    @Override
    public boolean isAtTop() {
        // The answer comes from the current page's Availability.isAvailable; a page of another
        // type, or no adapter or pager yet, answers false.
        if (pagerAdapter != null && contentViewPager != null) {
            int currentItem = contentViewPager.getCurrentItem();
            Object obj = pagerAdapter.instantiateItem(contentViewPager, currentItem);
            if (obj instanceof Availability) {
                return ((Availability) obj).isAvailable();
            } else {
                AppLogs.LOG.error(FRAGMENT_TAG, "unknown type, fragment:" + obj + ", uri:");
                return false;
            }
        }
        return false;
    }

    /**
     * The host is kept only when it is a StyleTarget. Otherwise
     * activityCallback stays null, and the style and scroll callbacks are skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof StyleTarget) {
            activityCallback = (StyleTarget) activity;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // padMode must be recomputed from the new configuration before isTwoPaneMode reads it.
        padMode = ScreenUiHelper.isLandscape(getContext());

        if (isTwoPaneMode()) {
            // Each layout is inflated from its stub only the first time; later switches re-add the
            // kept view if it was removed, and the other layout is detached, so only one stays in
            // containerLayout.
            if (landscapeView == null) {
                landscapeView = landscapeStub.inflate();
            } else if (containerLayout.indexOfChild(landscapeView) == -1) {
                containerLayout.addView(landscapeView);
            }
            if (portraitView != null) {
                containerLayout.removeView(portraitView);
            }
            initLandscapeViews();
            setupLeftLayoutWidth();
            setupRightSubTabs();
            setupLandscapePager();
        } else {
            if (portraitView == null) {
                portraitView = portraitStub.inflate();
            } else if (containerLayout.indexOfChild(portraitView) == -1) {
                containerLayout.addView(portraitView);
            }
            if (landscapeView != null) {
                containerLayout.removeView(landscapeView);
            }
            initPortraitViews();
            setupPortraitPager();
        }

        // Same tail as onCreateView; these calls read the fields the init call just re-pointed, so
        // they must follow it.
        setupSubTabs();
        updateActionButton();
        setupScrollLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CourseDetailTabProvider provider = getProtocol();

        // The tabs come from the protocol's request. Style 1 is applied to the host and the event
        // observers are registered in either case.
        if (provider != null && provider.getRequest() != null) {
            tabInfos = provider.getRequest().getTabInfos();
        }
        if (activityCallback != null) {
            activityCallback.applyStyle(1, null, null);
        }
        registerLiveDataObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the container and the two stubs are found here; every other view comes from
        // whichever stub is inflated next.
        View contentView = inflater.inflate(CourseLayoutRes.course_class_course_detail_fragment,
            container, false);
        containerLayout = contentView.findViewById(ViewIds8.containerRL);
        portraitStub = contentView.findViewById(ViewIds8.course_detail_potrait);
        landscapeStub = contentView.findViewById(ViewIds8.course_detail_landscape);

        // The mode is set from the inflated view's context at creation; later changes arrive
        // through onConfigurationChanged.
        padMode = ScreenUiHelper.isLandscape(contentView.getContext());
        if (isTwoPaneMode()) {
            landscapeView = landscapeStub.inflate();
            initLandscapeViews();
            setupLeftLayoutWidth();
            setupRightSubTabs();
            setupLandscapePager();
        } else {
            portraitView = portraitStub.inflate();
            initPortraitViews();
            setupPortraitPager();
        }
        setupSubTabs();
        updateActionButton();
        setupScrollLayout();
        return contentView;
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        int position;

        // The passed tab is not used; the selected position is read from the right strip in
        // two-pane mode, or the main strip otherwise, and moves the matching pager.
        if (isTwoPaneMode()) {
            if (rightSubTabWidget == null) {
                return;
            }
            position = rightSubTabWidget.getSelectedSubTabPostion();
            if (rightViewPager == null) {
                return;
            }
            rightViewPager.setCurrentItem(position);
        } else {
            if (mainSubTabWidget == null) {
                return;
            }
            position = mainSubTabWidget.getSelectedSubTabPostion();
            if (contentViewPager == null) {
                return;
            }
            contentViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Pages are offset by one tab: page 0 is tab 1, so 4 tabs give 3 pages for tabs 1 to 3.
     */
    private class RightPagerAdapter extends RtlPagerAdapter {
        public RightPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(position + 1);
        }

        @Override
        public int getCount() {
            return tabInfos.size() - 1;
        }
    }

    /**
     * One page per tab; page i is tab i.
     */
    private class TabPagerAdapter extends RtlPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(position);
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }
    }

    /**
     * A single page, always tab 0, used for the left pane in two-pane mode.
     */
    private class SingleTabPagerAdapter extends RtlPagerAdapter {
        SingleTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(position);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
    
}
