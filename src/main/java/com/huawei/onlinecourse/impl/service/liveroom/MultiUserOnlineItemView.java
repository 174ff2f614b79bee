/*
 * One participant cell: a FrameLayout whose inner container stacks the participant's surface view
 * under a MultiUserOnlineItemController overlay. setSurfaceView sizes the surface to a share of
 * the available screen width, moves it from any former parent into the container, and raises the
 * overlay above it. setData maps the mute status to a volume icon and the camera status to
 * background and label visibility, then sets the name. The remaining setters forward to the
 * controller.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.onlinecourse.impl.service.liveroom.bean.MultiOnlineUserInfo;

/**
 * 显示在线讨论时每个用户的信息
 *
 */
public class MultiUserOnlineItemView extends FrameLayout {
    private Context context;

    private MultiUserOnlineItemController controller;

    /**
     * 用于放置SurfaceView的外层容器控件
     */
    private FrameLayout container;

    /**
     * Last surface passed to setSurfaceView; null until then.
     */
    private SurfaceView surfaceView;

    public MultiUserOnlineItemView(Context context) {
        this(context, null);
    }

    public MultiUserOnlineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new MultiUserOnlineItemController(context);
        // The back link is set before any visibility call can post on this view through the
        // controller.
        controller.setMultiOnlineView(this);
        container.addView(controller);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setData(MultiOnlineUserInfo user) {
        // Mute statuses 2, 1 and 3 each pick a different volume icon; any other value keeps the
        // previous icon, which stays from an earlier bind when a cell is rebound.
        int volKeyIcon;
        // 根据静音状态来设置图标
        if (user.getMuteStatus() == 2) {
            volKeyIcon = DrawableRes.ic_public_voice_filled;
            setVolumeKeyBackground(volKeyIcon);
        } else if (user.getMuteStatus() == 1) {
            volKeyIcon = DrawableRes.ic_voice_speaking_meeting_close_fill;
            setVolumeKeyBackground(volKeyIcon);
        } else if (user.getMuteStatus() == 3) {
            volKeyIcon = DrawableRes.ic_voice_speaking_meeting5;
            setVolumeKeyBackground(volKeyIcon);
        }
        // 根据摄像头状态设置背景和用户名的显示
        if (user.getCameraStatus() == 0
                || user.getCameraStatus() == 1) {
            // Camera statuses 0 and 1 keep the coloured background; 0 shows the uncentred name
            // label while 1 shows the centred one instead.
            if (user.getCameraStatus() == 1) {
                setUsernameVisible(false);
            } else {
                setUsernameVisible(true);
            }
            setCameraVisible(true);
        } else if (user.getCameraStatus() == 2) {
            // Status 2 makes the background transparent with the uncentred label shown; camera
            // values other than 0, 1 and 2 change neither.
            setCameraVisible(false);
            setUsernameVisible(true);
        }
        // The name is set for every user, whatever the mute and camera values.
        setUserName(user.getUserName());
    }

    public void setSurfaceView(SurfaceView view) {
        // A null view, or a missing controller, leaves the cell and surfaceView unchanged.
        if (view != null && controller != null) {
            // 先将该视图从容器中移除
            this.surfaceView = view;
            // Removing the view from the container and then from any other parent lets one surface
            // move between cells; addView throws for a child that still has a parent.
            container.removeView(view);
            // 根据可用宽度计算surfaceView的宽度
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            boolean isPad = WorkKeyManager2.getInstance().isPad();
            // Same rule as the adapter but based on the available screen width: with 1200 px
            // available and a 240 px phone panel, the surface is 480 px wide in half-width mode
            // and 192 px otherwise.
            int width = LiveRoomLayoutMode.isHalfWidth()
                    ? (isPad ? (ScreenUiHelper.getAvailableWidth(context)
                            - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_pad_width)) / 2
                            : (ScreenUiHelper.getAvailableWidth(context)
                                    - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_phone_width))
                                    / 2)
                    : (isPad ? (ScreenUiHelper.getAvailableWidth(context)
                            - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_pad_width)) / 5
                            : (ScreenUiHelper.getAvailableWidth(context)
                                    - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_phone_width))
                                    / 5);
            final ViewGroup.LayoutParams layoutParams;
            if (lp != null) {
                lp.width = width;
                layoutParams = lp;
            } else {
                layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(layoutParams);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, layoutParams);
            // Raising the controller keeps the name labels and volume icon drawn above the newly
            // added surface.
            controller.bringToFront();
        }
    }

    /**
     * This and the following setters forward to the controller and do nothing while it is null.
     */
    public void setUserName(String userName) {
        if (controller != null) {
            controller.setUserNameText(userName);
        }
    }

    public void setUsernameVisible(boolean visible) {
        if (controller != null) {
            controller.setUserNameVis(visible);
        }
    }

    public void setVolumeKeyBackground(int id) {
        if (controller != null) {
            controller.setVolKeyIcon(id);
        }
    }

    public void setCameraVisible(boolean visible) {
        if (controller != null) {
            controller.setRootViewVis(visible);
        }
    }
}
