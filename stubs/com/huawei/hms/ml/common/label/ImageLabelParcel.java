// Stand-in for the HMS ML kit's ImageLabelParcel: one label the on-device image classification engine gives (its text and confidence).
package com.huawei.hms.ml.common.label;

public class ImageLabelParcel {
    public final String text;

    public final float confidence;

    public ImageLabelParcel(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }
}
