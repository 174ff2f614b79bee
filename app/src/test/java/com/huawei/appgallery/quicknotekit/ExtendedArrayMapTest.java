/*
 * Tests a map class's views, its removals and its copy constructor through the Map-style API.
 * mapOf fills a LinkedHashMap first and hands it to putAll, so each test map starts with its keys
 * in the order given. The assertions on keySet().toArray() rely on the map keeping that order
 * after removals.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExtendedArrayMapTest {
    /**
     * Arguments alternate key and value, so the count must be even or keysAndValues[i + 1] runs
     * past the end.
     */
    private static ExtendedArrayMap<String, Integer> mapOf(Object... keysAndValues) {
        Map<String, Integer> source = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            source.put((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        ExtendedArrayMap<String, Integer> map = new ExtendedArrayMap<>();
        map.putAll(source);
        return map;
    }

    @Test
    public void theViewsChangeTheMapTheyCameFrom() {
        ExtendedArrayMap<String, Integer> map = mapOf("a", 1, "b", 2, "c", 3, "d", 4);

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Writes through the entries must reach the map, leaving values 10, 20, 30 and 40.
            entry.setValue(entry.getValue() * 10);
        }
        assertTrue(map.keySet().remove("b"));
        // Removing the value 30 through the values view drops c, the entry whose value became 30.
        assertTrue(map.values().remove(30));
        Iterator<Map.Entry<String, Integer>> entries = map.entrySet().iterator();
        entries.next();
        // The first remaining entry is a, so removing it through the iterator leaves only d.
        entries.remove();

        assertEquals(1, map.size());
        assertEquals(Integer.valueOf(40), map.get("d"));
        assertEquals(Arrays.asList("d"), Arrays.asList(map.keySet().toArray()));
        // Removing a key that is already gone returns false.
        assertFalse(map.keySet().remove("b"));
    }

    @Test
    public void putReplacesAnExistingKeyAndRemovalKeepsTheOrderOfTheRest() {
        ExtendedArrayMap<String, Integer> map = mapOf("a", 1, "b", 2, "c", 3);

        // put returns the old value 2 and keeps b in its slot.
        assertEquals(Integer.valueOf(2), map.put("b", 20));
        assertEquals(Integer.valueOf(1), map.remove("a"));
        assertNull(map.remove("a"));

        // b keeps its place after its value changes, and removing a moves b and c forward.
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(map.keySet().toArray()));
        assertEquals(Arrays.asList(20, 3), Arrays.asList(map.values().toArray()));
        assertTrue(map.containsValue(3));
        assertTrue(map.entrySet().contains(new java.util.AbstractMap.SimpleEntry<>("c", 3)));
        // contains on the entry set compares key and value, so c paired with 4 is not found.
        assertFalse(map.entrySet().contains(new java.util.AbstractMap.SimpleEntry<>("c", 4)));
    }

    @Test
    public void removeAllOfTellsWhetherAnyKeyWasThereAndACopyStandsApart() {
        ExtendedArrayMap<String, Integer> map = mapOf("a", 1, "b", 2, "c", 3);
        // Copy takes the entries now in map; later changes to either map must not show in the
        // other.
        ExtendedArrayMap<String, Integer> copy = new ExtendedArrayMap<>(map);

        assertFalse(map.removeAllOf(Arrays.asList("x", "y")));
        // True because a and c were present; the absent x does not matter.
        assertTrue(map.removeAllOf(Arrays.asList("a", "c", "x")));

        assertEquals(1, map.size());
        assertEquals(3, copy.size());
        assertEquals(Integer.valueOf(1), copy.get("a"));
        copy.clear();
        assertTrue(copy.isEmpty());
        // Clearing the copy leaves b in the original.
        assertEquals(Integer.valueOf(2), map.get("b"));
    }
}
