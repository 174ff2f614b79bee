// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) BeautyOptions.
package io.agora.rtc.video;

/**
 * The levels of the beauty filter.
 */
public class BeautyOptions {
    public int lighteningContrastLevel;

    public float lighteningLevel;

    public float smoothnessLevel;

    public float rednessLevel;

    public BeautyOptions(int lighteningContrastLevel, float lighteningLevel, float smoothnessLevel,
            float rednessLevel) {
        this.lighteningContrastLevel = lighteningContrastLevel;
        this.lighteningLevel = lighteningLevel;
        this.smoothnessLevel = smoothnessLevel;
        this.rednessLevel = rednessLevel;
    }
}
