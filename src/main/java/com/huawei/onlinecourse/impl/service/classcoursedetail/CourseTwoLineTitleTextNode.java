/*
 * Layout node that builds one two-line title card per row. createChildNode inflates the card
 * layout, creates the card, registers it with addCard, binds it to the inflated view and appends
 * the view to the parent group.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseTwoLineTitleTextNode extends ContextualComponent {
    public CourseTwoLineTitleTextNode(Context context) {
        super(context, 0);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup2) {
        LinearLayout rowView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(CourseLayoutRes.course_two_line_title_text_card, null);
        CourseTwoLineTitleTextCard card = new CourseTwoLineTitleTextCard(this.context);
        addCard(card);
        // Binding after addCard wires the new card's TextViews before any data arrives through
        // setData.
        card.bindCard(rowView);
        viewGroup.addView(rowView);
        return true;
    }

    @Override
    public int getCardNumberPreLine() {
        // One card per line, matching the single card this node creates.
        return 1;
    }
}
