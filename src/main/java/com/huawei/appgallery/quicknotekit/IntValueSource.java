/*
 * Exposes an int array through getValues and a separate count through size.
 */
package com.huawei.appgallery.quicknotekit;

public interface IntValueSource {
    int[] getValues();

    int size();
}
