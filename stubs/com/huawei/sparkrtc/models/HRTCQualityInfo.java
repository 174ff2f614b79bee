// Stand-in for the HRTC (SparkRTC) media engine SDK network quality of one user, filled by the engine.
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

public class HRTCQualityInfo {
    private String userId;
    private HRTCEnums.HRTCNetworkQualityLevel level;

    public String getUserId() {
        return userId;
    }

    public HRTCEnums.HRTCNetworkQualityLevel getLevel() {
        return level;
    }
}
