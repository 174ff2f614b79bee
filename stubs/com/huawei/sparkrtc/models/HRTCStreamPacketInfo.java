// Stand-in for the HRTC (SparkRTC) media engine SDK received packet counts of one stream, filled by the engine.
package com.huawei.sparkrtc.models;

public class HRTCStreamPacketInfo {
}
