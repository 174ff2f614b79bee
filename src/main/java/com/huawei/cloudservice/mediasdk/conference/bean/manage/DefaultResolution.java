package com.huawei.cloudservice.mediasdk.conference.bean.manage;

/**
 * The default video resolution of the conference profile, as the profile query returns it; it is
 * carried from the reply into the profile info.
 */
public class DefaultResolution {
    private int width;

    private int height;

    @Override
    public String toString() {
        return "DefaultResolution{width=" + width + ", height=" + height + "}";
    }
}
