// Stands in for the quick-card engine's IQuickCardData (not served): data a card repeats over, an array or an
// object.
package com.huawei.quickcard.base.interfaces;

public interface IQuickCardData {
    /**
     * True for an array, whose keys are its indexes.
     */
    boolean isArray();

    /**
     * The keys of the entries in their order.
     */
    Object[] keys();
}
