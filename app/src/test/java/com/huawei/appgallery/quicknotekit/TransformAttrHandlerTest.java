/*
 * Checks how the handler turns a transform style text into a value and binds it onto a view's
 * translation, scale and rotation. It also checks that binding a text that is not a transform, or
 * a value under another key, removes what an earlier bind set. JUnit makes a new test instance for
 * each test, so each test gets its own handler and builds its own view.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The transform style of a card view.
 */
@RunWith(RobolectricTestRunner.class)
public class TransformAttrHandlerTest {
    private final TransformAttrHandler<View> handler = new TransformAttrHandler<>();

    @Test
    public void transformTextMovesScalesAndTurnsTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Plain numbers are read as dp and multiplied by the screen density, while "px" values
        // pass through unchanged. So translateX 10 expects 10 × density, and translateY "4px"
        // expects exactly 4.
        float density = view.getResources().getDisplayMetrics().density;
        Value value = handler.createValue("transform",
            "{\"translateX\": 10, \"translateY\": \"4px\", \"scaleX\": 2, \"rotate\": \"45deg\"}");
        handler.bindValue(view, "transform", value);
        assertEquals(10 * density, view.getTranslationX(), 0.001F);
        assertEquals(4F, view.getTranslationY(), 0.001F);
        assertEquals(2F, view.getScaleX(), 0.001F);
        // scaleY is absent from the text, so it stays at the view's default of 1.
        assertEquals(1F, view.getScaleY(), 0.001F);
        assertEquals(45F, view.getRotation(), 0.001F);
    }

    @Test
    public void otherValuesAndKeysTakeTheTransformAway() {
        View view = new View(RuntimeEnvironment.getApplication());
        handler.bindValue(view, "transform", handler.createValue("transform", "{\"rotate\": 30, \"scaleY\": 3}"));
        // After this unparsable text is bound, the rotation of 30 and the scaleY of 3 from the
        // line above must fall back to 0 and 1.
        handler.bindValue(view, "transform", handler.createValue("transform", "not a transform"));
        assertEquals(0F, view.getRotation(), 0.001F);
        assertEquals(1F, view.getScaleY(), 0.001F);

        // A key other than "transform" gives Value.EMPTY. Binding that under "opacity" over a
        // rotated view still brings the rotation back to 0.
        assertSame(Value.EMPTY, handler.createValue("opacity", "{\"rotate\": 30}"));
        handler.bindValue(view, "transform", handler.createValue("transform", "{\"rotate\": 30}"));
        handler.bindValue(view, "opacity", Value.EMPTY);
        assertEquals(0F, view.getRotation(), 0.001F);
    }
}
