/*
 * Overlay for one participant cell, inflated from the online user layout, with a volume icon and
 * two name labels, one of them centred. The owning MultiUserOnlineItemView passes itself in
 * through setMultiOnlineView, and label visibility changes are posted on that view, so it must be
 * set before setUserNameVis runs. Both labels get the same text and each visibility change leaves
 * exactly one shown. The background switches between the normal online colour and transparent.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 控制多人在线讨论时每个用户Item的展示
 *
 */
public class MultiUserOnlineItemController extends FrameLayout {
    /**
     * Owning cell view, set through setMultiOnlineView and used only to post label visibility
     * changes.
     */
    private MultiUserOnlineItemView onlineView;

    private Context context;

    private HwTextView onlineUserName;

    private HwTextView centerUserName;

    private View rootView;

    private ImageView volumeKeyIcon;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public MultiUserOnlineItemController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 获取布局
        rootView = LayoutInflater.from(context).inflate(CourseLayoutRes.item_online_user_layout, this);
        volumeKeyIcon = (ImageView) rootView.findViewById(ViewIds8.volume_key);
        onlineUserName = (HwTextView) rootView.findViewById(ViewIds8.online_user_name);
        centerUserName = (HwTextView) rootView.findViewById(ViewIds8.user_name_in_center);
    }

    /**
     * 设置所属的用户Item视图
     * 
     * @param view 用于显示用户的信息
     */
    public void setMultiOnlineView(MultiUserOnlineItemView view) {
        this.onlineView = view;
    }

    /**
     * 设置根布局的背景颜色
     * 
     * @param visible 是否显示背景色
     */
    public void setRootViewVis(boolean visible) {
        // 显示时使用默认背景色
        if (visible) {
            // true gives the normal online background colour; false makes the overlay transparent
            // so views beneath it show through.
            rootView.setBackgroundColor(getContext().getResources().getColor(ColorResources6.online_normal_background_color));
        } else {
            // 否则将背景设置为透明
            rootView.setBackgroundColor(getContext().getResources().getColor(ColorResources6.transparent));
        }
    }

    /**
     * 设置用户名
     *
     * @param name 用户名
     */
    public void setUserNameText(String name) {
        if (onlineUserName != null) {
            // Both labels get the same name, so a later visibility switch needs no new text.
            onlineUserName.setText(name);
            centerUserName.setText(name);
        }
    }

    /**
     * 控制是否显示用户名文本
     *
     * @param visible 是否显示
     */
    public void setUserNameVis(boolean visible) {
        // The change is posted to the owning view's message queue, so it runs later on the UI
        // thread, after changes already queued there.
        onlineView.post(() -> {
            if (onlineUserName != null && centerUserName != null) {
                // true shows the uncentred label and hides the centred one as INVISIBLE, which
                // keeps its space; false does the reverse.
                if (visible) {
                    onlineUserName.setVisibility(View.VISIBLE);
                    centerUserName.setVisibility(View.INVISIBLE);
                } else {
                    onlineUserName.setVisibility(View.INVISIBLE);
                    centerUserName.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置不同静音状态，显示对应静音图标
     * 
     * @param id 静音图标对应的id
     */
    public void setVolKeyIcon(int id) {
        if (volumeKeyIcon != null) {
            // The drawable is loaded through the application context rather than this view's
            // context.
            volumeKeyIcon.setBackgroundDrawable(
                    ApplicationWrapper.getInstance().getContext().getResources().getDrawable(id));
        }
    }
}
