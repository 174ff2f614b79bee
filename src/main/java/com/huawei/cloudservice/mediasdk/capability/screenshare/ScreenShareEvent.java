package com.huawei.cloudservice.mediasdk.capability.screenshare;

/**
 * 共享事件
 */
public class ScreenShareEvent {
    /**
     * 事件类型
     */
    public enum Type {
        /**
         * 关闭悬浮窗服务
         */
        CLOSE_FLOATING_SERVICE
    }

    /**
     * The constructor does not check its argument, so getType can return null.
     */
    private Type type;

    /**
     * 构造函数
     *
     * @param type 事件类型
     */
    public ScreenShareEvent(Type type) {
        this.type = type;
    }

    /**
     * 获取事件类型
     *
     * @return 事件类型
     */
    public Type getType() {
        return type;
    }
}
