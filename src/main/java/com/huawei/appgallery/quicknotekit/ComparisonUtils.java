/*
 * Orders two comparable values with nulls first: the same reference (two nulls included) gives 0,
 * compare(null, x) gives -1, compare(x, null) gives 1, otherwise compareTo decides.
 */
package com.huawei.appgallery.quicknotekit;

class ComparisonUtils {

    public static <T extends Comparable<?>> int compare(T a, T b) {
        @SuppressWarnings("unchecked")
        Comparable<T> a1 = (Comparable<T>)a;
        
        if(a1 == b) {
            return 0;
        } else if(a1 == null) {
            return -1;
        } else if(b == null) {
            return 1;
        }
        
        return a1.compareTo(b);
    }
}
