// Stands in for the quick-card engine's Component (not served): a named non-view component of a card.
package com.huawei.quickcard.framework;

public interface Component {
    String getName();
}
