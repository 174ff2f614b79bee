// Stand-in for the HRTC (SparkRTC) media engine SDK state of one stream publishing url, filled by the engine.
package com.huawei.sparkrtc.models;

public class HRTCRtmpUrlInfo {
}
