/*
 * Loads card lists into the function data list: it sets each card's view type, title and
 * background position, marks a divider on the last card, and refreshes the view.
 */
package com.huawei.sns.ui.group;

import android.content.Context;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;

import java.util.ArrayList;

public class GroupListProvider extends FunctionDataProvider {
    public GroupListProvider(Context context) {
        super(context);
    }

    public void updateCards(ArrayList<FunctionBaseCardBean> cardList, String inputText) {
        // Null or empty input leaves the current cards and view unchanged.
        if (cardList == null || cardList.size() == 0) {
            return;
        }

        cards.clear();
        // One card gets ALL. Otherwise the first card gets TOP, the last gets BOTTOM, and middle
        // cards get NONE only if they have no background yet. For example, three new cards give
        // TOP, NONE, BOTTOM.
        if (cardList.size() == 1) {
            cardList.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.ALL);
        } else {
            cardList.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.TOP);
            cardList.get(cardList.size() - 1).setBackground(FunctionBaseCardBean.BACKGROUND.BOTTOM);
        }
        for (int i = 0; i < cardList.size(); i++) {
            FunctionBaseCardBean card = cardList.get(i);
            card.setViewType(31);
            card.setTitle(inputText);
            if (card.getBackground() == null) {
                card.setBackground(FunctionBaseCardBean.BACKGROUND.NONE);
            }
            addCard(card);
        }
        FunctionBaseCardBean lastCard = cardList.get(cardList.size() - 1);
        lastCard.setShowDivider(true);
        notifyDataChanged();
    }
}
