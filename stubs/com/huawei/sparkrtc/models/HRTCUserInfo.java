// Stand-in for the HRTC (SparkRTC) media engine SDK user info class (its role type).
package com.huawei.sparkrtc.models;

public class HRTCUserInfo {
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER,
        HRTC_ROLE_TYPE_PLAYER
    }
}
