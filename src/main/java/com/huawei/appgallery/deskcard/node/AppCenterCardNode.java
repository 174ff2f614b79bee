/*
 * Builds the app center card inside a given container. It inflates the card layout and binds a new
 * AppCenterCard to it, passing the container. It then registers the card with the node and adds
 * the view full width with wrap-content height. The constructor passes 1 to CardNode.
 */
package com.huawei.appgallery.deskcard.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.deskcard.card.AppCenterCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds;

public class AppCenterCardNode extends CardNode {

    public AppCenterCardNode(Context context) {
        super(context, 1);
        CommonLogger.logger.info("AppCenterCardNode", "AppCenterCardNode");
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup group) {
        CommonLogger.logger.info("AppCenterCardNode", "createChildNode");
        // The layout is inflated with no root, so its own root layout parameters are dropped and
        // the parameters given to addView below apply.
        View cardView = LayoutInflater.from(this.context).inflate(
            LayoutIds.mydesk_appcentercard_layout, null);
        BaseCard mCard = new AppCenterCard(this.context, viewGroup);
        // Binding comes before addCard so the card is registered with its view already attached.
        mCard.bindCard(cardView);
        addCard(mCard);
        cardView.setClickable(true);
        viewGroup.addView(cardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        // Always reports success.
        return true;
    }

}
