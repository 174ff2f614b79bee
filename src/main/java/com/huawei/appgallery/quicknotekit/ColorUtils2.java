/*
 * Color helpers: one scales a color's alpha, one picks a single color from a bitmap's palette, and
 * two are dark checks, one on the app's theme resources and one on a color's brightness. Resources
 * come from the ApplicationWrapper context, and dominantColor falls back to render_default_color.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.support.util.imagecache.palette.BitmapPalette;
import com.huawei.onlinecourse.impl.support.util.imagecache.palette.SwatchComparetor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorUtils2 {

    /**
     * 给颜色值添加透明度
     * @param color 颜色值
     * @param alpha 要添加的透明度数值 0-1
     * @return 添加了透明度的颜色值
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, float alpha) {
        // 透明度为1时直接返回原颜色
        if(alpha == 1) {
            return color;
        }

        // The new alpha scales the color's existing alpha rather than replacing it, and the int
        // cast truncates: an opaque color (alpha 255) with alpha 0.5 gives 127, and a color
        // already at 128 gives 64.
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        // 将颜色和透明度进行叠加
        int alphaNew = (int)(alpha * Color.alpha(color));

        return Color.argb(alphaNew,red,green,blue);

    }

    /**
     * 获取位图的主体色
     * @param bitmap 位图
     * @return 颜色值
     */
    @ColorInt //表示是一个颜色的整数类型
    public static int dominantColor(Bitmap bitmap) {
        // This default is returned both for a null bitmap and for a palette with no swatches.
        int defaultColor =
                ApplicationWrapper.getInstance().getContext().getResources().getColor(R.color.render_default_color);
        if(bitmap == null) {
            return defaultColor;
        }
        // Only a copy of the swatch list is sorted, so the list from getSwatches is not reordered;
        // the first swatch in SwatchComparetor's order wins.
        List<BitmapPalette.ColorSwatch> swatches = BitmapPalette.from(bitmap).getSwatches();

        if(swatches.isEmpty()) {
            return defaultColor;
        }
        // 对颜色样本集合进行排序
        List<BitmapPalette.ColorSwatch> swatchesTemp = new ArrayList<BitmapPalette.ColorSwatch>(swatches);
        // 将排序后的第一个数据的颜色值
        Collections.sort(swatchesTemp,new SwatchComparetor());
        if(!swatchesTemp.isEmpty()) {
            return swatchesTemp.get(0).getColor(); // 得到color
        }

        return defaultColor;
    }

    /**
     * 系统必须是if判断，否则会参数空指针等异常
     * @return
     */
    public static boolean isDarkTheme() {
        // 应用上下文
        Context context = ApplicationWrapper.getInstance().getContext();
        // The theme is judged from a resource: judge_darktheme_color resolving to anything other
        // than opaque black counts as dark. With no context or resources the answer is false.
        if (context != null && context.getResources() != null) {
            return context.getResources().getColor(R.color.judge_darktheme_color) !=
                    Color.BLACK;
        }
        return false;
    }

    /**
     * 是否是深色
     * @return
     */
    public static boolean isDarkColor(int color) {
        // Alpha is dropped, and the RGB channels are weighted 0.299/0.587/0.114 into a 0–255
        // brightness that is truncated to int; below 192 counts as dark. For example, 0x808080
        // gives 128 (dark), 0xC0C0C0 gives 192 (not dark) and pure green 0x00FF00 gives 149
        // (dark).
        int[] rgb = { (color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff) };
        int brightnessIdx = (int) (0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]);
        return brightnessIdx < 192;
    }
}
