package com.huawei.onlinecourse.impl.support.util.imagecache.palette;

import java.util.Comparator;

/**
 * Orders swatches by population, the most common colour first.
 */
public class SwatchComparetor implements Comparator<BitmapPalette.ColorSwatch> {
    @Override
    public int compare(BitmapPalette.ColorSwatch first, BitmapPalette.ColorSwatch second) {
        return Integer.compare(second.getPopulation(), first.getPopulation());
    }
}
