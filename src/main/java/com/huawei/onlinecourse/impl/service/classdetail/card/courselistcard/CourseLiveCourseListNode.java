/*
 * Node that creates one CourseLiveCourseListCard. It inflates the card's layout, binds the card to
 * it, registers the card, and appends the view to the first container passed to createChildNode.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseLiveCourseListNode extends ContextualComponent {
    /**
     * 构造方法
     *
     * @param context context
     */
    public CourseLiveCourseListNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup2) {
        LayoutInflater from = LayoutInflater.from(context);
        CourseLiveCourseListCard courseLiveCourseListCard = new CourseLiveCourseListCard(context);
        // Inflated without a parent; the view is attached to the container only after the card is
        // bound.
        View inflate = from.inflate(CourseLayoutRes.course_live_course_list_card_item_layout, null);
        // Binding before addCard lets setData find its views once the card is registered.
        courseLiveCourseListCard.bindCard(inflate);
        addCard(courseLiveCourseListCard);
        viewGroup.addView(inflate);
        // Returns true to report that a child view was added.
        return true;
    }

}
