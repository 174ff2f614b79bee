package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.List;

/**
 * The background images a conference offers for the video, as the profile's blur entry carries
 * them.
 */
public class BackImageBean {
    private List<BackGroundBean> backGround;

    public List<BackGroundBean> getBackGround() {
        return backGround;
    }

    /**
     * One background image, by its download URL.
     */
    public static class BackGroundBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
