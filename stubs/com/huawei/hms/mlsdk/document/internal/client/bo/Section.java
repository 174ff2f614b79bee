// Stand-in for the HMS ML kit's document Section: a paragraph of a cloud OCR reply, as its lines.
package com.huawei.hms.mlsdk.document.internal.client.bo;

import java.util.List;

public class Section {
    private List<Line> lines;

    public List<Line> getLines() {
        return lines;
    }
}
