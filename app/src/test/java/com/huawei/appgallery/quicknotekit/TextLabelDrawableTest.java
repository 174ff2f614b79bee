package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The name label shown next to a user's whiteboard pointer fades out by itself: after 40 drawn
 * frames it hides and may be replaced by the user's next label.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLabelDrawableTest {
    @Test
    public void theLabelHidesItselfOnItsFortiethFrame() {
        TextLabelDrawable label = new TextLabelDrawable("user#device", "A rather long user name");
        label.setStartPoint(new PointF(300f, 200f));
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));

        for (int frame = 1; frame < 40; frame++) {
            label.draw(canvas);
        }
        assertFalse(label.hidden);
        assertFalse(label.expired);

        label.draw(canvas);
        assertTrue(label.hidden);
        assertTrue(label.expired);
    }
}
