/*
 * Builds the add card: it inflates the add layout against the container, binds a
 * TeamServiceAddCard, registers it with addCard, makes the view clickable and attaches it.
 */
package com.huawei.appgallery.teamservice.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.card.TeamServiceAddCard;

public class TeamServiceAddCardNode extends ContextualComponent {

    public TeamServiceAddCardNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup parentPattern, ViewGroup root) {
        // Passing the parent with attachToRoot false lets the layout root's parameters resolve
        // against parentPattern while attaching stays manual, after binding.
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_appcentercard_add_layout, parentPattern, false);
        TeamServiceAddCard cards = new TeamServiceAddCard(context);
        cards.bindCard(view);
        addCard(cards);
        view.setClickable(true);
        parentPattern.addView(view);
        // Always reports success; no failure path is shown.
        return true;
    }
}
