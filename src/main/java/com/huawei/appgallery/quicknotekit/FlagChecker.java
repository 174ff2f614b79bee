/*
 * Final class with one package-private boolean query, isFlagSet.
 */
package com.huawei.appgallery.quicknotekit;

public final class FlagChecker {
    boolean isFlagSet() {
        throw null;
    }
}
