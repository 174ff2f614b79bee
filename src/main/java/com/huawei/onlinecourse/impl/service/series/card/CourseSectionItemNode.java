/*
 * Builds one section row: inflates the section item layout, creates a CourseSectionItemCard,
 * registers it with addCard, binds it to the inflated view, and adds that view to the parent.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseSectionItemNode extends ContextualComponent {
    public CourseSectionItemNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup childGroup) {
        // Inflating with a null root means the layout's own root layout parameters are not
        // applied.
        View root = LayoutInflater.from(context)
                .inflate(CourseLayoutRes.course_card_series_section_item, null);
        CourseSectionItemCard card = new CourseSectionItemCard(context);
        // bindCard runs right after, so the card's views exist before any setData call.
        addCard(card);
        card.bindCard(root);
        parent.addView(root);
        return true;
    }

    @Override
    public int getCardNumberPreLine() {
        return super.getCardNumberPreLine();
    }
}
