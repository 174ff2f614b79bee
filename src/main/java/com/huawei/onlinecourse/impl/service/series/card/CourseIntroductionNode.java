/*
 * Builds the course introduction card inside a container view. createChildNode inflates the card
 * layout without a parent and creates a CourseIntroductionCard with the group's context. It then
 * registers the card with addCard, binds it to the inflated view, adds that view to group and
 * returns true.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseIntroductionNode extends ContextualComponent {
    public CourseIntroductionNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup group, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(CourseLayoutRes.course_card_series_introduction, null);
        CourseIntroductionCard card = new CourseIntroductionCard(group.getContext());
        addCard(card);
        card.bindCard(view);

        group.addView(view);
        return true;
    }
}
