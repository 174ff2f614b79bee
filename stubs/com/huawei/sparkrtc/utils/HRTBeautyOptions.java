// Stand-in for the HRTC (SparkRTC) media engine SDK beauty (retouch) options HRTBeautyOptions.
package com.huawei.sparkrtc.utils;

public class HRTBeautyOptions {
    public float buffingLevel;

    public float complexionAlpha;
}
