// Stand-in for the quick-card engine's base class of card actions: an action class the host
// registers under a tag and that the engine creates when a card fires that tag.
package com.huawei.quickcard.action;

public abstract class QuickCardAction {
    /**
     * Whether the card's listener is told when the engine creates this action.
     */
    public boolean shouldTriggerListener() {
        return false;
    }
}
