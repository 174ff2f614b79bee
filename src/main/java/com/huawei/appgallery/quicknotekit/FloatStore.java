/*
 * Stores floats by object, then by name, then by index, in nested maps of arrays. put creates or
 * grows the array so that the index fits, and get reads it back. get returns NaN when the object,
 * the name or the index has no entry. Keys are compared with equals and hashCode, and nothing here
 * is synchronized.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;
import java.util.HashMap;

public class FloatStore {
    HashMap<Object, HashMap<String, float[]>> values;

    public FloatStore() {
        this.values = new HashMap();
    }

    /**
     * Returns NaN for an unknown ref, an unknown name, a null array, or a loc at or past the array
     * end. Slots below a written index that were never written read as 0.0f, not NaN. For example,
     * after put(r, "x", 3, 1f), get(r, "x", 1) returns 0.0f.
     */
    public float get(Object ref, String name, int loc) {
        if (!values.containsKey(ref)) {
            return Float.NaN;
        }
        HashMap<String, float[]> strongMap = values.get(ref);
        if (strongMap != null && strongMap.containsKey(name)) {
            float[] arr = strongMap.get(name);
            if (arr == null) {
                return Float.NaN;
            }
            if (arr.length > loc) {
                return arr[loc];
            }
        }
        return Float.NaN;
    }


    /**
     * The array is created or grown to length loc + 1, so loc must not be negative. Arrays.copyOf
     * keeps earlier values and fills the gap with zeros: growing a length-2 array for loc 4 gives
     * length 5, with slots 2 and 3 at 0.0f.
     */
    public void put(Object ref, String name, int loc, float value) {
        HashMap<String, float[]> strongMap;
        float[] arr;
        if (!values.containsKey(ref)) {
            strongMap = new HashMap<>();
            arr = new float[loc + 1];
            arr[loc] = value;
            strongMap.put(name, arr);
        } else {
            strongMap = values.get(ref);
            if (strongMap == null) {
                strongMap = new HashMap<>();
            }
            if (strongMap.containsKey(name)) {
                arr = strongMap.get(name);
                if (arr == null) {
                    arr = new float[0];
                }
                if (arr.length <= loc) {
                    arr = Arrays.copyOf(arr, loc + 1);
                }
                arr[loc] = value;
                strongMap.put(name, arr);
                // Reaching this branch means strongMap came from values and already sits there, so
                // returning early skips only a redundant re-put.
                return;
            }
            arr = new float[loc + 1];
            arr[loc] = value;
            strongMap.put(name, arr);
        }
        values.put(ref, strongMap);
    }
}
