/*
 * Card bean with view type 37 that groups other cards: child cards are appended one at a time,
 * while extra cards are replaced as a whole list.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

import java.util.ArrayList;

public class GroupCardList extends FunctionBaseCardBean {
    private ArrayList<FunctionBaseCardBean> extraCards = null;
    private ArrayList<FunctionBaseCardBean> childCards = null;

    public GroupCardList() {
        setViewType(37);
    }

    public void setExpanded2(boolean expanded2) {

    }

    /**
     * Creates the child list on the first call even when infoCard is null, so getChildCards
     * returns null only before any call; null cards are skipped and never added.
     */
    public void addChildCard(FunctionBaseCardBean infoCard) {
        if (childCards == null) {
            childCards = new ArrayList<FunctionBaseCardBean>();
        }

        if (infoCard != null) {
            childCards.add(infoCard);
        }
    }

    public ArrayList<FunctionBaseCardBean> getChildCards() {
        return childCards;
    }

    public void setExtraCards(ArrayList<FunctionBaseCardBean> extraCards) {
        this.extraCards = extraCards;
    }

    public ArrayList<FunctionBaseCardBean> getExtraCards() {
        return extraCards;
    }
}
