/*
 * Holds one linked student's tile: an inner container FrameLayout with a StudentLinkItemController
 * overlay and, once supplied, a video SurfaceView. setData turns a StudentLinkItemBean into a
 * volume icon, a camera state and a name, and hands the overlay work to the controller.
 * setSurfaceView moves a surface into the container at the shared camera size and keeps the
 * controller drawn above it. This ordering leaves the surface as the container's first child,
 * which setCameraVisible relies on to hide or show the video.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.StudentLinkItemBean;

public class StudentLinkItemView extends FrameLayout {

    private Context context;
    /**
     * Null until setSurfaceView accepts a non-null surface.
     */
    private SurfaceView surfaceView;
    private StudentLinkItemController controller;

    private FrameLayout container;

    public StudentLinkItemView(Context context) {
        this(context, null);
    }

    public StudentLinkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    private void initViews() {

        // Both the controller and any video surface live in this container, not directly in this
        // view.
        container = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, params);

        controller = new StudentLinkItemController(context);
        // The controller posts its name-position updates to this view, so the link is made before
        // any setter can run.
        controller.setOnlineItemView(this);
        container.addView(controller);
    }


    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * 为 true 时显示关闭摄像头图标、隐藏视频画面、名字居中
     * 为 false 时显示视频画面、名字在底部
     *
     * @param show 是否显示关闭摄像头图标
     */
    public void setCameraVisible(boolean show) {
        if (controller != null) {
            controller.setCameraVisible(show);
        }
        // Child 0 is a SurfaceView only after setSurfaceView has reordered the children. Before
        // that it is the controller, and only the overlay changes. For example, show = true after
        // a surface was added sets the surface to GONE.
        if (container != null && container.getChildAt(0) instanceof SurfaceView) {
            container.getChildAt(0).setVisibility(show ? GONE : VISIBLE);
        }
    }


    /***
     * 麦克风状态，处于发言状态时，显示说话图标
     */
    public void setData(StudentLinkItemBean itemBean) {
        // A mute status of 2, 1 or 3 each selects its own drawable. Any other value leaves the
        // current icon unchanged.
        if (itemBean.getMuteStatus() == 2) {
            setVolumeKeyBackground(DrawableRes.ic_public_voice_filled);
        } else if (itemBean.getMuteStatus() == 1) {
            setVolumeKeyBackground(DrawableRes.ic_voice_speaking_meeting_close_fill);
        } else if (itemBean.getMuteStatus() == 3) {
            setVolumeKeyBackground(DrawableRes.ic_voice_speaking_meeting5);
        }
        // A camera status of 0 or 1 gives the camera-off look. Any other value, for example 2,
        // shows the video and puts the name at the bottom.
        if (itemBean.getCameraStatus() == 0 ||
                itemBean.getCameraStatus() == 1) {
            setCameraVisible(true);
        } else {//摄像头开启
            setCameraVisible(false);
        }
        setUserName(itemBean.getUserName());
    }

    /**
     * 设置surfaceView
     *
     * @param surfaceView 视频的 view
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        // A null surface, or a missing controller, is ignored and the previous surface is kept.
        if (surfaceView == null || controller == null) {
            return;
        }
        this.surfaceView = surfaceView;
        // If this surface is already in the container it is detached first, so that it is not
        // added twice.
        container.removeView(this.surfaceView);

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

        int width = EduIMData.getMickCameraWidth();
        int height = EduIMData.getMickCameraheight();
        // Existing params are reused with the size overwritten; otherwise new params of the camera
        // size are created.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }

        surfaceView.setLayoutParams(layoutParams);
        // ViewGroup.addView throws if the child still has a parent, so the surface is detached
        // from wherever it is before being added.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        //支持视频的view在最上层
        surfaceView.setZOrderOnTop(true);
        container.addView(surfaceView, layoutParams);
        surfaceView.setZOrderMediaOverlay(true);
        // bringToFront moves the controller to the last index so it draws over the video. The
        // surface, added after it, then drops to index 0.
        controller.bringToFront();
    }

    public void setUserName(String name) {
        if (controller != null) {
            controller.setUserName(name);
        }

    }

    public void setUsernameVisible(boolean showUserName) {
        if (controller != null) {
            controller.setUsernameVisible(showUserName);
        }
    }

    public void setLinkPadding(boolean isPadding) {
        if (controller != null) {
            // 12dp is converted to pixels when padding is requested, and 0 is used otherwise. For
            // example, a camera width of 300px plus 12dp at a density of 3 gives 300 + 36 = 336.
            // The params object read from the controller is the one applied to the container.
            int padding = isPadding ? UiHelper.dpToPx(ApplicationWrapper.getInstance().getContext(), 12) : 0;
            ViewGroup.LayoutParams params = controller.getLayoutParams();
            params.width = EduIMData.getMickCameraWidth() + padding;
            container.setLayoutParams(params);
        }

    }

    /**
     * 音量图标
     *
     * @param drawable drawable
     */
    public void setVolumeKeyBackground(int drawable) {
        if (controller != null) {
            controller.setVolumeKeyIcon(drawable);
        }

    }
}
