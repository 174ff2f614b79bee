/*
 * Routes every device callback to native code and tags itself with jniType 0, while the Meeting
 * variant uses 1.
 */
package com.huawei.sparkmedia.audio;

import java.nio.ByteBuffer;

class JNIAudioDeviceRtcImpl extends JNIAudioDeviceImpl {
    @Override
    public native void GetPlayData();

    @Override
    public native void Notify(int type, int value);

    @Override
    public native void NotifyPlayStateInfo(int state, int info);

    @Override
    public native void SetDirectPlayBufferAddress(ByteBuffer buffer);

    @Override
    public native void setSTBDev(int dev);

    @Override
    public native void setVision(String vision, int type, String info, String extra);

    JNIAudioDeviceRtcImpl() {
        setJniType(0);
    }
}
