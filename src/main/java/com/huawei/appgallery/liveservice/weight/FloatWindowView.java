/*
 * A floating overlay window that a FloatLiveService shows during a live cast. It displays the
 * local camera surface when the user is the anchor or is linked on the mic as the current user,
 * and the played video stream otherwise. show inflates the layout and places the window near the
 * top-right corner. Before adding the window, it calls initViews, which registers session
 * listeners and attaches the video layer. release unregisters the same listener instances and
 * removes the window. onTouch drags the window by mutating the shared layoutParams and turns a
 * short touch into a click that reopens the full live screen.
 */
package com.huawei.appgallery.liveservice.weight;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.liveservice.services.FloatLiveService;
import com.huawei.appgallery.liveservice.ui.FloatDialogActivity;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.LiveCastListener3;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.MediaListenerDispatcher;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.VideoViewProvider;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

public class FloatWindowView extends View implements View.OnTouchListener {
    /**
     * The application context of the service is used, since the overlay lives outside any
     * activity.
     */
    private Context context;
    private FrameLayout rootLayout;
    private WindowManager windowManager;
    /**
     * Shared by show, which sets the initial placement, and onTouch, which drags it. Because the
     * gravity is TOP|START, x and y are offsets from the top-left corner.
     */
    private WindowManager.LayoutParams layoutParams;
    private FloatLiveService liveService;
    private TextView timeView;
    /**
     * The raw screen position of the last touch event, so each move is applied as a delta from the
     * previous event.
     */
    private int downX;
    private int downY;
    /**
     * Absolute movement summed since ACTION_DOWN, used to tell a tap from a drag.
     */
    private int totalDx;
    private int totalDy;
    private RelativeLayout flowView;
    private WiseVideoView videoView;
    private SurfaceView surfaceView;
    /**
     * These are kept as fields so release removes the exact instances that initViews added.
     */
    private MediaListenerDispatcher bulletScreenListener = new BulletScreenListener();
    private LiveCastListener3 liveCastListener = new LiveCastListener();

    public FloatWindowView(FloatLiveService liveService) {
        super(liveService.getApplicationContext());
        this.liveService = liveService;
        this.context = liveService.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Opens FloatDialogActivity with the given dialogType: 0 from the close button, and 201 passed
     * on from an exit result. If the PendingIntent is cancelled, the live cast is stopped and the
     * service ends, so the float is not left without a dialog.
     */
    private void showFloatDialog(int type) {
        SafeIntent intent = new SafeIntent(new Intent());
        intent.setClass(context, FloatDialogActivity.class);
        // 设置 Flag 是因为需要在 service 启动进程界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("dialogType", type);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            LiveServiceLogger.INSTANCE.debug("FloatWindowView", " show float dialog CanceledException ");
            LiveCastSessionManager.getInstance().stopLiveCast();
            liveService.stopSelf();
        }
    }

    /**
     * The view is inserted at index 0, so video layers sit beneath the inflated controls such as
     * the close button and the timer.
     */
    private void addViewSafely(ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        if (view == null || parent == null) {
            LiveServiceLogger.INSTANCE.error("FloatWindowView", "addView view is null or parent is null");
            return;
        }
        parent.addView(view, 0, params);
    }

    /**
     * The anchor or a self link-mic user sees the local camera surface. Any previous surface is
     * removed first, because a view that still has a parent cannot be added again. If no surface
     * is available, the service stops.
     */
    private void showSurfaceView() {
        if (LiveCastSessionManager.getInstance().isAnchor()
                || LiveCastSessionManager.getInstance().isSelfLinkMicUser()) {
            if (surfaceView != null) {
                rootLayout.removeView(surfaceView);
            }

            surfaceView = LiveCastSessionManager.getInstance().getLocalSurfaceView();
            if (surfaceView == null) {
                liveService.stopSelf();
                LiveServiceLogger.INSTANCE.error("FloatWindowView", "surfaceview is null");
                return;
            }
            LiveServiceLogger.INSTANCE.debug("FloatWindowView", " floatview surfaceview =" + surfaceView);
            addViewSafely(rootLayout, surfaceView, createVideoParams());

            // A non-anchor link-mic user now shows the local surface instead of the player, so the
            // session's video player is muted.
            if (!LiveCastSessionManager.getInstance().isAnchor()) {
                VideoViewProvider videoViewProvider = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
                if (videoViewProvider != null) {
                    videoViewProvider.mute("1000", true);
                }

            }
        } else {
            showVideoView();
        }
    }

    /**
     * Viewer path: re-attaches a video view for the current source and unmutes the player. It then
     * removes any camera surface, so only one video layer remains. A null attach stops the
     * service.
     */
    private void showVideoView() {
        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        PlayerConfig video = LiveCastSessionManager.getInstance().getVideoSource();
        videoView = LiveCastSessionManager.getInstance().attachVideoView(video);
        if (videoView == null) {
            liveService.stopSelf();
            LiveServiceLogger.INSTANCE.error("FloatWindowView", "mWiseVideoView is null");
            return;
        }
        addViewSafely(rootLayout, videoView, createVideoParams());
        VideoViewProvider videoViewProvider = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
        if (videoViewProvider != null) {
            videoViewProvider.release("1000");
            videoViewProvider.mute("1000", false);
        }

        if (surfaceView != null) {
            rootLayout.removeView(surfaceView);
        }
    }

    /**
     * The view fills its parent, minus a top margin and a right margin taken from dimension
     * resources.
     */
    private FrameLayout.LayoutParams createVideoParams() {
        int surfaceViewMarginRight = (int) getResources().getDimension(DimenIds.liveservice_surface_margin_right);
        int surfaceViewMarginTop = (int) getResources().getDimension(DimenIds.liveservice_surface_margin_top);
        FrameLayout.LayoutParams videoViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoViewLayoutParams.setMargins(0, surfaceViewMarginTop, surfaceViewMarginRight, 0);
        return videoViewLayoutParams;
    }

    /**
     * Needs flowView, which show sets, or it does nothing. The anchor gets the live flag and no
     * close button. A viewer gets the close button and has both the flag and the timer hidden, so
     * onLiveTimeUpdate skips viewers.
     */
    private void initViews() {
        if (flowView == null) {
            return;
        }

        flowView.setOnTouchListener(this);
        timeView = rootLayout.findViewById(ViewIdConstants.tv_time);
        View closeView = rootLayout.findViewById(ViewIdConstants.iv_close);
        View liveFlagView = rootLayout.findViewById(ViewIdConstants.ll_living_flag);
        closeView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFloatDialog(0);
            }
        });

        LiveCastSessionManager.getInstance().addMediaListener(bulletScreenListener);
        LiveCastSessionManager.getInstance().addUiListener(liveCastListener);
        if (LiveCastSessionManager.getInstance().isAnchor()) {
            closeView.setVisibility(View.GONE);
            liveFlagView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            liveFlagView.setVisibility(View.GONE);
            timeView.setVisibility(GONE);
        }

        showSurfaceView();
    }

    /**
     * Setting rootLayout to null lets a later show build the window again. show also fetches
     * windowManager again, because it is cleared here.
     */
    public void release() {
        // 移除监听并从窗口中移除悬浮视图
        LiveCastSessionManager.getInstance().removeMediaListener(bulletScreenListener);
        LiveCastSessionManager.getInstance().removeUiListener(liveCastListener);

        if (rootLayout != null) {
            if (surfaceView != null) {
                rootLayout.removeView(surfaceView);
                surfaceView = null;
            }

            if (videoView != null) {
                rootLayout.removeView(videoView);
            }

            windowManager.removeView(rootLayout);
        }

        rootLayout = null;
        windowManager = null;
    }

    public void show(String roomId) {
        // Does nothing while a window is already built, so repeated calls add no second overlay.
        if (rootLayout != null) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            LiveServiceLogger.INSTANCE.error("FloatWindowView", " uid is empty");
            liveService.stopSelf();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (FrameLayout) inflater.inflate(ResLayout.float_window_view, null);
        flowView = rootLayout.findViewById(ViewIdConstants.rl_flow_view);
        // Tapping the float opens the full live UI and stops the service, which ends the float.
        flowView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveCastUIHelper.startLiveUI();
                liveService.stopSelf();
            }
        });
        // From API 26 onward, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // Not focusable, so key input stays with the app below. Not touch-modal, so touches
        // outside the float reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int floatWindowWidth = (int) context.getResources().getDimension(DimenIds.liveservice_float_width);
        int floatWindowHeight = (int) context.getResources().getDimension(DimenIds.liveservice_float_height);
        int floatWindowMarginRight = (int) context.getResources().getDimension(DimenIds.liveservice_float_margin_right);
        int floatWindowTopOffset = (int) context.getResources().getDimension(DimenIds.appgallery_hwtoolbar_height);
        int screenWidth = ScreenUiHelper.getAvailableWidth(context);
        layoutParams.width = floatWindowWidth;
        layoutParams.height = floatWindowHeight;
        // Example: a screen of 1080, a width of 360 and a margin of 48 give x = 672, which puts
        // the right edge 48 px from the screen edge. y starts below the toolbar height.
        layoutParams.x = screenWidth - floatWindowWidth - floatWindowMarginRight;
        layoutParams.y = floatWindowTopOffset;
        // Listeners and the video layer are set up before the window is added, so it first appears
        // with content.
        initViews();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        windowManager.addView(rootLayout, layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (surfaceView != null) {
            rootLayout.removeView(surfaceView);
        }

        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        windowManager.removeView(rootLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();

                int dx = currentX - downX;
                int dy = currentY - downY;
                downX = currentX;
                downY = currentY;

                // Absolute values are summed so back-and-forth jitter still counts toward the drag
                // distance.
                totalDx += Math.abs(dx);
                totalDy += Math.abs(dy);

                layoutParams.x += dx;
                layoutParams.y += dy;

                if (rootLayout != null && windowManager != null) {
                    windowManager.updateViewLayout(rootLayout, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 移动距离未超过触摸阈值时视为点击
                if (flowView != null) {
                    // Touch slop is the system's scaled distance below which a gesture still
                    // counts as a tap.
                    int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(totalDx) <= threshold && Math.abs(totalDy) <= threshold) {
                        flowView.performClick();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Reacts to session UI events while the float is shown.
     */
    private class LiveCastListener extends LiveCastListener3 {
        @Override
        public void onLiveCastEnd(int code, String message, boolean needSave) {
            LiveServiceLogger.INSTANCE.debug("FloatWindowView",
                    "livecastEnd context:FloatWindowView " + " code:" + code + "  message：" + message);
            // With needSave set, the cast is stopped and the session released. Otherwise only the
            // service stops.
            if (needSave) {
                LiveCastSessionManager.getInstance().stopLiveCast();
                LiveCastSessionManager.getInstance().release();
            } else {
                liveService.stopSelf();
            }
        }

        @Override
        public void onLiveTimeUpdate(String time) {
            // The text is posted to the view's UI thread, because the callback's thread is not the
            // view's own. Updates are skipped while the timer is hidden for viewers.
            if (timeView != null && timeView.getVisibility() != View.GONE) {
                timeView.post(() -> timeView.setText(time));
            }
        }

        @Override
        public void onExitLiveCastResult(int code, final String message) {
            LiveServiceLogger.INSTANCE.debug("FloatWindowView",
                    "onExitLiveCastResult code=" + code + " message=" + message);

            // Only the anchor gets the follow-up dialog for code 201.
            if (code == 201) {
                if (LiveCastSessionManager.getInstance().isAnchor()) {
                    showFloatDialog(201);
                }
            }
        }

        @Override
        public void onLinkMicStatusNotify(LiveCastUserInfo linkMicUser, int status) {
            LiveServiceLogger.INSTANCE.debug("FloatWindowView", " onLinkMicStatusNotify");
            if (linkMicUser == null) {
                LiveServiceLogger.INSTANCE.error("FloatWindowView", " onLinkMicStatusNotify linkMicUser is null");
                return;
            }
            // A status of 1 means the user is linked on the mic.
            boolean isLinkMic = status == 1 ? true : false;
            // The anchor updates the CDN live state for that user. Only a viewer who is the
            // link-mic user swaps layers: back to the played video when unlinked, or to the local
            // surface when linked.
            if (LiveCastSessionManager.getInstance().isAnchor()) {
                LiveCastSessionManager.getInstance().updateCdnLive(isLinkMic, linkMicUser.getUserId());
            } else if (TextUtils.equals(linkMicUser.getUserId(), WeLinkAccountManager.getInstance().getUid())) {
                if (!isLinkMic) {
                    showVideoView();
                } else {
                    if (videoView != null) {
                        rootLayout.removeView(videoView);
                    }
                    showSurfaceView();
                }
            }
        }

        @Override
        public void onConnectResult(boolean connectSuccess) {
            if (connectSuccess) {
                // After a successful connection, the live state is queried again with false.
                LiveCastSessionManager.getInstance().queryLive(false);
            }
        }
    }


    /**
     * A static class, so it holds no reference to the view. It appends each received message to
     * the session's bullet-screen list, and ignores the message if either the list or the message
     * is null.
     */
    private static class BulletScreenListener extends MediaListenerDispatcher {
        @Override
        public void onMsgWrapper(ImMsgWrapper imMsgWrapper) {
            LiveServiceLogger.INSTANCE.info("FloatWindowView", "onBulletScreenReceive: FloatWindowView imMsgWrapper:");
            List<ImMsgWrapper> imMsgWrapperList = LiveCastSessionManager.getInstance().getBulletScreens();
            if (imMsgWrapperList != null && imMsgWrapper != null) {
                imMsgWrapperList.add(imMsgWrapper);
            }
        }
    }

}
