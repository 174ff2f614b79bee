/*
 * Declares a controllable device with a name, a stop task and a set of bit flags; the four
 * capability bits are distinct powers of two, so ALL_FLAGS is 15.
 */
package com.huawei.appgallery.quicknotekit;

public interface DeviceControl {

    int AUDIO_IN = 1 << 0;

    int AUDIO_OUT = 1 << 1;

    int CAMERA_FRONT = 1 << 2;

    int CAMERA_BACK = 1 << 3;

    int ALL_FLAGS = AUDIO_IN | AUDIO_OUT | CAMERA_FRONT | CAMERA_BACK;

    Task<Boolean> stop(boolean flush);

    String getName();
    void setName(String name);

    void addFlags(int flag);
    void removeFlags(int flag);
    int getFlags();
}
