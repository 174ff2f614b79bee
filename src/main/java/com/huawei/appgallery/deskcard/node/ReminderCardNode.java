/*
 * Builds the reminder card inside a given container. The card layout is inflated on the first call
 * and cached in the node. Every call then creates a new ReminderCard, binds it to that cached
 * view, registers it through attachCard and adds the view filling the container. The constructor
 * passes 1 to CardNode.
 */
package com.huawei.appgallery.deskcard.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.deskcard.card.ReminderCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds;

public class ReminderCardNode extends CardNode {

    /**
     * Kept across calls so that later calls reuse one inflated layout instead of inflating again.
     */
    private View cardView;

    public ReminderCardNode(Context context) {
        super(context, 1);
    }

    /**
     * Binds before registering, so the card is added to the node with its view already set.
     */
    protected void attachCard(View cardView, BaseCard baseCard) {
        baseCard.bindCard(cardView);
        addCard(baseCard);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup group) {
        CommonLogger.logger.info("ReminderCardNode", "-----enter into createChildNode.");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

        // Inflated only once; a repeat call requires the cached view to be out of any parent,
        // since addView throws for a child that already has one.
        if (cardView == null) {
            cardView = inflater.inflate(LayoutIds.mydesk_reminder_card, null);
        }
        // Unlike the other card nodes, the reminder card gets only the context and not the
        // container.
        BaseCard baseCard = new ReminderCard(this.context);
        attachCard(cardView, baseCard);
        // Made clickable so taps on empty areas of the card are consumed by it.
        cardView.setClickable(true);
        // 添加View
        viewGroup.addView(cardView, param);
        return true;
    }
}
