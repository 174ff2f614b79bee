// Stand-in for the HRTC (SparkRTC) media engine SDK beauty (retouch) options HRTCBeautyOptions.
package com.huawei.sparkrtc.utils;

public class HRTCBeautyOptions {
    public float buffingLevel;

    public float complexionAlpha;
}
