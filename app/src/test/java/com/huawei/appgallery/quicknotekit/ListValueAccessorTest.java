/*
 * Runs script-style array operations over mutable lists and Object arrays and checks the results.
 * The operations covered are splice through callMethod, negative-bound slicing, decimal string
 * keys, padded writes and JSON text from typeName. IndexUtils supplies the index-key check and a
 * watcher keyed by a context number, and splice reports each changed slot to that watcher.
 * Watchers and ValueAccessorRegistry entries are static state shared by every test in the run.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Script array access of the quick-card expressions over java.util.List and Object[].
 */
@RunWith(RobolectricTestRunner.class)
public class ListValueAccessorTest {
    /**
     * JUnit creates a fresh instance of the class for each test method, so this accessor is never
     * shared between tests.
     */
    private final ListValueAccessor accessor = new ListValueAccessor();

    /**
     * Copies into an ArrayList because Arrays.asList alone is fixed-size and would throw on the
     * splices and padded writes that change the length.
     */
    private static List<Object> listOf(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void spliceRemovesFromNegativeStartAndClipsTheCount() {
        List<Object> list = listOf("a", "b", "c", "d", "e");
        // The arguments after the list are start and count. Start -2 on five elements becomes
        // index 3, and the count of 10 is cut to the 2 elements left, so d and e are removed and
        // returned.
        Object removed = accessor.callMethod(null, 0, list, -2, 10);
        assertEquals(Arrays.asList("d", "e"), removed);
        assertEquals(Arrays.asList("a", "b", "c"), list);
    }

    @Test
    public void spliceInsertsAndShiftsTheTail() {
        List<Object> list = listOf("a", "b", "c");
        accessor.callMethod(null, 0, list, 1, 0, "x", "y");
        assertEquals(Arrays.asList("a", "x", "y", "b", "c"), list);

        List<Object> shrinking = listOf("a", "b", "c", "d", "e");
        // Start 1, count 2 and one insert: b and c come out and x takes their place, so the list
        // shrinks from five elements to four.
        assertEquals(Arrays.asList("b", "c"), accessor.callMethod(null, 0, shrinking, 1, 2, "x"));
        assertEquals(Arrays.asList("a", "x", "d", "e"), shrinking);
    }

    @Test
    public void spliceReportsEachChangedElementToTheWatcherOfItsContext() {
        Map<String, Object> changes = new LinkedHashMap<>();
        IndexUtils.watch(7, changes::put);
        try {
            List<Object> list = listOf("a", "b", "c");
            // Removing index 0 of three elements shifts b and c down and empties the old last
            // slot. The watcher of context 7 therefore sees items[0], items[1] and items[2] (as
            // null), each key built from the name argument.
            accessor.callMethod("items", 7, list, 0, 1);
            Map<String, Object> expected = new LinkedHashMap<>();
            expected.put("items[0]", "b");
            expected.put("items[1]", "c");
            expected.put("items[2]", null);
            assertEquals(expected, changes);
            assertEquals(Arrays.asList("b", "c"), list);

            changes.clear();
            // The same call under context 8, which has no watcher, reports nothing.
            accessor.callMethod("items", 8, list, 0, 1);
            assertTrue(changes.isEmpty());
        } finally {
            // The watcher is static state, so it is removed even when an assertion above fails.
            IndexUtils.watch(7, null);
        }
    }

    @Test
    public void rangesAndIndexKeysFollowScriptRules() {
        List<Object> list = listOf(0, 1, 2, 3, 4);
        // Negative bounds count from the end: -3 and -1 on five elements become 2 and 4, which
        // gives the elements at 2 and 3. A start past the end gives an empty list.
        assertEquals(Arrays.asList(2, 3), accessor.getIndexedField(list, -3, -1));
        assertEquals(new ArrayList<>(), accessor.getIndexedField(list, 3, 2));
        assertEquals(2, accessor.getFieldByName(list, "2"));
        // Only non-negative decimal keys are indexes, so "-1" and "length" both read as null.
        assertNull(accessor.getFieldByName(list, "-1"));
        assertNull(accessor.getFieldByName(list, "length"));

        // Writing index 6 into a five-element list pads index 5 with null before setting the
        // value.
        accessor.setFieldByName(list, "6", "x");
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, null, "x"), list);

        Object[] array = {"a", "b", "c"};
        ObjectArrayAccessor arrayAccessor = new ObjectArrayAccessor();
        // The write at 5 goes past the end of a three-element array without throwing, and the
        // existing elements keep their values.
        arrayAccessor.setField(array, 5, "z");
        assertEquals("c", arrayAccessor.getFieldByName(array, "2"));
        // The end bound -1 becomes index 2, so the slice is a new Object[] holding only "b".
        assertEquals(Arrays.asList("b"), Arrays.asList((Object[]) arrayAccessor.getIndexedField(array, 1, -1)));
    }

    @Test
    public void indexKeysAreDecimalIntegers() {
        assertTrue(IndexUtils.isIndex("0"));
        assertTrue(IndexUtils.isIndex("2147483647"));
        // 2147483647 is Integer.MAX_VALUE. One more overflows int and is rejected, as are a sign,
        // a decimal point and the empty string.
        assertFalse(IndexUtils.isIndex("2147483648"));
        assertFalse(IndexUtils.isIndex("-1"));
        assertFalse(IndexUtils.isIndex("1.5"));
        assertFalse(IndexUtils.isIndex(""));
    }

    @Test
    public void nestedValuesAreWrittenAsJson() {
        ValueAccessorRegistry.registerHandler(List.class, new ListValueAccessor());
        List<Object> list = listOf(1, "say \"hi\"\n", null, listOf(true));
        // Strings are quoted with their quote and newline escaped, null is written as null, and
        // the nested list becomes a nested array.
        assertEquals("[1,\"say \\\"hi\\\"\\n\",null,[true]]", accessor.typeName(list));
        assertTrue(accessor.isNull(list));
        assertFalse(new MapAccessor().isNull(new LinkedHashMap<>()));
    }
}
