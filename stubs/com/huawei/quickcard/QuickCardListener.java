// Stand-in for the quick-card engine's listener of a card view: told of the actions the card
// creates and of actions that fail to run.
package com.huawei.quickcard;

import com.huawei.quickcard.action.QuickCardAction;

public interface QuickCardListener {
    void onActionCreated(QuickCardAction action);

    void onActionRunFailed(String error);
}
