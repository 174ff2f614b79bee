/*
 * Holds start-up options, at present only the host type, set through Builder, which defaults it to
 * phone (0); the car value is 1.
 */
package com.huawei.fastengine.fastview;

/**
 * @title:the option to get or set
 *
 */
public class InitOption {

    /**
     * 手机端宿主类型
     */
    public static final int HOST_TYPE_PHONE = 0;
    /**
     * 车机端宿主类型
     */
    public static final int HOST_TYPE_CAR = 1;
    /**
     * 宿主类型取值
     */
    public @interface HostAppType {};

    private int hostType;

    public int getHostType() {
        return hostType;
    }

    public static final class Builder {
        InitOption option;

        public Builder() {
            option = new InitOption();
            option.hostType = HOST_TYPE_PHONE;
        }

        public InitOption build() {
            return option;
        }

        /**
         * Stores the value without a range check, so any int is accepted.
         */
        public Builder hostType(@HostAppType int hostType) {
            option.hostType = hostType;
            return this;
        }
    }
}
