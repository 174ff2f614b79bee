// Stand-in for the HMS ML kit's TextParcel: the text the on-device recognizer found in a frame, as blocks of lines.
package com.huawei.hms.ml.common.ocr;

import java.util.List;

public class TextParcel {
    private final String text;

    private final List<TextBlockParcel> blocks;

    public TextParcel(String text, List<TextBlockParcel> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlockParcel> getBlocks() {
        return blocks;
    }
}
