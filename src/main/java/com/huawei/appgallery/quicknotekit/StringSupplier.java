/*
 * Supplies a text value on demand through getText.
 */
package com.huawei.appgallery.quicknotekit;

public interface StringSupplier {
    String getText();
}
