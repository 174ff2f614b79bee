/*
 * Builds the collapse card for a list node: it inflates the card layout, registers a new
 * CourseCommonCollapseCard, binds it to that view and appends the view to the item root. The card
 * is added and bound before its view joins the root, and the method always returns true.
 */
package com.huawei.onlinecourse.impl.service.section.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseCommonCollapseNode extends ContextualComponent {

    public CourseCommonCollapseNode(Context context) {
        super(context, 0x00000001);
    }

    @Override
    public boolean createChildNode(ViewGroup itemRoot, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout's root layout_ attributes are dropped and
        // itemRoot supplies default params when the view is added.
        View cardView = inflater.inflate(CourseLayoutRes.course_card_job_collapse, null);
        CourseCommonCollapseCard card = new CourseCommonCollapseCard(context);
        addCard(card);
        card.bindCard(cardView);

        itemRoot.addView(cardView);
        return true;
    }
}
