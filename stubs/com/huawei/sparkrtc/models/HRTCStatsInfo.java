// Stand-in for the HRTC (SparkRTC) media engine SDK call statistics given on leaving a room, filled by the engine.
package com.huawei.sparkrtc.models;

public class HRTCStatsInfo {
}
