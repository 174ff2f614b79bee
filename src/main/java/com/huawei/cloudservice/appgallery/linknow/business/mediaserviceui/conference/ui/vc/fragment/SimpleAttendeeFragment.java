/*
 * Shows one or two conference attendees in a fragment page: one as a full-size video and one in an
 * optional small window that can be dragged. refreshAttendees reads the page entity and assigns
 * its surfaces and combined ids to the major and minor slots according to isSwapped. refreshViews
 * then looks up each user's info, and updateMajorView and updateMinorView either move the
 * SurfaceViews into their containers or show placeholder images. The small window's size follows
 * the conference video's aspect ratio and the screen orientation, and its drag offset is clamped
 * to the screen. Tapping the small window without moving it flips isSwapped and refreshes, and a
 * small-window mode chosen through setMinorViewEnabled is stored in ConferenceDataManager and read
 * back on each refresh.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AttendeesDelegate;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConfFloatManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * Only pages with one or two attendees fill any slot; a page of any other size leaves both the
 * major and minor slots empty.
 */
public class SimpleAttendeeFragment extends BaseAttendeeFragment {
    private static final String TAG = "SimpleAttendeeFragment";

    /**
     * 标识等比缩放
     */
    private static final float FIXED_SCALE = 1.0f;

    /**
     * 小窗拖动起始X
     */
    private int lastRawX;

    /**
     * 小窗拖动起始Y
     */
    private int lastRawY;

    /**
     * 小窗点击起始X
     */
    private int downRawX;

    /**
     * 小窗点击起始Y
     */
    private int downRawY;

    /**
     * majorCombinedId
     */
    private String majorCombinedId;

    /**
     * minorCombinedId
     */
    private String minorCombinedId;

    /**
     * 主画面渲染的window
     */
    private SurfaceView majorView;

    /**
     * 小画面渲染的window
     */
    private SurfaceView minorView;

    /**
     * 主画面容器
     */
    private FrameLayout majorContainer;

    /**
     * 小画面容器
     */
    private FrameLayout minorContainer;

    /**
     * 小窗默认背景
     */
    private ImageView minorDefaultImage;

    /**
     * 大屏默认背景
     */
    private ImageView majorDefaultImage;

    /**
     * 与会者姓名
     */
    private EllipsisTextView attendeeNameView;

    /**
     * 小窗切换标识，默认小窗显示第1个与会者，主屏显示第2个与会者
     */
    private boolean isSwapped = true;

    /**
     * 自定义小窗显示模式：0 无小窗，1 显示小窗，2 关闭小窗
     */
    private int displayMode = 0;

    /**
     * Stores the page entity on a new instance; refreshAttendees does nothing until that entity is
     * set and a context exists.
     */
    public static SimpleAttendeeFragment newInstance(ConfPageEntity confPageEntity) {
        SimpleAttendeeFragment attendeeFragment = new SimpleAttendeeFragment();
        attendeeFragment.setPageEntity(confPageEntity);
        return attendeeFragment;
    }

    /**
     * The layout resource must provide every view id that initViews looks up.
     */
    @Override
    protected int getLayoutId() {
        return LayoutRes2.uconf_fragment_simple_attendee;
    }

    @Override
    public void refreshAttendees() {
        Logger.i(TAG, "show attendee view");
        if (context == null) {
            Logger.d(TAG, "showAttendeeView mContext is null");
            return;
        }

        if (pageEntity == null) {
            Logger.e(TAG, "showAttendeeView confPageEntity is null");
            return;
        }

        // Stream types are requested only while the inherited resumed flag is set, and type 0 is
        // passed for every combined id on the page.
        if (resumed) {
            ConferenceDataManager.getInstance().setRemoteVideoStreamTypes(pageEntity.getCombinedIds(), 0);
        }

        // i indexes the minor slot and j the major slot; they change only when the page has
        // exactly two attendees.
        int i = 0;
        int j = 1;
        // A single attendee always fills the major slot and the minor slot is cleared, so
        // updateMinorView takes its removal branch and resets displayMode to 0.
        if (pageEntity.getSize() == 1) {
            minorCombinedId = null;
            minorView = null;
            majorCombinedId = pageEntity.getAttendeeCombinedId(0);
            majorView = pageEntity.getAttendeeView(0);
        } else if (pageEntity.getSize() == 2) {
            if (!isSwapped) {
                // 小窗显示与会者2 主屏显示与会者1
                i = 1;
                j = 0;
            }
            minorCombinedId = pageEntity.getAttendeeCombinedId(i);
            minorView = pageEntity.getAttendeeView(i);
            majorCombinedId = pageEntity.getAttendeeCombinedId(j);
            majorView = pageEntity.getAttendeeView(j);
        } else {
            // Empty pages, and pages with more than two entries, clear both slots; updateMajorView
            // then hides the major placeholder and empties its container.
            minorCombinedId = null;
            minorView = null;
            majorCombinedId = null;
            majorView = null;
        }
        // The float manager is given the major attendee's id, which is null when the major slot is
        // empty.
        ConfFloatManager.getInstance().setCurrentUserId(majorCombinedId);
        // Reading the stored mode here keeps a choice made through setMinorViewEnabled;
        // updateMinorView may still overwrite the field with 1 or 0.
        displayMode = ConferenceDataManager.getInstance().getDisplayMode();
        refreshViews();
    }

    /**
     * Only logs; onPause calls it, so no views change when the fragment pauses.
     */
    public void hideAttendeeView() {
        Logger.i(TAG, "hide attendee view");
    }

    /**
     * true selects mode 1 and false selects mode 2, and the mode is stored so later refreshes read
     * it back. The small window is redrawn right away only while resumed and after initViews has
     * found its container.
     */
    public void setMinorViewEnabled(boolean isEnablePrs) {
        displayMode = isEnablePrs ? 1 : 2;
        ConferenceDataManager.getInstance().setDisplayMode(displayMode);
        if (resumed && minorContainer != null) {
            updateMinorView(ConferenceDataManager.getInstance().getUserInfo(minorCombinedId));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 adjust the name label, and any other position leaves its margins
        // unchanged. Position 0 indents the label by margin_m on both the left and the bottom.
        if (position == 0) {
            if (attendeeNameView == null || getActivity() == null) {
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attendeeNameView.getLayoutParams();
            lp.leftMargin = (int) getActivity().getResources().getDimension(DimenResources.margin_m);
            lp.bottomMargin = (int) getActivity().getResources().getDimension(DimenResources.margin_m);
            attendeeNameView.setLayoutParams(lp);
        } else if (position == 1) {
            if (attendeeNameView == null || getActivity() == null) {
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attendeeNameView.getLayoutParams();
            lp.leftMargin = 0;
            lp.bottomMargin = (int) getActivity().getResources()
                .getDimension(DimenResources.attendee_name_padding_bottom);
            attendeeNameView.setLayoutParams(lp);
        }
    }

    /**
     * Both lookups use the current slot ids, and the update methods treat null info as no video.
     */
    private void refreshViews() {
        ConfUserInfo majorUserInfo = ConferenceDataManager.getInstance().getUserInfo(majorCombinedId);
        ConfUserInfo minorUserInfo = ConferenceDataManager.getInstance().getUserInfo(minorCombinedId);

        // 刷新主画面和小窗
        updateMajorView(majorUserInfo);
        updateMinorView(minorUserInfo);

        // 刷新姓名
        String userName = majorUserInfo != null ? majorUserInfo.getDisplayName() : null;
        // The label shows the major attendee's name; null info or an empty display name hides it.
        if (attendeeNameView != null) {
            if (TextUtils.isEmpty(userName)) {
                attendeeNameView.setVisibility(View.GONE);
            } else {
                attendeeNameView.setEllipsizedText(attendeeNameView, userName);
                attendeeNameView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the major attendee's video only when info exists, the camera is enabled and
     * ConferenceDataManager reports media on; otherwise the surface and container are hidden and
     * the placeholder image is shown.
     */
    private void updateMajorView(ConfUserInfo userInfo) {
        if (context == null) {
            Logger.e(TAG, "updateMajorView mContext is null");
            return;
        }
        // 打印列表刷新时与会者数据
        StringBuilder builder = new StringBuilder();
        // The whole state line is logged at debug level; with null info, only the prefix is
        // logged.
        builder.append("updateMajorView >>>> ");
        if (userInfo != null) {
            builder.append("media:").append(userInfo.getMediaUid());
            builder.append(",role:").append(userInfo.getRole());
            builder.append(",devType:").append(userInfo.getOSType());
            builder.append(",mediaState:").append(userInfo.getMediaState());
            builder.append(",camera:").append(userInfo.isEnableCamera());
            builder.append(",mic:").append(userInfo.isEnableMic());
            builder.append(",raiseHands:").append(userInfo.isRaiseHanded());
            builder.append(",shareState:").append(userInfo.getShareState());
            builder.append(",shareMedia:").append(userInfo.getShareMediaUid());
            builder.append(",state:").append(userInfo.getState());
            builder.append(",joinIndex:").append(userInfo.getJoinIndex());
            builder.append(System.lineSeparator());
        }
        Logger.d(TAG, builder.toString());
        if (majorView != null) {
            if (userInfo != null && userInfo.isEnableCamera()
                    && ConferenceDataManager.getInstance().isUserMediaOn(userInfo)) {
                // While paused, a surface already attached to another parent is left where it is;
                // a detached surface, or one already in this container, is still used.
                if (resumed || majorView.getParent() == null
                        || majorView.getParent() == majorContainer) {
                    if (majorView.getParent() != majorContainer) {
                        // A view that has a parent must be removed from it before addView, which
                        // would otherwise throw IllegalStateException.
                        if (majorView.getParent() != null) {
                            ViewGroup parentView = (ViewGroup) majorView.getParent();
                            parentView.removeView(majorView);
                        }
                        // The container is emptied so that only this surface sits in it.
                        if (majorContainer.getChildCount() != 0) {
                            majorContainer.removeAllViews();
                        }
                        majorContainer.addView(majorView);
                    }
                    majorDefaultImage.setVisibility(View.GONE);
                    majorView.setVisibility(View.VISIBLE);
                    // The major surface stays in the normal surface layer, while the minor surface
                    // is marked as a media overlay so that it draws above it.
                    majorView.setZOrderMediaOverlay(false);
                    majorContainer.setVisibility(View.VISIBLE);
                } else {
                    // Video is available but the surface is held elsewhere while paused, so
                    // neither the video nor the camera-off placeholder is shown.
                    majorContainer.setVisibility(View.GONE);
                    majorDefaultImage.setVisibility(View.GONE);
                }
            } else {
                majorView.setVisibility(View.GONE);
                majorContainer.setVisibility(View.GONE);
                majorDefaultImage.setVisibility(View.VISIBLE);
            }
        } else {
            // With no surface for the major slot, the placeholder is hidden as well and any old
            // surface is removed from the container.
            Logger.e(TAG, "mMajorAttendeeView is null");
            majorDefaultImage.setVisibility(View.GONE);
            majorContainer.removeAllViews();
        }
    }

    /**
     * Unlike the major view, the small window's container stays visible in any mode other than 2,
     * and only its content switches between video and placeholder.
     */
    private void updateMinorView(ConfUserInfo userInfo) {
        if (context == null) {
            Logger.e(TAG, "updateMinorView mContext is null");
            return;
        }
        // 打印列表刷新时与会者数据
        StringBuilder builder = new StringBuilder();
        builder.append("updateMinorView >>>> ");
        if (userInfo != null) {
            builder.append("media:").append(userInfo.getMediaUid());
            builder.append(",role:").append(userInfo.getRole());
            builder.append(",devType:").append(userInfo.getOSType());
            builder.append(",mediaState:").append(userInfo.getMediaState());
            builder.append(",camera:").append(userInfo.isEnableCamera());
            builder.append(",mic:").append(userInfo.isEnableMic());
            builder.append(",raiseHands:").append(userInfo.isRaiseHanded());
            builder.append(",shareState:").append(userInfo.getShareState());
            builder.append(",shareMedia:").append(userInfo.getShareMediaUid());
            builder.append(",state:").append(userInfo.getState());
            builder.append(",joinIndex:").append(userInfo.getJoinIndex());
            builder.append(System.lineSeparator());
        }
        Logger.d(TAG, builder.toString());
        if (minorView != null) {
            // Each refresh reapplies the orientation layout, which also snaps any dragged offset
            // back to the clamped origin.
            int orientation = context.getResources().getConfiguration().orientation;
            updateLayoutByOrientation(orientation);

            // 小窗显示逻辑：有视频时显示视频窗口，无视频时显示默认背景，关闭小窗时全部隐藏
            if (displayMode != 2) {
                if (userInfo != null && userInfo.isEnableCamera()
                        && ConferenceDataManager.getInstance().isUserMediaOn(userInfo)) {
                    // Follows the same paused-surface rule as the major view; if the surface is
                    // held elsewhere while paused, only the placeholder is hidden and the surface
                    // itself is not touched.
                    if (resumed || minorView.getParent() == null || minorView.getParent() == minorContainer) {
                        if (minorView.getParent() != minorContainer) {
                            if (minorView.getParent() != null) {
                                ViewGroup parentView = (ViewGroup) minorView.getParent();
                                parentView.removeView(minorView);
                            }
                            if (minorContainer.getChildCount() != 0) {
                                minorContainer.removeAllViews();
                            }
                            minorContainer.addView(minorView);
                        }
                        minorView.setVisibility(View.VISIBLE);
                        minorView.setZOrderMediaOverlay(true);
                    }
                    minorDefaultImage.setVisibility(View.GONE);
                } else {
                    minorView.setVisibility(View.GONE);
                    minorDefaultImage.setVisibility(View.VISIBLE);
                }
                minorContainer.setVisibility(View.VISIBLE);
                // Any mode other than 2 becomes 1 once the small window is shown, but this value
                // is not written back to ConferenceDataManager.
                displayMode = 1;
            } else {
                // In mode 2 the surface, placeholder and container are all hidden, but the surface
                // stays attached, so reopening finds it already in the container and skips the
                // re-add.
                minorView.setVisibility(View.GONE);
                minorDefaultImage.setVisibility(View.GONE);
                minorContainer.setVisibility(View.GONE);
            }
        } else {
            // 清除小窗
            Logger.e(TAG, "mMinorAttendeeView is null");
            // Without a minor surface, the container is emptied and the local mode is reset to 0,
            // while the stored mode stays unchanged.
            minorContainer.removeAllViews();
            minorDefaultImage.setVisibility(View.GONE);
            minorContainer.setVisibility(View.GONE);
            displayMode = 0;
        }
    }

    /**
     * Requires the fragment's root view, because its parent is the one told to stop intercepting
     * touches during a drag.
     */
    private void setSmallViewTouchListener() {
        View parentView = getView();
        if (parentView == null) {
            return;
        }
        minorContainer.setOnTouchListener((v, event) -> {
            // Returning true for every action consumes all touches on the small window, so none of
            // them reach the root view's gesture detector.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录小窗按下起始位置
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 处理滑动事件，禁止父布局拦截
                    parentView.getParent().requestDisallowInterceptTouchEvent(true);
                    // 实际滑动的距离
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // The delta since the previous event is added to the current translation
                    // before clamping; for example, a translation of -100 and a move from x 500 to
                    // x 460 requests -140.
                    moveSmallWindow(minorContainer.getTranslationX() + (rawX - lastRawX),
                            minorContainer.getTranslationY() + (rawY - lastRawY));
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release counts as a tap only at exactly the same integer raw point as the
                    // press; it toggles which attendee sits in the small window and rebuilds both
                    // slots.
                    if (downRawX == (int) event.getRawX() && downRawY == (int) event.getRawY()) {
                        Logger.e(TAG, "setSlidingEvent: User Click Small View");
                        isSwapped = !isSwapped;
                        refreshAttendees();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel hands touch interception back to the parent.
                    parentView.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Clamps a requested translation so the small window stays on screen; the bounds assume the
     * window rests marginEnd from the end edge and topMargin from the top. The placeholder gets
     * the same translation so that both move together.
     */
    private void moveSmallWindow(float translationX, float translationY) {
        final int screenWidth = ScreenUtils.getRealMetrics(context).widthPixels;
        // The usable height excludes the status bar.
        final int screenHeight = ScreenUtils.getRealMetrics(context).heightPixels
                - DeviceUtil.getStatusBarHeight(context);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) minorContainer.getLayoutParams();

        // 限制小窗的平移范围，使其不超出屏幕
        int maxX = params.getMarginEnd();
        // For example, with a usable height of 2260, a window 400 tall and a topMargin of 100,
        // maxY is 1760 and minY is -100.
        int maxY = screenHeight - minorContainer.getHeight() - params.topMargin;
        int minY = -params.topMargin;
        // For example, with a screen width of 1080, a window 300 wide and a marginEnd of 40, minX
        // is -740 and maxX is 40, so a request of -900 is clamped to -740.
        int minX = -(screenWidth - minorContainer.getWidth() - params.getMarginEnd());

        // If the window is larger than the space, so that the minimum exceeds the maximum, the
        // result is always the maximum.
        float realX = Math.min(Math.max(translationX, minX), maxX);
        float realY = Math.min(Math.max(translationY, minY), maxY);

        minorContainer.setTranslationX(realX);
        minorContainer.setTranslationY(realY);
        minorDefaultImage.setTranslationX(realX);
        minorDefaultImage.setTranslationY(realY);
    }

    /**
     * 根据屏幕方向变更主次屏布局
     *
     * @param orientation 屏幕方向，根据这个属性设置
     */
    public void updateLayoutByOrientation(int orientation) {
        // Sizes the small window from the conference_dp_96 dimension and the conference video's
        // height-to-width ratio, gives the container the placeholder's size and top margin, and
        // picks portrait or landscape placeholder art for both images.
        if (context == null) {
            Logger.e(TAG, "mContext is null");
            return;
        }
        FrameLayout.LayoutParams minorParams = (FrameLayout.LayoutParams) minorContainer.getLayoutParams();
        FrameLayout.LayoutParams defaultImageParams = (FrameLayout.LayoutParams) minorDefaultImage.getLayoutParams();
        ConferenceVideo conferenceVideo = MediaUiUtil.getConferenceVideo();
        // Multiplying by the float FIXED_SCALE first makes the division floating point; for
        // example, a video 360 high and 640 wide gives a ratio of 0.5625.
        float ratio = conferenceVideo.getHeight() * FIXED_SCALE / conferenceVideo.getWidth();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait fixes the width and derives the height: a dimension of 288 px with a ratio
            // of 0.5625 gives 162 px.
            defaultImageParams.width = (int) (context.getApplicationContext()
                    .getResources().getDimension(DimenResources.conference_dp_96) * FIXED_SCALE);
            defaultImageParams.height = (int) (ratio * defaultImageParams.width);
            minorParams.width = defaultImageParams.width;
            minorParams.height = defaultImageParams.height;
            minorParams.topMargin = defaultImageParams.topMargin;
            minorDefaultImage.setLayoutParams(defaultImageParams);
            minorContainer.setLayoutParams(minorParams);
            majorDefaultImage.setImageResource(DrawableResources3.conf_default_camera_portrait);
            minorDefaultImage.setImageResource(DrawableResources3.conf_default_camera_portrait);
        } else {
            // Landscape fixes the height instead, so a height of 288 px with a ratio of 0.5625
            // gives a width of 162 px.
            defaultImageParams.height = (int) (context.getApplicationContext()
                    .getResources().getDimension(DimenResources.conference_dp_96) * FIXED_SCALE);
            defaultImageParams.width = (int) (ratio * defaultImageParams.height);
            minorParams.width = defaultImageParams.width;
            minorParams.height = defaultImageParams.height;
            minorParams.topMargin = defaultImageParams.topMargin;
            minorDefaultImage.setLayoutParams(defaultImageParams);
            minorContainer.setLayoutParams(minorParams);
            majorDefaultImage.setImageResource(DrawableResources3.conf_default_camera_landscape);
            minorDefaultImage.setImageResource(DrawableResources3.conf_default_camera_landscape);
        }
        // Resets the translation to 0,0 within the new bounds, so a dragged position is not kept
        // across orientation changes or refreshes.
        moveSmallWindow(0, 0);
    }

    @Override
    protected void initViews(View view) {
        // All five views must be found here before any update method runs, because the update
        // methods use them without null checks.
        majorContainer = view.findViewById(QuickNoteViewIds2.fl_self_big_container);
        minorContainer = view.findViewById(QuickNoteViewIds2.fl_small_container);
        minorDefaultImage = view.findViewById(QuickNoteViewIds2.iv_conf_small_default);
        majorDefaultImage = view.findViewById(QuickNoteViewIds2.iv_conf_big_default);
        attendeeNameView = view.findViewById(QuickNoteViewIds2.tv_attendee_name);
        // The layout is applied before the touch listener is attached, so the first drag clamps
        // against the already-sized window.
        updateLayoutByOrientation(getResources().getConfiguration().orientation);
        setSmallViewTouchListener();
        // The detector receives every touch on the root view that its children do not consume.
        GestureDetector touchGestureManager = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.d(TAG, "onDoubleTap " + e.getAction());
                // A double tap cancels inviting only when a title is set: it clears the flag,
                // shows a cancelable toast and asks the host's attendees delegate to reset the
                // major attendee.
                if (ConferenceSession.getInstance().isInviting()
                        && !TextUtils.isEmpty(ConferenceSession.getInstance().getTitle())) {
                    ConferenceSession.getInstance().setInviting(false);
                    ToastUtil.showShortToastCancelable(
                            getContext(),
                            getResources().getString(ConfStringResources.conf_deselected_see_that),
                            true);
                    Context context = getContext();
                    // The reset is skipped when the host context is not a ConferenceMainView or
                    // has no delegate.
                    if (context instanceof ConferenceMainView) {
                        AttendeesDelegate viewDataManager = ((ConferenceMainView) context).getAttendeesDelegate();
                        if (viewDataManager != null) {
                            viewDataManager.resetMajorAttendee();
                        }
                    }
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture, which
                // double-tap and single-tap detection need.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Logger.d(TAG, "onSingleTapConfirmed " + e.getAction());
                // Each confirmed single tap, meaning one not followed by a second tap, is reported
                // to ClickReporter with code 43.
                ClickReporter.report(43);
                return super.onSingleTapConfirmed(e);
            }
        });
        view.setOnTouchListener((v, event) -> touchGestureManager.onTouchEvent(event));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation only lays out the small window again; the slot assignment stays unchanged.
        updateLayoutByOrientation(newConfig.orientation);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAttendeeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume and redraws both slots before the controller UI is
        // switched with the argument 4.
        refreshAttendees();
        ControllerUiSwitcher.getInstance().switchControllerUI(4);
    }
}
