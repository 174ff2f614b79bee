/*
 * Checks the accessors that quick-card expressions use on org.json values: writes, reads by index
 * and by name, sizes and name lists. The Robolectric runner supplies Android's org.json.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Script access of the quick-card expressions over org.json arrays and objects.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonValueAccessorTest {
    private final JsonArrayAccessor arrayAccessor = new JsonArrayAccessor();

    private final JsonObjectAccessor objectAccessor = new JsonObjectAccessor();

    @Test
    public void arrayWritePastTheEndPadsWithNullsAndNegativeIndexIsIgnored() throws JSONException {
        JSONArray array = new JSONArray("[1]");
        // Writing index 3 into a one-element array fills indices 1 and 2 with null, giving size 4.
        arrayAccessor.setField(array, 3, "x");
        // -1 is dropped with no exception and no change in size.
        arrayAccessor.setField(array, -1, "y");
        assertEquals(4, arrayAccessor.sizeOf(array));
        assertNull(arrayAccessor.getField(array, 1));
        // A name that is a number reads the element at that index.
        assertEquals("x", arrayAccessor.getFieldByName(array, "3"));
        // "length" is not special here and reads as null.
        assertNull(arrayAccessor.getFieldByName(array, "length"));
        // An index past the end reads null and does not throw.
        assertNull(arrayAccessor.getField(array, 9));
    }

    @Test
    public void objectReadsJsonNullAsNullAndListsItsNames() throws JSONException {
        JSONObject object = new JSONObject("{\"a\":null}");
        // Setting null under b still adds the name, so the size is 2.
        objectAccessor.setFieldByName(object, "b", null);
        // JSON null under a reads as Java null, the same as a missing name.
        assertNull(objectAccessor.getFieldByName(object, "a"));
        assertNull(objectAccessor.getFieldByName(object, "missing"));
        assertEquals(2, objectAccessor.sizeOf(object));
        String[] names = objectAccessor.namesOf(object);
        // Sorted because the order of the names is not fixed.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"a", "b"}, names);
    }
}
