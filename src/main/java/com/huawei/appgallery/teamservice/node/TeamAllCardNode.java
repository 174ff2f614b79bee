/*
 * Builds one card view inside the given container: it inflates a layout, binds a new
 * TeamAllQueryCard to it, registers the card through addCard and then attaches the view.
 */
package com.huawei.appgallery.teamservice.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.card.TeamAllQueryCard;

/**
 * 团队空间所有功能卡片
 *
 */

public class TeamAllCardNode extends ContextualComponent {
    public TeamAllCardNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup root) {
        // With a null parent the layout root's layout_ attributes are not applied, so the view
        // takes viewGroup's default parameters when it is added.
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_appcentercard_layout, null);
        TeamAllQueryCard teamAllQueryCard = new TeamAllQueryCard(context);
        teamAllQueryCard.bindCard(view);
        addCard(teamAllQueryCard);
        // The view is made clickable only after binding, and it is added to the container last.
        view.setClickable(true);
        viewGroup.addView(view);
        return true;
    }
}
