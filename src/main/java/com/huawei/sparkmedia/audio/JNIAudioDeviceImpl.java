/*
 * Abstract contract for the audio device callbacks. Its jniType integer lets callers tell which
 * subclass they hold, and the two subclasses here set 0 or 1 in their constructors.
 */
package com.huawei.sparkmedia.audio;

import java.nio.ByteBuffer;

abstract class JNIAudioDeviceImpl {
    protected int jniType;

    public abstract void Notify(int type, int value);

    public abstract void NotifyPlayStateInfo(int state, int info);

    public abstract void SetDirectPlayBufferAddress(ByteBuffer buffer);

    public abstract void setSTBDev(int dev);

    public abstract void setVision(String vision, int type, String info, String extra);

    public abstract void GetPlayData();

    protected void setJniType(int type) {
        this.jniType = type;
    }

    public int getJniType() {
        return this.jniType;
    }
}
