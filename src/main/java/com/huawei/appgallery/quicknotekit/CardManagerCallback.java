/*
 * Declares the callbacks for card handling: checking, validating and refreshing a CardBean,
 * building a view for a card from that bean and a parameter object, and setting an integer card
 * mode and state.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Pair;

import com.huawei.quickcard.cardmanager.bean.CardBean;

public interface CardManagerCallback {
    Pair<Integer, String> checkCard(CardBean cardBean);

    com.huawei.quickcard.cardmanager.b.a createCardView(CardBean cardBean, com.huawei.quickcard.cardmanager.bean.a params);

    void setCardMode(int mode);

    Pair<Integer, String> validateCard(CardBean cardBean, com.huawei.quickcard.cardmanager.bean.a params);

    CardBean refreshCard(CardBean cardBean);

    void setCardState(int state);
}
