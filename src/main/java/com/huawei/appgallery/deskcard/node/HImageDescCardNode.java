/*
 * Builds the horizontal image-description card inside a given container. It inflates the card
 * layout and binds a new HImageDescCard to it, passing the container. It then registers the card
 * with the node and adds the view filling the container in both width and height. The constructor
 * passes 1 to CardNode.
 */
package com.huawei.appgallery.deskcard.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.deskcard.card.HImageDescCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds;

public class HImageDescCardNode extends CardNode {

    public HImageDescCardNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup group) {
        CommonLogger.logger.info("HImageDescCardNode", "createChildNode");
        // Both dimensions match the parent, whereas the app center card uses wrap-content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no root, so only the parameters built above decide the size.
        View cardView = LayoutInflater.from(this.context).inflate(LayoutIds.mydesk_image_desc_card, null);
        BaseCard imageDescCard = new HImageDescCard(this.context, viewGroup);
        imageDescCard.bindCard(cardView);
        addCard(imageDescCard);
        cardView.setClickable(true);
        viewGroup.addView(cardView, layoutParams);
        // Always reports success.
        return true;
    }
}
