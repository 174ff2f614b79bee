package com.huawei.cloudservice.mediasdk.conference.bean;

/**
 * 会议状态
 */

public class ConferenceState {
    // 默认
    public static final int DEFOULT = 0;

    // 会议开始
    public static final int START = 1;

    // 会议结束
    public static final int END = 2;

    //会议取消
    public static final int CANCELED = 3;
}
