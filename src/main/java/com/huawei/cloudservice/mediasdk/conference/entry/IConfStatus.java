package com.huawei.cloudservice.mediasdk.conference.entry;

/**
 * 会议状态回调类型
 *
 */
public interface IConfStatus {
    /**
     * 初始化状态
     */
    int INIT_STATUS = -1;

    /**
     * 加入状态
     */
    int JOINED_STATUS = 0;

    /**
     * 离开状态
     */
    int EXIT_STATUS = 1;

    /**
     * 结束状态
     */
    int END_STATUS = 2;

    /**
     * 修改镜头状态
     */
    int ENABLE_CAMERA = 3;

    /**
     * 切换摄像头状态
     */
    int SWITCH_CAMERA = 4;

    /**
     * 麦克风状态
     */
    int ENABLE_AUDIO = 5;

    /**
     * 加入等候室状态
     */
    int JOINED_WAIT_ROOM = 6;
}
