/*
 * Turns an icon bitmap into a rounded square. It finds the box of pixels with alpha of at least
 * 40, scales the box's longer side to the icon size minus the border on both sides, centres the
 * shorter side, and keeps only the part inside a rounded rectangle. The four find* scans supply
 * that box to findContentBounds, and createRoundIcon uses it to place the source through a
 * translate-then-scale matrix. An optional border drawable is painted over the result, and
 * drawableToBitmap turns any Drawable into a Bitmap that can be passed in.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.welinknow.R;

/**
 * 图标圆角化工具类
 */
public abstract class RoundIconUtil {
    /**
     * 图标的原始透明度阈值
     */
    private static final int ORIGINAL_ALPHA_VALUE = 40;

    /**
     * 获取图标边框，通过在上下左右四个方向查找有效像素的方式来寻找边界
     *
     * @param bitmap bitmap
     * @return 边框
     */
    private static Rect findContentBounds(Bitmap bitmap) {
        // Reads all pixels row by row into one array, so pixel (x, y) sits at y * width + x; this
        // costs width * height ints.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int top = findTop(pixels, width, height);
        int bottom = findBottom(pixels, width, height);
        int left = findLeft(pixels, width, height);
        int right = findRight(pixels, width, height);
        // A fully transparent bitmap gives top = height and bottom = 0, and a single opaque column
        // gives left == right, so both cases fall back to the whole bitmap. findRight and
        // findBottom return the index of the last opaque column or row.
        if (left >= right || top >= bottom) {
            return new Rect(0, 0, width, height);
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * 根据alpha值来判断是否为透明
     *
     * @param color color
     * @return true or false
     */
    private static boolean isOpaquePixel(int color) {
        // The unsigned shift leaves the alpha byte, 0 to 255; 40 or more counts as content, so
        // near-transparent pixels are ignored.
        return ((color >>> 24) >= ORIGINAL_ALPHA_VALUE);
    }

    /**
     * 找到左边界位置
     *
     * @param pixels pixels
     * @param width width
     * @param height height
     * @return 位置
     */
    private static int findLeft(int pixels[], int width, int height) {
        // Scans columns from the left, and in each column tests rows in mirrored pairs (y, height
        // - 1 - y) from the middle outward, covering every row. For example, height 4 checks rows
        // 1 and 2, then 0 and 3; height 5 checks row 2, then 1 and 3, then 0 and 4. If no pixel is
        // opaque, it returns width.
        int height1 = height - 1;
        int heightMid = height % 2 == 0 ? height / 2 - 1 : height / 2;
        for (int x = 0; x < width; x++) {
            for (int y = heightMid; y >= 0; y--) {
                int index = y * width + x;
                int bottomIndex = (height1 - y) * width + x;
                if (isOpaquePixel(pixels[index]) ||
                    isOpaquePixel(pixels[bottomIndex])) {
                    return x;
                }
            }
        }
        return width;
    }

    /**
     * 找到右边界位置
     *
     * @param pixels pixels
     * @param width width
     * @param height height
     * @return 位置
     */
    private static int findRight(int pixels[], int width, int height) {
        // Uses the same mirrored row test as findLeft, but runs columns from the right edge; if no
        // pixel is opaque, it returns 0.
        int width1 = width - 1;
        int height1 = height - 1;
        int heightMid = height % 2 == 0 ? height / 2 - 1 : height / 2;
        for (int x = width1; x >= 0; x--) {
            for (int y = heightMid; y >= 0; y--) {
                int index = y * width + x;
                int bottomIndex = (height1 - y) * width + x;
                if (isOpaquePixel(pixels[index]) ||
                    isOpaquePixel(pixels[bottomIndex])) {
                    return x;
                }
            }
        }
        return 0;
    }

    /**
     * Scans rows from the top, testing columns in mirrored pairs (x, width - 1 - x) from the
     * centre outward; if no pixel is opaque, it returns height.
     */
    private static int findTop(int pixels[], int width, int height) {
        int halfWidth = width % 2 == 0 ? width / 2 - 1 : width / 2;
        for (int y = 0; y < height; y++) {
            int topOffset = y * width;
            for (int x = halfWidth; x >= 0; x--) {
                if (isOpaquePixel(pixels[topOffset + x]) ||
                    isOpaquePixel(pixels[width - 1 - x + topOffset])) {
                    return y;
                }
            }
        }
        return height;
    }

    /**
     * Uses the same column test as findTop, but runs rows upward from the last one; if no pixel is
     * opaque, it returns 0.
     */
    private static int findBottom(int pixels[], int width, int height) {
        int height1 = height - 1;
        int halfWidth = width % 2 == 0 ? width / 2 - 1 : width / 2;
        for (int y = height1; y >= 0; y--) {
            int topOffset = y * width;
            for (int x = halfWidth; x >= 0; x--) {
                if (isOpaquePixel(pixels[topOffset + x]) ||
                    isOpaquePixel(pixels[width - 1 - x + topOffset])) {
                    return y;
                }
            }
        }
        return 0;
    }

    public static Bitmap createRoundIcon(Context context, Bitmap srcBitmap, boolean isCreateBorder) throws OutOfMemoryError {
        // Output size, corner radius and border width come from dimension resources; without a
        // border, the scaled icon fills the whole size.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.cf);
        int cornerSize = context.getResources().getDimensionPixelSize(R.dimen.dx);
        int borderSize;
        if (isCreateBorder) {
            borderSize = context.getResources().getDimensionPixelSize(R.dimen.co);
        } else {
            borderSize = 0;
        }
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 圆角化图标的画布
        Bitmap roundIconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundIconBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.setDrawFilter(drawFilter);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        // 绘制srcBitmap, 获取边框
        Rect rect = findContentBounds(srcBitmap);
        int bitmapWidth = rect.right - rect.left;
        int bitmapHeight = rect.bottom - rect.top;
        // 计算绘制bitmap时在画布中的位置偏移值
        int left;
        int top;
        // The longer side sets the scale, and the shorter side is centred by half the difference.
        // For example, bounds (10, 20)-(110, 80) are 100 by 60, so left = -10 and top = -20 + 20 =
        // 0, and the content spans rows 20 to 80 of a 100-pixel square.
        if (bitmapWidth > bitmapHeight) {
            left = -rect.left;
            top = -rect.top + (bitmapWidth - bitmapHeight) / 2;
        } else {
            top = -rect.top;
            left = -rect.left + (bitmapHeight - bitmapWidth) / 2;
            bitmapWidth = bitmapHeight;
        }
        // 假设icon为F, 边框为B, F经过缩放后变为f, f = F - 2B
        int bitmapWithoutBorderSize = iconSize - borderSize * 2;
        // 缩放系数
        float scale = bitmapWithoutBorderSize * 1.0f / (bitmapWidth * 1.0f);
        // 创建画布
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmapWithoutBorderSize, bitmapWithoutBorderSize,
            Bitmap.Config.ARGB_8888);
        // If the border is at least half the icon size, the inner size is 0 or less, and the
        // createBitmap call above throws IllegalArgumentException.
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        tmpCanvas.setDrawFilter(drawFilter);
        tmpCanvas.drawARGB(0, 0, 0, 0);
        // 缩放
        Matrix matrix = new Matrix();
        // Translating before scaling applies the offsets in source pixels; swapping the two calls
        // would scale the offsets too. For example, iconSize 48 and border 2 give an inner size of
        // 44, so a 100-pixel side scales by 0.44.
        matrix.postTranslate(left, top);
        matrix.postScale(scale, scale);
        tmpCanvas.drawBitmap(srcBitmap, matrix, paint);
        // 绘制圆角矩形, 使最终画布是圆角的
        RectF rectF = new RectF(borderSize, borderSize, iconSize - borderSize, iconSize - borderSize);
        // The rounded rectangle is drawn in opaque white first. Because SRC_IN is set afterwards,
        // the scaled icon keeps its pixels only where that rectangle already covers the canvas,
        // which rounds its corners. Setting the mode before drawRoundRect would mask the rectangle
        // against the empty canvas and leave nothing.
        canvas.drawRoundRect(rectF, (float) cornerSize, (float) cornerSize, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tmpBitmap, borderSize, borderSize, paint);
        // 绘制边框
        if (isCreateBorder) {
            // The border drawable covers the full icon size and is drawn last, on top of the
            // masked icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.b7y);
            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.draw(canvas);
        }
        return roundIconBitmap;
    }

    /**
     * A BitmapDrawable hands back its own bitmap rather than a copy, so recycling the result also
     * affects the drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        String errorString = "Exception:";
        try {
            // Other drawables are rendered at their intrinsic size. A drawable without one reports
            // -1, createBitmap throws IllegalArgumentException, and the method logs and returns
            // null, which callers must handle.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (RuntimeException e) {
            errorString = "RuntimeException:";
        } catch (Exception e) {
        }
        AppStoreLogger.error("RoundIconUtil", errorString);
        return null;
    }
}
