// Stand-in for the UI kit's com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem (not served): the layout grid
// of the screen (4 columns on a phone, 8 from 600dp, 12 from 840dp, 24dp margins and gutters) and the width a
// kind of component takes on it.
package com.huawei.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    private static final int MARGIN_DP = 24;
    private static final int GUTTER_DP = 24;

    private final int screenWidth;
    private final int margin;
    private final int gutter;
    private final int totalColumns;
    private int columnType;

    public HwColumnSystem(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        screenWidth = metrics.widthPixels;
        margin = Math.round(MARGIN_DP * metrics.density);
        gutter = Math.round(GUTTER_DP * metrics.density);
        totalColumns = widthDp >= 840 ? 12 : widthDp >= 600 ? 8 : 4;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public int getMargin() {
        return margin;
    }

    public int getGutter() {
        return gutter;
    }

    public int getTotalColumnCount() {
        return totalColumns;
    }

    public float getSingleColumnWidth() {
        return (float) (screenWidth - 2 * margin - (totalColumns - 1) * gutter) / totalColumns;
    }

    public int getMinColumnWidth() {
        return Math.round(getSingleColumnWidth());
    }

    /** Width of a component of this column type: a dialog (3) or bubble spans 4 columns at most, others all. */
    public int getSuggestWidth() {
        int span = columnType == 3 || columnType == 1 ? Math.min(4, totalColumns) : totalColumns;
        return Math.round(span * getSingleColumnWidth() + (span - 1) * gutter);
    }
}
