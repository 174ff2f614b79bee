/*
 * Builds and drives the teacher's live-class screen. It covers the local camera preview, the start
 * and empty-state views, the bottom toolbar, the raised-hand popup, the horizontal strip of linked
 * students' video, the overflow menu and the background-picker overlay. A TeacherPresenter
 * attached through bindPresenter calls back through the TeacherView methods, and most actions go
 * out through it and its LiveCastManager. Shared state lives partly here (status, linkItems and
 * linkSurfaces kept in step by user id) and partly in EduIMData and the LiveCastManager singleton,
 * which are read on nearly every call. The constructor must finish initViews before any other
 * method runs, and bindPresenter must run before the toolbar clicks or any presenter-backed action
 * work.
 */
package com.huawei.onlinecourse.impl.liveservice.view.layer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.LinkMicStopCallback;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.CameraHelper;
import com.huawei.appgallery.quicknotekit.TeacherToolbarClickListener;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EmptyMediaListener;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LiveCastListener2;
import com.huawei.appgallery.quicknotekit.LiveSessionInfo;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.SubjectRequestHelper;
import com.huawei.appgallery.quicknotekit.TeacherAptRaiseCallback;
import com.huawei.appgallery.quicknotekit.TeacherCastListener;
import com.huawei.appgallery.quicknotekit.TeacherMediaListener;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.TeacherView;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WakeLockManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.onlinecourse.impl.im.EnableLinkMicDialogSp;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.CourseLivingStudentDetailManager;
import com.huawei.onlinecourse.impl.liveservice.bean.ApplyLinkUserInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseMenuInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.StudentLinkItemBean;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseEndLinkDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseHwPopWindow;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.RaiseHandListPopup;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.BlurredAdapter;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.StudentLinkAdapter;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.BottomBarCallback;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.CourseTeacherTopBar;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.TopBarEvents;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CourseTeacherMonLayer extends FrameLayout implements TeacherView, BottomBarCallback {
    private static final String TAG = "CourseTeacherMonLayer";

    /**
     * Last value given to setLiveStatus; onVisibilityChanged uses it to decide which toolbar
     * buttons to show, and getStatus returns it.
     */
    private int status;

    private WakeLockManager wakeLockManager;

    private Context context;

    private RelativeLayout bottomBar;

    private ImageView emptyTeacherIcon;

    private TextView emptyTeacherText;

    private TextView emptyTeacherTips;

    private RelativeLayout videoShow;

    private LinearLayout cameraContainer;

    private RecyclerView rightRecyclerView;

    private RelativeLayout cameraMonLayer;

    private RelativeLayout teacherCameraLayout;

    private LinearLayout bottomLayout;

    private TextView teacherNameOnline;

    private TextView teacherNameCenter;

    private ImageView volumeIcon;

    private ImageView closeViewIcon;

    private HwProgressBar loadingProgress;

    private ImageView shareIcon;

    private TextView shareText;

    private LinearLayout shareLayout;

    private ImageView cameraIcon;

    private LinearLayout cameraLayout;

    private ImageView microphoneIcon;

    private LinearLayout microphoneLayout;

    private ImageView collapseMenuIcon;

    private LinearLayout collapseMenuLayout;

    private TeacherPresenter presenter;

    private CourseTeacherTopBar topBar;

    private SurfaceView localSurfaceView;

    /**
     * One item per linked student, in adapter order; positions found by scanning this list are
     * passed straight to notifyItemChanged, so it must match what linkAdapter was last given.
     */
    private List<StudentLinkItemBean> linkItems = new ArrayList<>();

    /**
     * Remote video surfaces keyed by user id, filled by addStudentView; a key here means that
     * student's surface has already been created, which stops a duplicate on a repeated add.
     */
    private Map<String, SurfaceView> linkSurfaces = new HashMap<>();

    private StudentLinkAdapter linkAdapter;

    private LinearLayout raiseContainer;

    private ImageView raiseRedDot;

    /**
     * Created lazily by showRaiseHandDialog and kept after dismissal, so later refreshes update
     * the same popup instead of building a new one.
     */
    private RaiseHandListPopup liveCastDialog;

    /**
     * Holds the overflow menu only while it may be showing; it is set back to null on every
     * dismiss so the next open builds a fresh window with current item labels.
     */
    private CourseHwPopWindow menuWindow;

    // height of the menu window in items, used to place it above the menu icon
    private float menuHeightRatio = 4.5f;

    /**
     * LayoutInflater.inflate with a non-null root attaches the layout and returns that root, so
     * this ends up referring to this layer itself.
     */
    private View rootView;

    private RelativeLayout blurredLayout;

    private HwImageView completeImage;

    private HwImageView closeImage;

    private RecyclerView blurredRecyclerView;

    private BlurredAdapter blurredAdapter;

    /**
     * Index and id picked in the background overlay, applied together by the confirm button; they
     * are not reset when the overlay reopens, so confirming without a new pick reuses the previous
     * choice (index 0 and "0" before any pick).
     */
    private int blurredIndex = 0;

    /**
     * switch camera，if is back camera is true
     */
    private boolean isBackCamera = false;

    private String blurredSelectedId = "0";

    private HwButton startButton;

    public CourseTeacherMonLayer(@NonNull Context context) {
        this(context, null);
    }

    public CourseTeacherMonLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, makes a tap anywhere on it run the shared top-bar toggle
     * listener, and then looks up every widget. The wake-lock manager is created first so the
     * status handling that follows can use it.
     */
    public CourseTeacherMonLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_teacher_monlayer, this);
        rootView.setOnClickListener(TopBarEvents.toggleClickListener);
        initWakeLockManager();
        // Initialize widgets
        initViews(rootView);
    }

    /**
     * Switches the central placeholder between its variants. Loading and start button are reset to
     * GONE first, so each call shows at most what it asks for. The icon is square: with the start
     * button it uses the larger init size, otherwise the empty-image width, and the height is
     * copied from the width. For example, setMonLayoutStatus(1) calls this with the start button
     * and no video, so the video area and bottom row are hidden.
     */
    private void updateEmptyView(boolean isShowVideo, boolean isShowLoading, boolean isShowStartBtn, int drawable, int txt,
        boolean isShowTips) {
        videoShow.setVisibility(isShowVideo ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(isShowVideo ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        emptyTeacherIcon.setImageResource(drawable);
        emptyTeacherText.setText(txt);
        if (isShowLoading) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        // Set the size of the first image
        ViewGroup.LayoutParams params = emptyTeacherIcon.getLayoutParams();
        Resources resources = getResources();
        // While the start button is on show the local preview is pulled out of its parent;
        // hideTopBar adds it back into the camera layout later.
        if (isShowStartBtn) {
            params.width = (int) resources.getDimension(CourseDimenRes.online_teacher_init_view_image_size);
            startButton.setVisibility(View.VISIBLE);
            if (localSurfaceView != null && localSurfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) localSurfaceView.getParent()).removeView(localSurfaceView);
            }
        } else {
            params.width = (int) resources.getDimension(CourseDimenRes.course_class_video_empty_image_width);
        }
        params.height = params.width;
        emptyTeacherIcon.setLayoutParams(params);
        emptyTeacherTips.setVisibility(isShowTips ? View.VISIBLE : View.GONE);
    }

    /**
     * Every status change goes through setMonLayoutStatus, which records it and rebuilds the
     * placeholder and camera area.
     */
    @Override
    public void setLiveStatus(int status) {
        setMonLayoutStatus(status);
    }

    /**
     * Called when the bars auto-hide: the bottom bar becomes INVISIBLE (keeping its space) and an
     * open overflow menu is closed.
     */
    @Override
    public void onAutoHide() {
        setBottomBarInvisibleOrVisible(View.INVISIBLE);
        dismissMenuWindow();
    }

    /**
     * With video, status 1, 2 and 3 each pick a different volume icon and any other value changes
     * nothing. Without video, status 0 or 1 hides the local preview and shows the centred name
     * with the close icon. Any other status shows the preview with the name overlay, so status 2
     * with hasVideo false shows the preview.
     */
    @Override
    public void updateVideoState(int status, boolean hasVideo) {
        if (hasVideo) {
            switch (status) {
                case 1:
                    volumeIcon.setBackground(context.getResources().getDrawable(DrawableRes.ic_voice_speaking_meeting_close_fill));
                    break;
                case 2:
                    volumeIcon.setBackground(context.getResources().getDrawable(DrawableRes.ic_public_voice_filled));
                    break;
                case 3:
                    volumeIcon.setBackground(context.getResources().getDrawable(DrawableRes.ic_voice_speaking_meeting5));
                    break;
                default:
                    break;
            }
        } else if (status != 0 && status != 1) {
            if (localSurfaceView != null) {
                localSurfaceView.setVisibility(View.VISIBLE);
            }
            teacherNameCenter.setVisibility(View.GONE);
            closeViewIcon.setVisibility(View.GONE);
            teacherNameOnline.setVisibility(View.VISIBLE);
        } else {
            if (localSurfaceView != null) {
                localSurfaceView.setVisibility(View.GONE);
            }
            teacherNameOnline.setVisibility(View.GONE);
            teacherNameCenter.setVisibility(View.VISIBLE);
            closeViewIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Links the presenter and this view both ways, then wires the bottom toolbar to that presenter
     * and hands the session info and presenter to the top bar. The toolbar listeners capture the
     * presenter given here, so binding again replaces them.
     */
    public void bindPresenter(TeacherPresenter present, LiveSessionInfo liveSessionInfo) {
        this.presenter = present;
        if (presenter != null) {
            presenter.setView(this);
        }
        bindBottomClicks();

        if (topBar != null) {
            topBar.setLiveInfoAndCallbacks(liveSessionInfo, presenter);
            topBar.initView();
            topBar.setBottomBarCallBack(this);
        }
    }

    /**
     * Turns a student's microphone on or off. If EduIMData already reports that student's mic
     * state as set, the change goes straight to the cast manager with no prompt or toast.
     * Otherwise it goes through enableLinkMic, after a confirmation dialog unless the user has
     * chosen not to be asked again.
     */
    public void requestLinkMic(Boolean isEnable, String userId) {
        CourseLivingStudentDetailManager.getInstance().dismiss();
        if (EduIMData.getLinkUserMicStatus(userId)) {
            presenter.getLiveCastManager().enableLinkMic(userId, isEnable);
        } else {
            if (EnableLinkMicDialogSp.getInstance().getBoolean("IS_DONT_PROMTT", false)) {
                enableLinkMic(isEnable, userId);
            } else {
                HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
                builder.setTitle(getResources().getString(CourseStringRes.course_disable_link_mic_title));
                builder.setConfirmText(getResources().getString(CourseStringRes.course_create_course_confirm));
                builder.setCustomLayoutId(CourseLayoutRes.course_open_student_mic_radio_button);
                builder.setCancelable(true);
                HwDialogFragment dialog = builder.build();
                dialog.setEventListener(new DialogListener() {
                    @Override
                    public void onConfirmClicked(HwDialogFragment dialog) {
                        dialog.dismissAllowingStateLoss();
                        enableLinkMic(isEnable, userId);
                    }

                    @Override
                    public void onCustomViewInited(View view) {
                        // Opening the dialog first clears the "don't prompt" flag, so it is stored
                        // as true only if the box is ticked while this dialog is up; confirming
                        // afterwards skips the prompt next time.
                        EnableLinkMicDialogSp.getInstance().putBoolean("IS_DONT_PROMTT", false);
                        HwCheckBox hwCheckBox = view.findViewById(CourseIdRes.course_student_link_mic_check_box);
                        hwCheckBox.setOnCheckedChangeListener(
                            (buttonView, isChecked) -> EnableLinkMicDialogSp.getInstance().putBoolean("IS_DONT_PROMTT", isChecked));
                    }
                });
                // The context is cast to Activity to reach its fragment manager, so this path
                // assumes the layer was built with an Activity context.
                Activity activity = (Activity) context;
                if (activity.getFragmentManager() != null) {
                    dialog.show(activity.getFragmentManager(), TAG);
                }
            }
        }
    }

    /**
     * Removes one linked student from the strip: the first item and the first surface entry whose
     * id matches, then the adapter is handed the shortened list. An empty id only logs; an id not
     * present leaves both collections as they were but still refreshes the adapter.
     */
    @Override
    public void setTeacherName(String userId) {
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error(TAG, "deleteLinkerSurfaceView   userId == null");
            return;
        }
        Iterator<StudentLinkItemBean> itemIterator = linkItems.iterator();
        while (itemIterator.hasNext()) {
            if (StringUtils2.equalsNullSafe(userId, itemIterator.next().userId)) {
                itemIterator.remove();
                break;
            }
        }
        Iterator<String> keyIterator = linkSurfaces.keySet().iterator();
        while (keyIterator.hasNext()) {
            if (StringUtils2.equalsNullSafe(userId, keyIterator.next())) {
                keyIterator.remove();
                break;
            }
        }
        linkAdapter.setItems(linkItems);
    }

    /**
     * Records a student's camera state on the first matching item and redraws just that row. The
     * notify is posted through a view so it runs on the UI thread; an unknown id changes nothing.
     */
    @Override
    public void setStudentStatus(String userId, int status) {
        for (int s = 0; s < linkItems.size(); s++) {
            StudentLinkItemBean item = linkItems.get(s);
            if (TextUtils.equals(item.getUserId(), userId)) {
                item.setCameraStatus(status);
                int position = s;
                // The loop index is copied into an effectively final local because the posted
                // lambda cannot capture the changing loop variable.
                cameraIcon.post(() -> linkAdapter.notifyItemChanged(position));
                break;
            }
        }
    }

    /**
     * Mic changes for a student share the prompt-and-enable flow of requestLinkMic.
     */
    @Override
    public void setStudentMicState(String userId, Boolean isOpen) {
        requestLinkMic(isOpen, userId);
    }

    /**
     * Opens the background-picker overlay with the given entries and highlights the item matching
     * the current room code before the list is set.
     */
    @Override
    public void setRaisedHands(List<String> applyUserList) {
        blurredLayout.setVisibility(VISIBLE);
        blurredAdapter.setSelectedItem(LiveCastManager.getInstance().getRoomCode());
        blurredAdapter.setItems(applyUserList);
    }

    /**
     * On show, the camera, mic and share buttons are visible only for status 2, 3, 5 or 6. Under
     * status 3 the menu button is hidden and the camera is turned off, which calls
     * setLiveStatus(3) again unless a student is linked. The bottom bar itself is made visible in
     * all cases; on hide it becomes INVISIBLE and the menu closes.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (status != 2 && status != 3 && status != 5 && status != 6) {
                setBottomBarPartVisibleOrGone(View.GONE);
            } else {
                setBottomBarPartVisibleOrGone(View.VISIBLE);
                if (collapseMenuLayout != null && status == 3) {
                    collapseMenuLayout.setVisibility(View.GONE);
                    setCameraStatus(false);
                }
            }
            setBottomBarInvisibleOrVisible(VISIBLE);
        } else {
            setBottomBarInvisibleOrVisible(INVISIBLE);
            dismissMenuWindow();
        }
    }

    /**
     * Refreshes the raised-hand popup and keeps the red dot only if it was already visible and
     * requests remain (see hasRaisedHands).
     */
    @Override
    public void hideRaiseLayout() {
        refreshRaiseHandDialog();
        setupRaiseLayout(hasRaisedHands());
    }

    /**
     * Shows a short confirmation toast using the application context, then asks the cast manager
     * to change the student's mic.
     */
    public void enableLinkMic(Boolean isEnable, String userId) {
        Context context = ApplicationWrapper.getInstance().getContext();
        ToastHelper.makeResToast(context, CourseStringRes.course_enable_link_mic_toast, Toast.LENGTH_SHORT).show();
        presenter.getLiveCastManager().enableLinkMic(userId, isEnable);
    }

    /**
     * Does not remove anything directly; it opens the end-link confirmation, whose confirm action
     * stops the link and updates the raised-hand state.
     */
    @Override
    public void removeStudentView(String userId) {
        confirmAcceptRaiseHand(userId);
    }

    /**
     * Records a student's mute state on the first matching row and redraws it with the "set_data"
     * payload, so the adapter can do a partial bind. It also forwards the change to the
     * presenter's member listener; an unknown id does none of this.
     */
    @Override
    public void setStudentCameraState(String userId, int status) {
        for (int s = 0; s < linkItems.size(); s++) {
            StudentLinkItemBean item = linkItems.get(s);
            if (TextUtils.equals(item.getUserId(), userId)) {
                item.setMuteStatus(status);
                int position = s;
                microphoneIcon.post(() -> linkAdapter.notifyItemChanged(position, "set_data"));
                presenter.getMemberListener().onMicStateChanged(userId, status);
                break;
            }
        }
    }

    /**
     * The bottom bar is hidden only when the context reports multi-window mode; the
     * isInMultiWindow flag is used for logging and passed to the message handler's popup
     * dismissal.
     */
    public void setMultiWindowChanged(boolean isInMultiWindow) {
        if (CallRollStateChecker.isInMultiWindow(context)) {
            AppLogs.LOG.info(TAG, "isInMultiWindowMode:" + isInMultiWindow);
            // separate screen bottom bar hide
            bottomBar.setVisibility(View.GONE);
        }
        if (presenter != null && presenter.getMessageHandler() != null) {
            presenter.getMessageHandler().dismissPopup(isInMultiWindow);
        }
    }

    /**
     * Hides both bars, keeping their layout space.
     */
    @Override
    public void resetLayout() {
        setBottomBarInvisibleOrVisible(View.INVISIBLE);
        if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-zero result counts as failure and shows a toast. Both outcomes are reported with the
     * room id, step status and result code.
     */
    @Override
    public void setBackgroundState(int processStatus, int result) {
        AppLogs.LOG.warn(TAG, "onBgSetStateChange" + result);
        if (result != 0) {
            Context context = ApplicationWrapper.getInstance().getContext();
            ToastHelper.makeResToast(context, CourseStringRes.course_background_failed, Toast.LENGTH_SHORT).show();
        } else {
            AppLogs.LOG.warn(TAG, "onBgSetStateChange success=" + result);
        }
        // Reported on success and failure alike, so the report sees every background change
        // attempt.
        OnlineCourseOperationReport.operationBgBlurStatus(String.valueOf(EduIMData.getRoomId()), processStatus, result);
    }

    /**
     * Cleans up raised-hand state for a student whose link ended, then closes the raised-hand
     * popup in every case.
     */
    @Override
    public void hideStudentView(String userId) {
        // With no linked students, or no id, every pending request is dropped, so the raise
        // button's next update finds an empty list.
        if (EduIMData.isEmptyLiningList() || TextUtils.isEmpty(userId)) {
            AppLogs.LOG.warn(TAG, "updateRaiseLayout isEmptyLiningList is null==" + EduIMData.isEmptyLiningList());
            LiveCastManager.getInstance().getApplyUserList().clear();
        }
        // Removes every request from this student, not only the first, and then updates the raise
        // button with the red dot off.
        if (EduIMData.isAlreadyInLiningList(userId)) {
            Iterator<ApplyLinkUserInfo> iterator = LiveCastManager.getInstance().getApplyUserList().iterator();
            while (iterator.hasNext()) {
                if (StringUtils2.equalsNullSafe(userId, iterator.next().getUserInfo().getUserId())) {
                    iterator.remove();
                }
            }
            setupRaiseLayout(false);
        }
        dismissRaiseHandDialog();
    }

    /**
     * When requests are pending, refreshes the popup and shows the raise button with its red dot;
     * with no presenter or no requests it only logs.
     */
    @Override
    public void showError() {
        if (presenter == null || ListUtils.isListEmpty(LiveCastManager.getInstance().getApplyUserInfoList())) {
            AppLogs.LOG.info(TAG, "present = null");
            return;
        }
        refreshRaiseHandDialog();
        setupRaiseLayout(true);
    }

    /**
     * Adds a linked student's video to the strip. A new id gets a remote surface from the cast
     * manager and an item whose camera and mute states both start at 2. A repeated id or a null
     * surface adds nothing, but the adapter is still refreshed and the strip made visible.
     */
    @Override
    public void addStudentView(String userId) {
        AppLogs.LOG.info(TAG, "addLinkerSurfaceView");
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error(TAG, "userId is null!");
            return;
        } else if (!linkSurfaces.containsKey(userId)) {
            SurfaceView remoteSurfaceView = LiveCastManager.getInstance().createRemoteSurfaceView(userId);
            if (remoteSurfaceView != null) {
                linkSurfaces.put(userId, remoteSurfaceView);
                StudentLinkItemBean item = new StudentLinkItemBean();
                item.setView(remoteSurfaceView);
                item.setUserId(userId);
                item.setUserName(EduIMData.getUserName(userId));
                item.setCameraStatus(2);
                item.setMuteStatus(2);
                linkItems.add(item);
                AppLogs.LOG.info(TAG, "surfaceView != null");
            } else {
                AppLogs.LOG.error(TAG, "student surfaceView is null!");
            }
        }
        linkAdapter.setItems(linkItems);
        rightRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * Returns a new listener on each call while the context is an Activity, and null otherwise, so
     * callers must handle null.
     */
    @Override
    public EmptyMediaListener getMediaListener() {
        if (getContext() instanceof Activity) {
            return new TeacherMediaListener(presenter);
        }
        AppLogs.LOG.info(TAG, "getContext() == null");
        return null;
    }

    /**
     * Same rule as getMediaListener: a new TeacherCastListener on each call when the context is an
     * Activity, else null.
     */
    @Override
    public LiveCastListener2 getLiveCastListener() {
        if (getContext() instanceof Activity) {
            return new TeacherCastListener((Activity) getContext(), presenter);
        }
        AppLogs.LOG.info(TAG, "getContext() == null");
        return null;
    }

    /**
     * Drops every stored surface except the one keyed by the creator's id, then empties the item
     * list and redraws. Afterwards the list is empty while that one surface entry can remain in
     * the map.
     */
    @Override
    public void release() {
        Iterator<String> iterator = linkSurfaces.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The creator's entry is skipped, so addStudentView will not create a second surface
            // for that id.
            if (!StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), key)) {
                iterator.remove();
            }
        }
        linkItems.clear();
        linkAdapter.notifyDataSetChanged();
        AppLogs.LOG.warn(TAG, "deleteLinkerSurfaceView   userId == null");
    }

    /**
     * Empties both collections and clears the adapter; unlike release, no surface entry is kept.
     */
    @Override
    public void clearStudentViews() {
        linkItems.clear();
        linkSurfaces.clear();
        if (linkAdapter != null) {
            linkAdapter.setItems(null);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public CourseTeacherTopBar getTeacherTopBar() {
        return topBar;
    }

    /**
     * In multi-window mode the bar is forced to GONE whatever value is asked for, so the bar never
     * shows in split screen through this method.
     */
    private void setBottomBarInvisibleOrVisible(int isVisible) {
        // partial screen mode cannot allow this effect
        if (CallRollStateChecker.isInMultiWindow(context)) {
            AppLogs.LOG.info(TAG, "split window not display bar,return");
            bottomBar.setVisibility(View.GONE);
            return;
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(isVisible);
        }
    }

    /**
     * Shows or hides the camera, mic and share buttons together. The menu button follows only when
     * the camera icon currently shows the camera-on image, so hiding the part while the camera is
     * off leaves the menu button alone.
     */
    private void setBottomBarPartVisibleOrGone(int isVisible) {
        if (microphoneLayout != null) {
            microphoneLayout.setVisibility(isVisible);
        }
        if (cameraLayout != null) {
            cameraLayout.setVisibility(isVisible);
        }
        if (shareLayout != null) {
            shareLayout.setVisibility(isVisible);
        }
        // The icon is compared by constant state, which drawables loaded from the same resource
        // share, to tell whether the camera-on image is set.
        Drawable.ConstantState expectDrawable = cameraIcon.getDrawable().getConstantState();
        Drawable.ConstantState hadlineDrawable = getResources().getDrawable(DrawableRes.ic_video_before_meeting).getConstantState();
        if (collapseMenuLayout != null && expectDrawable.equals(hadlineDrawable)) {
            collapseMenuLayout.setVisibility(isVisible);
        }
    }

    /**
     * Records the status and rebuilds the screen for it. Status 2 keeps the screen on and shows
     * the record button and share placeholder. Status 3 does the same without the wake-lock call
     * and leaves the camera area untouched. Status 6 keeps the screen on and then runs the status
     * 5 branch. Status 1 releases the keep-on, shows the start view and hides the camera area.
     * Status 4 shows the loading view with tips. Any other value is only recorded.
     */
    private void setMonLayoutStatus(int status) {
        AppLogs.LOG.info(TAG, "showMonLayout status = " + status);
        this.status = status;
        switch (status) {
            case 2:
                if (wakeLockManager != null) {
                    wakeLockManager.setPowerKeepOn(this, true);
                }
                setRelaxBtn(true);
                updateShareEmptyView();
                break;
            case 3:
                setRelaxBtn(true);
                updateShareEmptyView();
                return;
            // No break before case 5, so status 6 adds the keep-on call and then shares the
            // sharing-placeholder branch.
            case 6:
                if (wakeLockManager != null) {
                    wakeLockManager.setPowerKeepOn(this, true);
                }
                // falls through
            case 5:
                setRelaxBtn(true);
                updateEmptyView(true, false, false, DrawableRes.course_svg_screen_sharing, CourseStringRes.course_teacher_empty_sharing_title, false);
                return;
            case 1:
                if (wakeLockManager != null) {
                    wakeLockManager.setPowerKeepOn(this, false);
                }
                setRelaxBtn(false);
                updateEmptyView(false, false, true, DrawableRes.ic_share_screen_meeting, CourseStringRes.course_teacher_init_text, false);
                cameraContainer.setVisibility(View.GONE);
                return;
            // After this break, control reaches the line that shows the camera area, as it does
            // for status 2.
            case 4:
                updateEmptyView(false, true, false, DrawableRes.ic_no_screen_sharing, CourseStringRes.course_teacher_empty_no_share_title, true);
                break;
            default:
                return;
        }
        cameraContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the sharing placeholder while a share is pending, and the no-share placeholder with
     * its tip otherwise; the video area is shown either way.
     */
    private void updateShareEmptyView() {
        if (LiveCastManager.getInstance().isSharePending()) {
            updateEmptyView(true, false, false, DrawableRes.course_svg_screen_sharing, CourseStringRes.course_teacher_empty_sharing_title, false);
        } else {
            updateEmptyView(true, false, false, DrawableRes.ic_no_screen_sharing, CourseStringRes.course_teacher_empty_no_share_title, true);
        }
    }

    /**
     * Shows or hides the top bar's record button; without a top bar this does nothing.
     */
    private void setRelaxBtn(boolean open) {
        if (topBar != null) {
            topBar.setRecordVisible(open ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ends a student's link through the cast manager, passing a stop callback built with the
     * presenter and false.
     */
    private void abortLinkMic(String userId) {
        if (presenter == null) {
            AppLogs.LOG.error(TAG, "abortLinkMic present == null");
            return;
        }
        LinkMicStopCallback callback = new LinkMicStopCallback(presenter, false);
        presenter.getLiveCastManager().abortLinkMic(userId, callback);
    }

    /**
     * Looks up every widget, sets up both lists and all click handlers, and leaves the start
     * button disabled until setStartBtnVis enables it. The final call hides the toolbar buttons
     * until a status that allows them arrives.
     */
    private void initViews(View view) {
        // Get the control from layout
        bottomBar = view.findViewById(CourseIdRes.teacher_bottom_bar);
        startButton = view.findViewById(CourseIdRes.teacher_start_btn);
        startButton.setText(CourseStringRes.course_login_start_leaning);
        // Ignore clicks within three seconds of the last start
        startButton.setOnClickListener(v -> {
            // With no stored start time the default of 0 makes the gap huge and the click passes.
            // For example, a stored 10000 and a current 12500 give 2500 ms, under 3000, so a toast
            // is shown and the start is skipped.
            long currTime = System.currentTimeMillis();
            long lastStartTime = IsFlagStore.getInstance().getLong("course_start_time", 0L);
            if (currTime - lastStartTime < 3000L) {
                String uiContent = getResources().getString(CourseStringRes.course_third_sec_error_try, 3);
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), uiContent, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only with a presenter bound: the camera device is checked, then playback begins with
            // the layout's context.
            if (presenter != null) {
                CameraHelper.checkCameraDevice();
                presenter.beginPlay(view.getContext());
            }
        });

        startButton.setEnabled(false);
        LinearLayout emptyTeacherLayout = view.findViewById(CourseIdRes.teacher_init_layout);
        emptyTeacherIcon = view.findViewById(CourseIdRes.empty_teacher_icon);
        emptyTeacherText = view.findViewById(CourseIdRes.empty_teacher_text_content);
        emptyTeacherTips = view.findViewById(CourseIdRes.empty_teacher_text_tips);
        videoShow = view.findViewById(CourseIdRes.teacher_video_show);
        cameraContainer = view.findViewById(CourseIdRes.teacher_container_camera);
        rightRecyclerView = view.findViewById(CourseIdRes.teacher_recycler_view_right);

        // The student strip is horizontal and forced right-to-left, so the first linked student
        // sits at the right edge whatever the locale.
        LinearLayoutManager linearRight = new LinearLayoutManagerImp(context, true);
        linearRight.setOrientation(RecyclerView.HORIZONTAL);
        linkAdapter = new StudentLinkAdapter(context);
        // Change animations are turned off right after this so that notifyItemChanged rebinds rows
        // that hold live video in place, without a cross-fade.
        rightRecyclerView.setLayoutManager(linearRight);
        ((SimpleItemAnimator) rightRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        rightRecyclerView.setAdapter(linkAdapter);

        cameraMonLayer = view.findViewById(CourseIdRes.realat_camera_monlayer);
        teacherCameraLayout = view.findViewById(CourseIdRes.realat_camera_teacher);
        bottomLayout = view.findViewById(CourseIdRes.linear_teacher_bottom);
        teacherNameOnline = view.findViewById(CourseIdRes.online_teacher_name);
        teacherNameCenter = view.findViewById(CourseIdRes.teacher_name_in_center);
        volumeIcon = view.findViewById(CourseIdRes.volume_key_teacher);
        closeViewIcon = view.findViewById(CourseIdRes.close_view_key_teacher);
        loadingProgress = view.findViewById(CourseIdRes.loading_monlayer_teacher);
        shareIcon = view.findViewById(CourseIdRes.teacher_share);
        shareText = view.findViewById(CourseIdRes.tv_teacher_share);
        shareLayout = view.findViewById(CourseIdRes.teacher_share_layout);
        cameraIcon = view.findViewById(CourseIdRes.teacher_camera);
        cameraLayout = view.findViewById(CourseIdRes.teacher_camera_layout);
        microphoneIcon = view.findViewById(CourseIdRes.teacher_microphone);
        microphoneLayout = view.findViewById(CourseIdRes.teacher_microphone_layout);
        collapseMenuIcon = view.findViewById(CourseIdRes.teacher_collapse_menu);
        collapseMenuLayout = view.findViewById(CourseIdRes.teacher_collapse_menu_layout);
        // The raise button stays hidden until setupRaiseLayout finds pending requests.
        raiseContainer = view.findViewById(CourseIdRes.fl_raise_container);
        raiseContainer.setVisibility(View.GONE);
        raiseRedDot = view.findViewById(CourseIdRes.iv_red_dot);

        initCameraLayout();
        // Opens the raised-hand list only when a presenter is bound and requests exist; opening it
        // clears the red dot.
        raiseContainer.setOnClickListener(new ClickDebounceListener(v -> {
            if (presenter == null || ListUtils.isListEmpty(LiveCastManager.getInstance().getApplyUserInfoList())) {
                return;
            }
            raiseRedDot.setVisibility(View.GONE);
            showRaiseHandDialog();
        }));

        View studentListBtn = findViewById(CourseIdRes.teacher_student_list_layout);
        studentListBtn.setOnClickListener(new ClickDebounceListener(v -> {
            if (SubjectRequestHelper.hasNoNetwork()) {
                return;
            }
            if (presenter != null && presenter.getCallback() != null) {
                presenter.getCallback().showStudentList();
            }
        }));

        View discussLayout = findViewById(CourseIdRes.teacher_discuss_layout);
        discussLayout.setOnClickListener(new ClickDebounceListener(v -> {
            if (SubjectRequestHelper.hasNoNetwork()) {
                return;
            }
            if (presenter != null && presenter.getCallback() != null) {
                presenter.getCallback().showDiscussion();
            }
        }));

        topBar = findViewById(CourseIdRes.teacher_top_bar);
        blurredLayout = view.findViewById(CourseIdRes.relative_blurred);
        // Consumes taps on the overlay so they do not reach the views beneath it.
        blurredLayout.setOnClickListener((v -> {
            AppLogs.LOG.debug(TAG, "Prevent incidents from penetrating");
        }));
        completeImage = view.findViewById(CourseIdRes.image_complete);
        closeImage = view.findViewById(CourseIdRes.image_close);
        blurredRecyclerView = view.findViewById(CourseIdRes.blurred_recyclerView);

        // Confirm closes the overlay, stores the picked id as the room code and applies the picked
        // index and id as the background.
        completeImage.setOnClickListener(new ClickDebounceListener(v -> {
            blurredLayout.setVisibility(GONE);
            LiveCastManager.getInstance().setRoomCode(blurredSelectedId);
            LiveCastManager.getInstance().applyBackgroundMode(blurredIndex, blurredSelectedId);
        }));
        closeImage.setOnClickListener(new ClickDebounceListener(v -> {
            blurredLayout.setVisibility(GONE);
        }));

        LinearLayoutManager blurredLayoutManager = new LinearLayoutManager(context);
        blurredLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        blurredRecyclerView.setLayoutManager(blurredLayoutManager);
        blurredAdapter = new BlurredAdapter(context);
        blurredRecyclerView.setAdapter(blurredAdapter);
        // A tap only records and highlights the choice; nothing is applied until confirm is
        // pressed.
        blurredAdapter.setOnItemClickListener((index, id) -> {
            this.blurredIndex = index;
            this.blurredSelectedId = id;
            blurredAdapter.setSelectedItem(id);
        });
        // default hide the bottom bar.
        setBottomBarPartVisibleOrGone(View.GONE);
    }

    /**
     * LinearLayoutManager whose right-to-left direction is fixed at construction instead of taken
     * from the view's layout direction.
     */
    public static class LinearLayoutManagerImp extends LinearLayoutManager {
        private final boolean isRtl;

        public LinearLayoutManagerImp(Context context, boolean isRtl) {
            super(context);
            this.isRtl = isRtl;
        }

        @Override
        protected boolean isLayoutRTL() {
            return isRtl;
        }
    }

    /**
     * Accepts a raised hand. An already linked student gets the end-link dialog instead. At the
     * limit of 8 linked students a limit dialog is shown, so with 8 linked a ninth is refused and
     * with 7 it goes ahead. Otherwise the presenter starts the link with a callback tied to the
     * student's id.
     */
    private void acceptRaiseHand(String userId) {
        if (presenter == null) {
            AppLogs.LOG.error(TAG, "acceptRaiseHand == null");
            return;
        }
        // A repeat accept for a student who is already linked opens the end-link confirmation and
        // stops here.
        if (EduIMData.isAlreadyInLiningList(userId)) {
            confirmAcceptRaiseHand(userId);
            AppLogs.LOG.warn(TAG, "Repeat execution acceptRaiseHand , this execution is invalid");
            return;
        }

        if (EduIMData.getLiningList().size() >= 8) {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context, context.getString(CourseStringRes.course_tv_max_link_user_tips,
                8));
            AppLogs.LOG.warn(TAG, "one agree getLinkMicMembers the student lining is" + EduIMData.getLiningList().size());
            return;
        }

        TeacherPresenter present = presenter;
        present.pushCdnLiveCast(userId, true, new TeacherAptRaiseCallback(present, userId));
    }

    /**
     * Shows the end-link dialog; the link is stopped and the raised-hand state cleaned up only if
     * the user confirms.
     */
    public void confirmAcceptRaiseHand(String userId) {
        CourseEndLinkDialog.getInstance().showEndLinkDialog(context, () -> {
            abortLinkMic(userId);
            hideStudentView(userId);
        });
    }

    /**
     * Toggles the overflow menu: an open one is closed and forgotten, otherwise a new one is built
     * and shown.
     */
    private void onCollapseMenuClicked() {
        AppLogs.LOG.info(TAG, "online_collapse_menu");
        // menu is open, close it
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
            menuWindow = null;
        } else {
            showMenuWindow();
        }
    }

    /**
     * Builds the menu before the vertical offset is worked out, because buildMenuItems sets
     * menuHeightRatio to the number of rows that follow.
     */
    private void showMenuWindow() {
        // create the menu window
        menuWindow = new CourseHwPopWindow(context, this::onMenuItemClicked);
        menuWindow.createPopupWindow();
        menuWindow.setMenuItems(buildMenuItems());
        // Moves the menu left by 27/20 of the icon width and up by the row count times the icon
        // height. For a 40 px icon with four items that is -54 and -160; with five items the y
        // offset is -200.
        int offsetXForCourseClass = -collapseMenuIcon.getWidth() * 27 / 20;
        int offsetY = -(int) (collapseMenuIcon.getHeight() * menuHeightRatio);
        menuWindow.showAsDropDownAt(collapseMenuIcon, offsetXForCourseClass, offsetY);
    }

    /**
     * Closes the menu only if it is showing, and clears the reference so the next open builds a
     * new one.
     */
    private void dismissMenuWindow() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }

    /**
     * Builds beautify, clarity and switch-camera in that fixed order, plus virtual background only
     * when the live operator reports support. Positions must match onMenuItemClicked. The beautify
     * label offers the opposite of the current state.
     */
    private ArrayList<CourseMenuInfo> buildMenuItems() {
        boolean isBeautifing = EduIMData.isTeacherBeautifyStatus();
        ArrayList<CourseMenuInfo> itemArrayList = new ArrayList<>();
        CourseMenuInfo beautification = new CourseMenuInfo();
        beautification.setMenuIcon(DrawableRes.ic_public_beautification);
        beautification.setShowRedTip(false);
        beautification.setMenuName(isBeautifing ? context.getString(CourseStringRes.course_close_beautification) : context.getString(
            CourseStringRes.course_open_beautification));
        itemArrayList.add(beautification);

        CourseMenuInfo clarity = new CourseMenuInfo();
        clarity.setMenuName(context.getString(CourseStringRes.course_living_more_clarity_setting));
        clarity.setShowRedTip(false);
        clarity.setMenuIcon(DrawableRes.course_svg_clarity_setting);
        itemArrayList.add(clarity);

        CourseMenuInfo switchCamera = new CourseMenuInfo();
        switchCamera.setMenuName(context.getString(CourseStringRes.course_living_more_change_camera));
        switchCamera.setShowRedTip(false);
        switchCamera.setMenuIcon(DrawableRes.ic_public_switch_camera);
        itemArrayList.add(switchCamera);
        // Each link in the chain is null-checked before canSetVideoBackground is called, so a
        // missing live cast or operator just leaves out the virtual-background item.
        if (LiveCastManager.getInstance().getLiveCast() != null && LiveCastManager.getInstance().getLiveCast().getLiveOperator() != null && LiveCastManager.getInstance()
            .getLiveCast()
            .getLiveOperator()
            .canSetVideoBackground()) {
            CourseMenuInfo virtualBg = new CourseMenuInfo();
            virtualBg.setMenuIcon(DrawableRes.ic_virtual_background);
            virtualBg.setMenuName(context.getString(CourseStringRes.course_virtual_background));
            itemArrayList.add(virtualBg);
            // if has virtual background ，the menu height expand 1
            menuHeightRatio = 5.0f;
        } else {
            menuHeightRatio = 4.0f;
        }
        return itemArrayList;
    }

    /**
     * Does nothing without a network. Positions follow buildMenuItems; position 3 exists only when
     * the virtual-background item was added.
     */
    private void onMenuItemClicked(int position) {
        if (SubjectRequestHelper.hasNoNetwork()) {
            return;
        }
        // 0: beautification。1：clarity setting。2：switch cameras
        // 3:virtual backgrounds。
        switch (position) {
            case 0:
                toggleBeautify();
                break;
            case 1:
                if (presenter != null) {
                    presenter.getCallback().showClaritySetting();
                }
                break;
            case 2:
                switchCamera();
                break;
            case 3:
                if (presenter != null) {
                    presenter.loadVirtualImages(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the camera and flips the stored side after the switch. The toast names the camera
     * now in use. The report sends "1" when moving back to the front camera and "2" when moving to
     * the back, both with "1001".
     */
    private void switchCamera() {
        presenter.getLiveCastManager().switchCamera();
        if (isBackCamera) {
            String text = context.getString(CourseStringRes.course_teacher_switch_front_camera);
            ToastHelper.makeToast(context, text, Toast.LENGTH_SHORT).show();
            isBackCamera = false;
            OnlineCourseOperationReport.operationReportCameraStatus(String.valueOf(EduIMData.getRoomId()), "1", "1001");
        } else {
            String text = context.getString(CourseStringRes.course_teacher_switch_back_camera);
            ToastHelper.makeToast(context, text, Toast.LENGTH_SHORT).show();
            isBackCamera = true;
            OnlineCourseOperationReport.operationReportCameraStatus(String.valueOf(EduIMData.getRoomId()), "2", "1001");
        }
    }

    /**
     * Asks for the opposite of the stored beauty state. Only a result of zero or more changes the
     * stored state, shows a toast and reports; a negative result leaves everything unchanged and
     * silent.
     */
    private void toggleBeautify() {
        boolean isBeautifing = EduIMData.isTeacherBeautifyStatus();
        boolean isBeauty = !isBeautifing;
        int resultCode = presenter.getLiveCastManager().setBeautyEffect(isBeauty);
        // Turning on reports the effect's result code, while turning off reports -1.
        if (resultCode >= 0) {
            if (isBeauty) {
                String text = context.getString(CourseStringRes.course_beautification_opened);
                ToastHelper.makeToast(context, text, Toast.LENGTH_SHORT).show();
                EduIMData.setTeacherBeautifyStatus(true);
                OnlineCourseOperationReport.operationReportBeautification(String.valueOf(EduIMData.getRoomId()), "1", "1001",
                    resultCode);
            } else {
                String text = context.getString(CourseStringRes.course_beautification_closed);
                ToastHelper.makeToast(context, text, Toast.LENGTH_SHORT).show();
                EduIMData.setTeacherBeautifyStatus(false);
                OnlineCourseOperationReport.operationReportBeautification(String.valueOf(EduIMData.getRoomId()), "2", "1001", -1);
            }
        }
    }

    private void initWakeLockManager() {
        wakeLockManager = new WakeLockManager();
    }

    /**
     * True only when a presenter is bound, the red dot is already visible and the request list is
     * not empty, so this keeps the dot but never turns it on.
     */
    private boolean hasRaisedHands() {
        if (presenter == null) {
            return false;
        }
        // if red dot doesn't show, no hand raised
        if (raiseRedDot.getVisibility() != View.VISIBLE) {
            return false;
        }
        return !ListUtils.isListEmpty(LiveCastManager.getInstance().getApplyUserInfoList());
    }

    /**
     * The raise button is VISIBLE while requests exist and INVISIBLE (keeping its space)
     * otherwise; the red dot follows the argument separately.
     */
    private void setupRaiseLayout(boolean hasRaisedHand) {
        if (LiveCastManager.getInstance().getApplyUserInfoList().size() > 0) {
            raiseContainer.setVisibility(View.VISIBLE);
        } else {
            raiseContainer.setVisibility(View.INVISIBLE);
        }
        raiseRedDot.setVisibility(hasRaisedHand ? View.VISIBLE : View.GONE);
    }

    /**
     * Mutes or unmutes local audio and swaps the icon. The content description names the action a
     * tap would take, unmute while muted.
     */
    private void setVoiceStatus(boolean isMute) {
        presenter.getLiveCastManager().muteLocalAudio(isMute);
        if (isMute) {
            microphoneIcon.setImageResource(DrawableRes.ic_vioce_before_meeting_close);
            microphoneIcon.setContentDescription(context.getString(CourseStringRes.course_teacher_unmute));
        } else {
            microphoneIcon.setImageResource(DrawableRes.ic_vioce_before_meeting);
            microphoneIcon.setContentDescription(context.getString(CourseStringRes.course_teacher_mute));
        }
    }

    /**
     * Turns local video on or off and updates the camera icon and menu button. While a student is
     * linked the live status is left alone; otherwise it moves to 2 for camera on or 3 for camera
     * off.
     */
    @Override
    public void setCameraStatus(boolean isOpen) {
        presenter.getLiveCastManager().enableLocalVideo2(isOpen);
        if (isOpen) {
            cameraIcon.setImageResource(DrawableRes.ic_video_before_meeting);
            collapseMenuIcon.setVisibility(View.VISIBLE);
            collapseMenuLayout.setVisibility(View.VISIBLE);
            if (EduIMData.isLining()) {
                return;
            }
            setLiveStatus(2);
        } else {
            cameraIcon.setImageResource(DrawableRes.ic_video_before_meeting_close);
            collapseMenuIcon.setVisibility(View.GONE);
            collapseMenuLayout.setVisibility(View.GONE);
            if (EduIMData.isLining()) {
                return;
            }
            setLiveStatus(3);
        }
    }

    /**
     * Sizes the teacher camera area from the values stored in EduIMData after refreshing display
     * metrics, and fills both name labels with the user's name. Without an Activity context
     * nothing is changed.
     */
    private void initCameraLayout() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        ScreenUiHelper.refreshDisplayMetrics(activity);
        cameraContainer.getLayoutParams().height = EduIMData.getMickCameraheight();
        ViewGroup.LayoutParams cameraMonLayerLayoutParams = cameraMonLayer.getLayoutParams();
        cameraMonLayerLayoutParams.width = EduIMData.getMickCameraWidth();
        cameraMonLayerLayoutParams.height = EduIMData.getMickCameraheight();
        teacherNameOnline.setText(EduIMData.getUserName());
        teacherNameCenter.setText(teacherNameOnline.getText());
    }

    /**
     * Camera, mic and share share one debounced listener that receives the presenter and root
     * view; the menu button gets its own debounced toggle. Calling this before initViews would
     * fail, because the layouts are still null.
     */
    private void bindBottomClicks() {
        TeacherToolbarClickListener clickMenuMangager = new TeacherToolbarClickListener(presenter, rootView);
        ClickDebounceListener listener = new ClickDebounceListener(clickMenuMangager);
        cameraLayout.setOnClickListener(listener);
        microphoneLayout.setOnClickListener(listener);
        shareLayout.setOnClickListener(listener);
        collapseMenuLayout.setOnClickListener(new ClickDebounceListener(view -> onCollapseMenuClicked()));
    }

    /**
     * Applies the stored beauty state without checking the result. It then refreshes the menu
     * items so the beautify label matches, creating a menu window without showing it if none
     * exists.
     */
    private void setBeautifyStatus(boolean beautify) {
        presenter.getLiveCastManager().setBeautyEffect(beautify);
        if (menuWindow == null) {
            menuWindow = new CourseHwPopWindow(context, this::onMenuItemClicked);
            menuWindow.createPopupWindow();
        }
        menuWindow.setMenuItems(buildMenuItems());
    }

    /**
     * Enables or disables the start button; its visibility is controlled by updateEmptyView.
     */
    @Override
    public void setStartBtnVis(boolean visibility) {
        startButton.setEnabled(visibility);
    }

    /**
     * Puts the local camera preview into the teacher camera layout, filling it and centred, then
     * brings the mic icon, camera icon and menu button in line with the stored teacher states.
     * Without a presenter nothing changes.
     */
    @Override
    public void hideTopBar() {
        if (presenter == null) {
            AppLogs.LOG.error(TAG, "createLocalView present is null");
            return;
        }
        localSurfaceView = LiveCastManager.getInstance().getLocalSurfaceView();

        if (localSurfaceView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // A view can have only one parent, so the preview is detached from any earlier
            // container before it is added here.
            if (localSurfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) localSurfaceView.getParent()).removeView(localSurfaceView);
            }
            teacherCameraLayout.addView(localSurfaceView, layoutParams);
        }
        // The stored voice flag is passed as the mute flag, so a stored true mutes and shows the
        // closed-mic icon.
        presenter.getLiveCastManager().muteLocalAudio(EduIMData.isTeacherVoiceStatus());
        setTeaMicPhoneImg(EduIMData.isTeacherVoiceStatus() ? DrawableRes.ic_vioce_before_meeting_close : DrawableRes.ic_vioce_before_meeting);
        setTeaCameraImg(EduIMData.isTeacherCameraStatus() ? DrawableRes.ic_video_before_meeting : DrawableRes.ic_video_before_meeting_close);
        collapseMenuLayout.setVisibility(EduIMData.isTeacherCameraStatus() ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the popup when no requests remain; otherwise updates its list only if it already
     * exists, and never creates it.
     */
    private void refreshRaiseHandDialog() {
        RaiseHandListPopup liveCastDialog = this.liveCastDialog;
        if (ListUtils.isListEmpty(LiveCastManager.getInstance().getApplyUserInfoList())) {
            dismissRaiseHandDialog();
        } else {
            if (liveCastDialog != null) {
                liveCastDialog.updateUserList(LiveCastManager.getInstance().getApplyUserInfoList());
            }
        }
    }

    /**
     * Creates the popup once. Tapping an entry tagged with a user closes the popup and accepts
     * that user's raised hand. It is anchored to the raise button, then given the current request
     * list.
     */
    private void showRaiseHandDialog() {
        if (liveCastDialog == null) {
            liveCastDialog = RaiseHandListPopup.create(getContext(), view -> {
                if (view.getTag() instanceof LiveCastUserInfo && liveCastDialog != null) {
                    dismissRaiseHandDialog();
                    String userId = ((LiveCastUserInfo) view.getTag()).getUserId();
                    acceptRaiseHand(userId);
                }
            });
        }
        liveCastDialog.show(raiseContainer);
        liveCastDialog.updateUserList(LiveCastManager.getInstance().getApplyUserInfoList());
    }

    /**
     * Reads the field into a local before the check and dismiss; the popup object is kept for
     * reuse.
     */
    private void dismissRaiseHandDialog() {
        RaiseHandListPopup liveCastDialog = this.liveCastDialog;
        if (liveCastDialog != null && liveCastDialog.isShowing()) {
            liveCastDialog.dismiss();
        }
    }

    /**
     * Releases the wake lock and drops the manager, detaches all views from the teacher camera
     * layout, and then drops the preview reference. After this, hideTopBar must run again to show
     * the preview.
     */
    public void onDestroyView() {
        AppLogs.LOG.info(TAG, "onDestroy() starts");
        if (wakeLockManager != null) {
            wakeLockManager.release();
            wakeLockManager = null;
            AppLogs.LOG.info(TAG, "wakeLockManager set null!");
        }
        // Removing the views detaches the preview from its parent before the reference to it is
        // dropped.
        if (teacherCameraLayout != null) {
            teacherCameraLayout.removeAllViews();
            AppLogs.LOG.info(TAG, "realatCameraTeacher!");
        }
        if (localSurfaceView != null) {
            localSurfaceView = null;
            AppLogs.LOG.info(TAG, "mLiveSurfaceView set null!");
        }
        AppLogs.LOG.info(TAG, "onDestroy() ends");
    }

    /**
     * Reapplies the stored voice, camera and beauty states in that order. The camera step may
     * change the live status when no student is linked.
     */
    @Override
    public void showPage() {
        setVoiceStatus(EduIMData.isTeacherVoiceStatus());
        setCameraStatus(EduIMData.isTeacherCameraStatus());
        setBeautifyStatus(EduIMData.isTeacherBeautifyStatus());
    }

    public void setAuthBtnVisibility(boolean visible) {
        topBar.setAuthBtnVisibility(visible);
    }

    @Override
    public void setTeaMicPhoneImg(int drawbleId) {
        microphoneIcon.setImageResource(drawbleId);
    }

    @Override
    public void setTeaCameraImg(int cameraImg) {
        cameraIcon.setImageResource(cameraImg);
    }

    @Override
    public void setupRaiseLayoutRedDotStatus(boolean visible) {
        raiseRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the share button between its stop and start icon and label; each widget is updated
     * only if it was found.
     */
    @Override
    public void setShareIcon(boolean isCloseIc) {
        if(shareIcon != null){
            shareIcon.setImageResource(isCloseIc ? DrawableRes.course_ic_screen_share_stop : DrawableRes.ic_online_class_share_screen);
        }
        if(shareText != null) {
            int stringId = isCloseIc ? CourseStringRes.course_stop_screen_share : CourseStringRes.course_teacher_share_screen;
            shareText.setText(context.getString(stringId));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Delegates to the presenter, which checks permissions and starts with this layer's context.
     */
    @Override
    public void showTopBar() {
        presenter.checkPermissionsAndStart(context);
    }
}
