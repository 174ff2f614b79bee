// Stands in for the quick-card engine's CardDataProvider (not served): a card value that provides repeated data.
package com.huawei.quickcard.base.interfaces;

public interface CardDataProvider extends IQuickCardData {
}
