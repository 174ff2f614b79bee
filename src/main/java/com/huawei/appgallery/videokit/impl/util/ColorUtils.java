package com.huawei.appgallery.videokit.impl.util;

/**
 * ColorUtils
 * 
 */
public final class ColorUtils {

    public static final ColorUtils INSTANCE = new ColorUtils();

    private ColorUtils() {
    }

    /**
     * 灰度值低于 192 时返回 true
     * 
     * @param argb
     *            argb
     * @return boolean
     */
    public boolean isLightColor(int argb) {
        // Transform from argb to rgb: int[{r, g, b}]
        int[] rgb = {0x000000FF & (argb >> 16), 0x000000FF & (argb >> 8), 0x000000FF & argb};
        // Luma weights 0.299, 0.587 and 0.114, with alpha ignored. White gives 255, so false.
        // 0x808080 gives 128, so true.
        int gray = (int) (rgb[0] * 0.299 + rgb[1] * 0.587 + rgb[2] * 0.114);
        return gray < 192;
    }
}
