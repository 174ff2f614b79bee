/*
 * Overlay controls for InterActiveLiveView. Tapping the overlay toggles a bottom bar that hides
 * itself after 3000 ms. The fullscreen buttons ask the linked live view to move its container, and
 * the live view then calls setViewState to switch between the portrait (10) and landscape (11)
 * control groups. In landscape, bar changes also switch the immersive system UI flags. In portrait
 * they post a top-bar event instead. The system UI flags saved on entering landscape are restored
 * on returning to portrait. Fullscreen and bottom-state calls reach nothing until setLiveView is
 * called.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.TopBarEvents;

import java.lang.ref.WeakReference;

public class InterActiveLiveController extends FrameLayout implements
        View.OnClickListener {

    private RelativeLayout bottomLayout;
    private ImageView fullscreenButton;
    private ImageView exitFullscreenButton;
    private InterActiveLiveView liveView;
    private RelativeLayout landControl;
    private RelativeLayout portControl;

    private int savedSystemUi;
    /**
     * The queued hide task holds the controller only through a weak reference. If the controller
     * has been collected, the task does nothing.
     */
    protected Runnable hideRunnable = new DelayedHideTask(this);
    private boolean bottomVisible = false;
    // 10: embedded (portrait), 11: fullscreen (landscape)
    private int viewState = 10;
    private Context context;
    /**
     * Stays false until landscape is first entered with an Activity context. It keeps
     * restoreSystemUi from applying a never-saved value.
     */
    private boolean systemUiSaved = false;

    public InterActiveLiveController(Context context) {
        super(context);
        this.context = context;
        initViews();
        initState();
    }

    private static class DelayedHideTask implements Runnable {
        private WeakReference<InterActiveLiveController> controllerRef;

        public DelayedHideTask(InterActiveLiveController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (controllerRef != null) {
                InterActiveLiveController controller = controllerRef.get();
                if (controller != null) {
                    controller.hideBottomBar();
                }
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(CourseLayoutRes.interactivelive_controller,
                this);
        bottomLayout = view.findViewById(CourseIdRes.bottom);
        fullscreenButton = view.findViewById(CourseIdRes.fullscrren_image);
        exitFullscreenButton = view.findViewById(CourseIdRes.land_exitfullscreen);
        landControl = view.findViewById(CourseIdRes.land_control);
        portControl = view.findViewById(CourseIdRes.port_control);

        fullscreenButton.setOnClickListener(this);
        exitFullscreenButton.setOnClickListener(this);

        // The whole overlay is clickable; onClick tells the buttons apart from taps on the
        // background.
        this.setOnClickListener(this);
    }

    private void initState() {
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton || v == exitFullscreenButton) {
            toggleFullscreen();
        } else if (v == this) {
            toggleBottomBar();
        }
    }

    /**
     * Chooses by the stored viewState, not by the device's actual orientation.
     */
    private void toggleFullscreen() {
        if (isLandscape()) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    private Boolean isLandscape() {
        return viewState == 11;
    }

    private void toggleBottomBar() {
        if (bottomVisible) {
            hideBottomBar();
        } else {
            showBottomBarDelayed();
        }
        // Runs after the toggle has already updated bottomVisible.
        notifyLiveView(!bottomVisible);
    }

    /**
     * Does nothing when the bar is already hidden. In landscape it also hides the navigation and
     * status bars again.
     */
    private void hideBottomBar() {
        if (bottomVisible) {
            bottomLayout.setVisibility(View.GONE);
            bottomVisible = false;
            if (isLandscape()) {
                setNavigationBarVisibility(false);
            } else {
                TopBarEvents.postTopBarChanged();
            }
        }
    }

    private void notifyLiveView(boolean visible) {
        if (liveView != null) {
            liveView.notifyBottomState(visible);
        }
    }

    private void showBottomBarDelayed() {
        showBottomBar(3000);
    }

    /**
     * Any pending hide is removed before posting, so at most one is queued. A delay of 0 leaves
     * the bar shown with no auto-hide.
     */
    private void showBottomBar(int delay) {
        if (!bottomVisible) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            bottomVisible = true;
            if (isLandscape()) {
                setNavigationBarVisibility(true);
            } else {
                TopBarEvents.postTopBarChanged();

            }
        }
        removeCallbacks(hideRunnable);
        if (delay != 0) {
            postDelayed(hideRunnable, delay);
        }
    }

    /**
     * The navigation flag change is posted, so it runs after liveView.enterFullscreen has moved
     * the container and switched to landscape below.
     */
    private void enterFullscreen() {
        if (context instanceof Activity) {
            showNavigationBarLater();
            if (liveView != null) {
                liveView.enterFullscreen();
            }
        }
    }

    private void exitFullscreen() {
        if (context instanceof Activity) {
            if (liveView != null) {
                liveView.exitFullscreen();
            }
        }
    }

    /**
     * Applies the flags saved by showLandControl. A restore before any save is skipped.
     */
    private void showPortControl() {
        if (landControl != null && portControl != null) {
            landControl.setVisibility(View.INVISIBLE);
            portControl.setVisibility(View.VISIBLE);
            restoreSystemUi();
        }
    }

    private void restoreSystemUi() {
        if (context instanceof Activity) {
            if (systemUiSaved) {
                ((Activity) context).getWindow().getDecorView()
                        .setSystemUiVisibility(savedSystemUi);
            }
        }
    }

    /**
     * The flags are captured here, when the live view switches state. That happens before the
     * posted setNavigationBarVisibility call runs, so the saved value is the pre-fullscreen one.
     */
    private void showLandControl() {
        if (landControl != null && portControl != null) {
            portControl.setVisibility(View.INVISIBLE);
            landControl.setVisibility(View.VISIBLE);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                savedSystemUi = activity.getWindow().getDecorView()
                        .getSystemUiVisibility();
                systemUiSaved = true;
            }
        }
    }

    /**
     * In landscape the bottom bar is kept clear of the navigation bar by an end margin equal to
     * its height; portrait resets the margin to 0. Nothing changes when no navigation bar is
     * found.
     */
    private void updateMarginEnd() {
        if (bottomLayout != null && hasNavigationBar(context)) {
            if (isLandscape()) {
                ((MarginLayoutParams) (bottomLayout.getLayoutParams()))
                        .setMarginEnd(UiHelper
                                .getNavigationBarHeight(getResources()));
            } else {
                ((MarginLayoutParams) (bottomLayout.getLayoutParams()))
                        .setMarginEnd(0);
            }
        }
    }

    private void showNavigationBarLater() {
        post(new Runnable() {
            @Override
            public void run() {
                setNavigationBarVisibility(true);
            }
        });
    }

    public void setLiveView(InterActiveLiveView interLiveView) {
        liveView = interLiveView;
    }

    /**
     * Both flag sets keep immersive-sticky mode and lay content out behind the system bars. Only
     * false adds HIDE_NAVIGATION and FULLSCREEN, which actually hide the bars.
     */
    public void setNavigationBarVisibility(boolean visible) {
        if (context instanceof Activity) {
            int flags;
            if (visible) {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            ((Activity) context).getWindow().getDecorView()
                    .setSystemUiVisibility(flags);
        }
    }

    /**
     * Looks for a decor child whose resource entry name is navigationBarBackground. Returns false
     * for a non-Activity context. Children with View.NO_ID are skipped before the name
     * lookup.
     */
    public static boolean hasNavigationBar(Context context) {
        if (context instanceof Activity) {
            ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow()
                    .getDecorView();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                rootView.getChildAt(i).getContext().getPackageName();
                if (rootView.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground"
                        .equals(((Activity) context).getResources()
                                .getResourceEntryName(
                                        rootView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If the portrait controls have no params yet, new MATCH_PARENT params are created with the
     * margin and attached.
     */
    public void setPortMarginTop(int height) {
        if (portControl == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portControl.getLayoutParams();
        if (params != null) {
            params.topMargin = height;
        } else {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = height;
            portControl.setLayoutParams(params);
        }
    }

    /**
     * The state is stored first because updateMarginEnd and isLandscape read it. Values other than
     * 10 and 11 only update the margin.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        updateMarginEnd();
        switch (viewState) {
            case 10:
                showPortControl();
                break;
            case 11:
                showLandControl();
                break;
            default:
                break;
        }
    }
}
