/*
 * Mutable holder for one capture mode's width, height, maxFPS and VRawType, each starting at zero.
 */
package com.huawei.sparkmedia.video;

public class CaptureCapabilityAndroid
{
    public CaptureCapabilityAndroid(){}
    public int width = 0;
    public int height = 0;
    public int maxFPS = 0;
    public int VRawType = 0;
    
};
