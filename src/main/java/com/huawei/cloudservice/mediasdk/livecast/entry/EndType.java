package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * 下麦类型枚举类
 */
public interface EndType {
    /**
     * 主播下麦
     */
    int ANCHOR_END = 0;

    /**
     * 连麦人员调用强制断开
     */
    int FORCE_END = 1;

    /**
     * 过期断开
     */
    int EXPIRE_END = 2;

    /**
     * rtc onDisconnected断开
     */
    int DISCONNECT_END = 3;

    /**
     * 连麦服务断开
     */
    int SERVER_END = 4;
}
