/*
 * Checks how ScaleView places a 200×100 bitmap inside a 100×100 view, first with the default scale
 * type and then with CENTER_CROP, by comparing the rectangle getDisplayRect reports.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo viewer's image fits the view by its scale type, and stays inside the view.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleViewTest {
    private ScaleView view;

    @Before
    public void setUp() {
        view = new ScaleView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);
        // The image is twice as wide as the view, so the two scale types give different
        // rectangles.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), wide));
    }

    @Test
    public void wideImageIsFittedAndCentred() {
        // Fitting scales by 100/200 = 0.5, giving 100×50; centring leaves (100 − 50) / 2 = 25
        // above and below. The fitted size is expected to count as scale 1.
        assertEquals(new RectF(0, 25, 100, 75), view.getDisplayRect());
        assertEquals(1f, view.getScale(), 0.001f);
    }

    @Test
    public void cropFillsTheViewAndKeepsTheImageCentred() {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cropping scales by the height, 100/100 = 1, keeping 200×100; centring shifts it left by
        // (200 − 100) / 2 = 50, so it spans −50 to 150.
        assertEquals(new RectF(-50, 0, 150, 100), view.getDisplayRect());
    }
}
