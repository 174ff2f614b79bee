/*
 * Builds a SignalView from an attribute set that supplies signal_level_color, and sets the level
 * to 0. It draws onto a Canvas subclass that records the paint color of each rounded bar. At that
 * level, every recorded bar must be grey.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking part in a meeting: the controls' signal bars show how good the connection is.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalViewTest {
    @Test
    public void noSignalGreysEveryBarAlsoWhereTheLayoutSetsALevelColor() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's attribute set builder hands the color to the constructor as a layout
        // would.
        SignalView view = new SignalView(context,
            Robolectric.buildAttributeSet().addAttribute(R.attr.signal_level_color, "#ff00ff00").build());
        view.setSignalLevel(0);
        List<Integer> bars = new ArrayList<>();
        // The override draws nothing and only collects each bar's paint color in drawing order.
        view.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                bars.add(paint.getColor());
            }
        });
        int grey = ContextCompat.getColor(context, ConfColorResources.overseasconference_color_gray_999999);
        // Four entries means four bars are drawn at level 0, each grey rather than the layout's
        // color.
        assertEquals(List.of(grey, grey, grey, grey), bars);
    }
}
