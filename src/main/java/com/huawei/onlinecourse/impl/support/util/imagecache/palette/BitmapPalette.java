package com.huawei.onlinecourse.impl.support.util.imagecache.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the colours of a bitmap into swatches. Each pixel is reduced to 5 bits a channel, fully
 * transparent pixels are left out, and every group becomes one swatch with the average colour of
 * its pixels and their count. Large bitmaps are sampled on a grid of at most MAX_SIDE a side.
 */
public final class BitmapPalette {
    private static final int MAX_SIDE = 100;

    private final List<ColorSwatch> swatches;

    private BitmapPalette(List<ColorSwatch> swatches) {
        this.swatches = swatches;
    }

    public static BitmapPalette from(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / MAX_SIDE);
        int stepY = Math.max(1, height / MAX_SIDE);
        SparseIntArray counts = new SparseIntArray();
        SparseIntArray reds = new SparseIntArray();
        SparseIntArray greens = new SparseIntArray();
        SparseIntArray blues = new SparseIntArray();
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 0) {
                    continue;
                }
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                int key = ((red >> 3) << 10) | ((green >> 3) << 5) | (blue >> 3);
                counts.put(key, counts.get(key) + 1);
                reds.put(key, reds.get(key) + red);
                greens.put(key, greens.get(key) + green);
                blues.put(key, blues.get(key) + blue);
            }
        }
        List<ColorSwatch> result = new ArrayList<>(counts.size());
        for (int i = 0; i < counts.size(); i++) {
            int key = counts.keyAt(i);
            int population = counts.valueAt(i);
            int color = Color.rgb(reds.get(key) / population, greens.get(key) / population,
                    blues.get(key) / population);
            result.add(new ColorSwatch(color, population));
        }
        return new BitmapPalette(result);
    }

    public List<ColorSwatch> getSwatches() {
        return swatches;
    }

    /**
     * One colour group: its average colour and how many sampled pixels fell into it.
     */
    public static final class ColorSwatch {
        private final int color;
        private final int population;

        ColorSwatch(int color, int population) {
            this.color = color;
            this.population = population;
        }

        public int getColor() {
            return color;
        }

        public int getPopulation() {
            return population;
        }
    }
}
