// Stands in for the quick-card engine's IGlobalFunction (not served): the global functions of a card script,
// bound to the card they act for.
package com.huawei.quickcard.extension.global.api;

import com.huawei.quickcard.CardContext;

public interface IGlobalFunction extends IJsFunction {
    void bindCardContext(CardContext cardContext);
}
