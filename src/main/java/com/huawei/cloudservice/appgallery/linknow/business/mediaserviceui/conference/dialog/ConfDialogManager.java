package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.BooleanStateListener;
import com.huawei.appgallery.quicknotekit.CameraDisableCallback;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * 会议对话框 管理接口
 */
public interface ConfDialogManager {

    /**
     * 获取质量数据dialog
     *
     * @return AudioVideoQualityDialog
     */
    AudioVideoQualityDialog getQualityDialog();

    /**
     * 提示缺少权限, 引导用户去设置
     *
     * @param activity activity
     * @param strContent 提示内容
     * @param reportType 去设置时上报的事件
     */
    void showPermissionDialog(Activity activity, String strContent, int reportType);

    /**
     * 提示有与会人加入
     *
     * @param context context
     * @param deltaY 距底部的偏移
     * @param isGlobal 是否全球会议
     */
    void showUserJoinNotification(Context context, int deltaY, boolean isGlobal);

    /**
     * 提示开启免打扰权限
     *
     * @param listener 用户选择的回调
     * @param activity activity
     */
    void showNoDisturbDialog(BooleanStateListener listener, Activity activity);

    /**
     * 确认关闭所有与会人摄像头
     *
     * @param callback 用户选择的回调
     */
    void showDisableAllCameraDialog(CameraDisableCallback callback);

    /**
     * 确认停止屏幕共享
     *
     * @param callback 确认后回调
     */
    void showCancelShareScreenDialog(DismissCallback callback);

    /**
     * 显示与会人操作列表
     *
     * @param attendee 与会人
     */
    void showAttendeeOptionsDialog(ConfUserInfo attendee);

    /**
     * 显示屏幕共享邀请
     *
     * @param strContent 邀请人
     * @param callback 接受后回调
     */
    void showShareScreenInviteDialog(String strContent, DismissCallback callback);

    /**
     * 刷新离会对话框中结束会议的选项
     *
     * @param isVideoSite 是否显示结束会议选项
     */
    void updateExitDialog(boolean isVideoSite);

    /**
     * 获取与会人加入提示框
     *
     * @return 对话框
     */
    Dialog getJoinNotificationDialog();

    /**
     * 确认移除与会人
     *
     * @param attendee 与会人
     */
    void showKickoutDialog(ConfUserInfo attendee);

    /**
     * 输入会议密码
     *
     * @param isTerminal 是否主持人密码
     */
    void showPasswordDialog(boolean isTerminal);

    /**
     * 关闭请求打开摄像头的对话框
     */
    void dismissCameraApplyDialog();

    /**
     * 确认转移主持人
     *
     * @param attendee 与会人
     */
    void showSetChairmanDialog(ConfUserInfo attendee);

    /**
     * 选择共享类型
     */
    void showShareTypeDialog();

    /**
     * 为与会人申请发言
     *
     * @param attendee 与会人
     */
    void showApplyVoiceDialog(ConfUserInfo attendee);

    /**
     * 密码错误, 提示重试
     */
    void showPasswordRetryDialog();

    /**
     * 显示会议错误
     *
     * @param errorRes 错误提示的字符串资源
     */
    void showErrorDialog(int errorRes);

    /**
     * 提示先举手
     */
    void showRaiseHandDialog();

    /**
     * 提示摄像头不可用
     *
     * @param openId 0 前置, 1 后置
     */
    void showCameraUnableDialog(int openId);

    /**
     * 确认全体静音
     */
    void showMuteAllDialog();

    /**
     * 提示等候室有人等待
     *
     * @param deviceNum 等待人数
     */
    void showWaitingRoomDialog(int deviceNum);

    /**
     * 显示会议信息
     */
    void showConferenceInfoDialog();

    /**
     * 屏幕共享前的防诈骗提示
     */
    void showCounterFraudDialog();

    /**
     * 确认开启屏幕共享
     */
    void showScreenShareConfirmDialog();

    /**
     * 关闭所有对话框
     */
    void dismissAllDialogs();

    /**
     * 提示被移出会议
     */
    void showKickedOutDialog();

    /**
     * 关闭并释放所有对话框, 包括错误提示
     */
    void releaseAllDialogs();

    /**
     * 全体静音时关闭请求打开麦克风的对话框
     */
    void muteAll();

    /**
     * 展示质量数据
     */
    void showQualityDialog();

    /**
     * 主持人请求打开摄像头
     */
    void showOpenCameraRequestDialog();

    /**
     * 批量删除与会人
     *
     * @param users 离会的与会人
     */
    void onUserLeave(List<ConfUserInfo> users);

    /**
     * 批量更新与会人
     *
     * @param users 需要更新的与会人
     */
    void onUserUpdate(List<ConfUserInfo> users);

    /**
     * 确认释放主持人
     */
    void showReleaseChairmanDialog();

    /**
     * 提示入会失败
     */
    void showJoinFailDialog();

    /**
     * 重新显示错误提示
     */
    void reshowErrorDialogs();

    /**
     * 输入主持人密码申请主持人
     */
    void showApplyChairmanDialog();

    /**
     * 主持人请求打开麦克风
     */
    void showOpenMicRequestDialog();

    /**
     * 确认离开会议
     */
    void showExitDialog();

    /**
     * 提示强制升级
     */
    void showForcedUpgradeDialog();

    /**
     * 提示已在等待解除静音
     */
    void showAlreadyWaitUnmuteDialog();

    /**
     * 清除结束会议的勾选
     */
    void resetEndConferenceChecked();

    /**
     * 提示举手申请打开麦克风
     */
    void showRaiseHandToUnmuteDialog();

    /**
     * 修改会中昵称
     */
    void showChangeNameDialog();

    /**
     * The own user has become chairman: the prompts that only an attendee needs are closed.
     */
    void onChairmanGranted();
}
