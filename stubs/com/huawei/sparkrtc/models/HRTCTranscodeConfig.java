// Stand-in for the HRTC (SparkRTC) media engine SDK transcoding settings of a published stream.
package com.huawei.sparkrtc.models;

import java.util.List;

public class HRTCTranscodeConfig {
    private HRTCRtmpConfig config;
    private List<HRTCUserStreamType> userStreamTypeList;

    public HRTCTranscodeConfig() {
        config = new HRTCRtmpConfig();
    }

    public HRTCRtmpConfig getConfig() {
        return config;
    }

    public void setConfig(HRTCRtmpConfig config) {
        this.config = config;
    }

    public List<HRTCUserStreamType> getUserStreamTypeList() {
        return userStreamTypeList;
    }

    public void setUserStreamTypeList(List<HRTCUserStreamType> userStreamTypeList) {
        this.userStreamTypeList = userStreamTypeList;
    }
}
