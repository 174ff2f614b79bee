/*
 * Builds one linked-student tile. It inflates the online-user layout into this FrameLayout and
 * sizes the mic area from EduIMData, then exposes setters for the name, the camera-off look and
 * the volume icon. StudentLinkItemView creates and owns it, and must pass itself in through
 * setOnlineItemView before any camera or name-position call, because those visibility changes are
 * posted to that view's queue. The name is written into both a bottom label and a center label,
 * and only one of them is shown at a time.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 上麦学生 view
 */
public class StudentLinkItemController extends FrameLayout {

    private Context context;

    /**
     * Inflating with this as the parent attaches the layout to this view and returns this view, so
     * child lookups go through it.
     */
    private View itemView;

    /**
     * The background of this area is switched between the divider color (camera off) and
     * transparent (camera on) by setCameraVisible.
     */
    private RelativeLayout micLayout;

    /**
     * 音量
     */
    private ImageView volumeKeyView;

    /**
     * 底部显示名字
     */
    private HwTextView onlineUserName;

    /**
     * 中间显示名字
     */
    private HwTextView userNameInCenter;

    /**
     * 摄像头关闭显示
     */
    private ImageView closeVideoKey;

    /**
     * 布局 view
     */
    private StudentLinkItemView onlineItemView;

    /**
     * Inflation runs inside the constructor, so every child field is assigned once construction
     * returns.
     */
    public StudentLinkItemController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        itemView = LayoutInflater.from(context).inflate(CourseLayoutRes.item_online_user_layout, this);
        micLayout = itemView.findViewById(CourseIdRes.layout_link_mic);
        // The existing params are edited and reassigned so the new size takes effect. The width
        // and height are the same EduIMData values that StudentLinkItemView uses for the video
        // surface, so the overlay and the video line up.
        ViewGroup.LayoutParams params = micLayout.getLayoutParams();
        params.width = EduIMData.getMickCameraWidth();
        params.height = EduIMData.getMickCameraheight();
        micLayout.setLayoutParams(params);
        volumeKeyView = itemView.findViewById(CourseIdRes.volume_key);
        onlineUserName = itemView.findViewById(CourseIdRes.online_user_name);
        userNameInCenter = itemView.findViewById(CourseIdRes.user_name_in_center);
        closeVideoKey = itemView.findViewById(CourseIdRes.close_video_key);
    }

    /**
     * Both labels get the same text, so moving the name between center and bottom never needs the
     * text set again.
     */
    public void setUserName(String name) {
        if (onlineUserName != null) {
            onlineUserName.setText(name);
            userNameInCenter.setText(name);
        }

    }

    public void setOnlineItemView(StudentLinkItemView onlineItemView) {
        this.onlineItemView = onlineItemView;
    }

    /**
     * Passing true gives the camera-off look: the icon is visible, the name is centered and the
     * background is opaque. Passing false hides the icon, moves the name to the bottom and clears
     * the background to transparent.
     */
    public void setCameraVisible(boolean show) {
        if (show) {
            closeVideoKey.setVisibility(View.VISIBLE);
            //名字居中
            setUsernameVisible(false);
            micLayout.setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_divider_horizontal));
        } else {
            closeVideoKey.setVisibility(View.GONE);
            //名字在底部
            setUsernameVisible(true);
            micLayout.setBackgroundColor(getResources().getColor(CourseColorRes.course_micro_phone_transparent));
        }
    }

    /**
     * 名字是否展示在底部
     *
     * @param showUserName 底部是否展示
     */
    public void setUsernameVisible(boolean showUserName) {

        // The swap is posted to onlineItemView, so it runs later on the UI thread, after the icon
        // and background changes above. onlineItemView must already be set, or this call fails.
        onlineItemView.post(() -> {
            if (onlineUserName != null && userNameInCenter != null) {
                if (showUserName) {
                    onlineUserName.setVisibility(View.VISIBLE);
                    userNameInCenter.setVisibility(View.GONE);
                } else {
                    onlineUserName.setVisibility(View.GONE);
                    userNameInCenter.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 音量图标
     *
     * @param resId drawable
     */
    public void setVolumeKeyIcon(int resId) {
        if (volumeKeyView != null) {
            // The drawable is loaded through the application context's resources, not through this
            // view's context.
            volumeKeyView.setBackgroundDrawable(ApplicationWrapper.getInstance().getContext().getResources().getDrawable(resId));
        }

    }
}
