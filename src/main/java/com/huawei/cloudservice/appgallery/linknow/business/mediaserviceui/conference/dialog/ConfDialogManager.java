package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.BooleanStateListener;
import com.huawei.appgallery.quicknotekit.ConfObserver;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * 会议对话框 管理接口
 */
public interface ConfDialogManager {

    /**
     * 添加一个与会人
     *
     * @param attendee 与会人
     */
    void addAttendee(ConfUserInfo attendee);


    /**
     * 清空所有与会人
     */
    void clearAttendees();


    /**
     * 关闭所有对话框
     */
    void dismissAll();


    /**
     * 显示与会人加载框
     */
    void showLoading();


    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示邀请与会人员
     */
    void showInviteDialog();

    /**
     * 隐藏邀请与会人员
     */
    void hideInviteDialog();

    /**
     * 显示举手提示
     */
    void showRaiseHand();

    /**
     * 隐藏举手提示
     */
    void hideRaiseHand();


    /**
     * 移除与会人
     *
     * @param attendee 与会人
     */
    void removeAttendee(ConfUserInfo attendee);


    /**
     * 更新与会人信息
     *
     * @param attendee 与会人
     */
    void updateAttendee(ConfUserInfo attendee);


    /**
     * 设置显示的与会人列表页码
     *
     * @param page 与会人页数
     */
    void setPageIndex(int page);


    /**
     * 设置与会人人数
     *
     * @param memberCount 与会人人数
     */
    void setMemberCount(int memberCount);


    /**
     * 开启定时器
     */
    void startTimer();


    /**
     * 关闭定时器
     */
    void stopTimer();


    /**
     * 设置主持人
     *
     * @param chairman chairman
     */
    void setChairman(ConfUserInfo chairman);


    /**
     * 多人音频会议操作
     */
    void showMenu();


    /**
     * 显示聊天
     */
    void showChat();

    /**
     * 隐藏聊天
     */
    void hideChat();

    /**
     * 多人音频会议操作
     */
    void hideMenu();


    /**
     * 弹Toast提示
     *
     * @param context context
     * @param tips toasttips
     * @param duration duration
     */
    void showMessage(Activity context, String tips, int duration);

    /**
     * 展示是否加入会议的提示
     *
     * @param context context
     * @param memberCount 人数
     * @param dismissAll 是否显示终止所有音视频按钮
     */
    void showJoinDialog(Context context, int memberCount, boolean dismissAll);


    /**
     * 获取对话框
     *
     * @return 对话框
     */
    Dialog getDialog();

    /**
     * 展示质量数据
     */
    void showQualityPanel();

    /**
     * 隐藏质量数据面板
     */
    void hideQualityPanel();

    /**
     * 获取质量数据dialog
     *
     * @return AudioVideoQualityDialog
     */
    AudioVideoQualityDialog getQualityDialog();

    /**
     * 显示参会人员列表
     */
    void showParticipants();

    /**
     * 取消显示与会人员列表
     */
    void hideParticipants();


    /**
     * 批量更新与会人
     *
     * @param onUserUpdate 需要更新的与会人
     */
    void onUserUpdate(List<ConfUserInfo> onUserUpdate);


    /**
     * 批量删除与会人
     *
     * @param onUserLeave 需要删除的与会人
     */
    void onUserLeave(List<ConfUserInfo> onUserLeave);


    /**
     * 设置麦克风状态
     *
     * @param muted mute
     */
    void setAudioMuted(boolean muted);


    /**
     * 设置摄像头状态
     *
     * @param enable 启用状态
     */
    void setCameraEnabled(boolean enable);


    /**
     * 设置视频模式
     *
     * @param videoMold 视频模式
     */
    void setVideoMode(int videoMold);


    /**
     * 权限检查
     *
     * @param callback callback
     * @param activity activity
     */
    void showPermissionDialog(BooleanStateListener callback, Activity activity);


    /**
     * 增加dialog dismiss监听
     *
     * @param listener listener
     */
    void setDialogListener(DismissCallback listener);

    /**
     * 增加dialog dismiss监听
     *
     * @param flag tag
     * @param listener listener
     */
    void addDialogListener(String flag, DismissCallback listener);

    /**
     * 开启录制
     */
    void enableRecord();

    /**
     * 结束录制
     */
    void disableRecord();

    /**
     * 屏幕共享状态 开启或者关闭
     */
    void showScreenShare();

    /**
     * 屏幕共享状态开启或者关闭
     */
    void hideScreenShare();


    /**
     * 会议事件监听
     *
     * @param observer observer
     */
    void setConfObserver(ConfObserver observer);

    /**
     * 取消所有与会人操作
     */
    void unmuteAll();

    /**
     * 全体静音
     */
    void muteAll();

    /**
     * 刷新视频布局
     */
    void refreshLayout();


}
