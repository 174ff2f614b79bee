/*
 * Works out how many grid columns fit across the screen for card or non-card items and keeps the
 * result in a static field that reset() clears. In the result, index holds the column count, size
 * the padding and total the width given to each column.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.huawei.appgallery.drive.docs.model.FileCounters;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

public final class GridConfigUtils {
    private static FileCounters gridConfig = null;

    public static FileCounters createGridConfig(Activity activity, boolean isCard) {
        // Without an activity, card layouts get 2 columns and padding 8, and others get 3 and 0;
        // total is left unset.
        if (activity == null) {
            gridConfig = new FileCounters();
            gridConfig.setIndex(isCard ? 2 : 3);
            gridConfig.setSize(isCard ? 8 : 0);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int cellWidth = CommonUtil.dpToPx((Context) activity, isCard ? 150 : 97);
            int padding = CommonUtil.dpToPx((Context) activity, isCard ? 8 : 0);
            int gridWidth = displayMetrics.widthPixels - CommonUtil.dpToPx((Context) activity, 48);
            int cellSpan = cellWidth + padding;
            // Guards the division below, falling back to the same defaults as the null-activity
            // case.
            if (cellSpan <= 0) {
                gridConfig = new FileCounters();
                gridConfig.setIndex(isCard ? 2 : 3);
                gridConfig.setSize(isCard ? 8 : 0);
                AppLog.error("LocalConfig", "The dividend cannot be 0.");
            } else {
                // Example: cell 450, padding 24 and gridWidth 936 give (936 + 24) / 474 = 2
                // columns and a total of 936 / 2 = 468. Adding the padding to the width allows for
                // no gap after the last column. Card grids never drop below 2 columns, and other
                // grids never below 3.
                int column = (gridWidth + padding) / cellSpan;
                if (isCard && column < 2) {
                    column = 2;
                } else if (!isCard && column < 3) {
                    column = 3;
                }
                gridConfig = new FileCounters();
                gridConfig.setIndex(column);
                gridConfig.setSize(padding);
                gridConfig.setTotal(gridWidth / column);
            }
        }
        return gridConfig;
    }

    public static void reset() {
        gridConfig = null;
    }
}
