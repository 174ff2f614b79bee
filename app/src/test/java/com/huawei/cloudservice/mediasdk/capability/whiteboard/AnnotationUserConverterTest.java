/*
 * Round-trips a MessageState through the single AnnotationUserConverter: toMap turns the enabled
 * flag, title and summary into string entries, and fromMap reads them back. The end flag is
 * written as "1" under the isAnnotationEnd key, and the reading side takes only that exact value
 * as set.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.MessageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * An annotation model carries its author's name, picture and end flag as model properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationUserConverterTest {
    private final AnnotationUserConverter converter = AnnotationUserConverter.getInstance();

    @Test
    public void propertiesSurviveTheWayToTheServerAndBack() {
        MessageState state = new MessageState();
        state.setEnabled(Boolean.TRUE);
        state.setTitle("Alice");
        state.setSummary("https://img.example.test/a.png");

        Map<String, String> map = converter.toMap(state);
        MessageState back = converter.fromMap(map);

        // The enabled flag TRUE is written as the string "1", not "true".
        assertEquals("1", map.get("isAnnotationEnd"));
        assertTrue(back.getEnabled());
        assertEquals("Alice", back.getTitle());
        assertEquals("https://img.example.test/a.png", back.getSummary());
    }

    @Test
    public void onlyOneMarksTheEndAndMissingKeysStayEmpty() {
        Map<String, String> map = new HashMap<>();
        // The word "true" here, instead of "1", is not taken as the end marker, so fromMap leaves
        // enabled false.
        map.put("isAnnotationEnd", "true");

        MessageState state = converter.fromMap(map);

        assertFalse(state.getEnabled());
        // Keys absent from the map come back as null title and summary, not as empty strings.
        assertNull(state.getTitle());
        assertNull(state.getSummary());
    }
}
