// Stand-in for the HRTC (SparkRTC) media engine SDK's connection event handler, handed to the native engine.
package com.huawei.sparkrtc;

public abstract class IHRTCConnectionEventHandler {
}
