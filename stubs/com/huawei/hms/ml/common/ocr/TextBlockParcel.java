// Stand-in for the HMS ML kit's TextBlockParcel: one block of recognized text, as its lines.
package com.huawei.hms.ml.common.ocr;

import java.util.List;

public class TextBlockParcel {
    private final List<LineParcel> lines;

    public TextBlockParcel(List<LineParcel> lines) {
        this.lines = lines;
    }

    public List<LineParcel> getLines() {
        return lines;
    }
}
