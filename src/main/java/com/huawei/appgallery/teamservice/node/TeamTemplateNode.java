/*
 * Inflates one template card item into the container, binds a TeamTemplateCard to it, registers it
 * with addCard and attaches the view.
 */
package com.huawei.appgallery.teamservice.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.card.TeamTemplateCard;

public class TeamTemplateNode extends ContextualComponent {

    public TeamTemplateNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup parentPattern, ViewGroup root) {
        // attachToRoot is false, so the view is only added to parentPattern after binding, by the
        // explicit addView call below.
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_team_template_card_item, parentPattern, false);
        TeamTemplateCard teamTemplateCard = new TeamTemplateCard(context);
        teamTemplateCard.bindCard(view);
        addCard(teamTemplateCard);
        // No setClickable call is made here; the view keeps whatever the layout declares.
        parentPattern.addView(view);
        return true;
    }
}
