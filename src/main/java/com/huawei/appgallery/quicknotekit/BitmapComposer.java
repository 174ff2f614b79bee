package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

/**
 * Composes member avatars into one group avatar: the bitmaps fill a square grid, in list order.
 */
public class BitmapComposer {
    private static final int MAX_BITMAPS = 9;

    /**
     * Returns null for a null or empty list. Null entries leave their cell empty; at most nine
     * bitmaps are drawn.
     */
    public static Bitmap compose(int width, int height, List<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            return null;
        }
        int count = Math.min(bitmaps.size(), MAX_BITMAPS);
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil((double) count / columns);
        int cellWidth = width / columns;
        int cellHeight = height / columns;
        int top = (height - rows * cellHeight) / 2;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            int row = i / columns;
            // The last row, when not full, is centred.
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (width - inRow * cellWidth) / 2 + (i % columns) * cellWidth;
            int y = top + row * cellHeight;
            canvas.drawBitmap(bitmap, null, new Rect(left, y, left + cellWidth, y + cellHeight), paint);
        }
        return output;
    }
}
