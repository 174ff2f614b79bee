/*
 * Node that creates one ScheduleFilterHeaderCard. It inflates the card's layout, binds the card to
 * the inflated view, registers the card with the node, and adds the view to the first container it
 * is given.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class ScheduleFilterHeaderNode extends ContextualComponent {
    /**
     * 构造方法
     *
     * @param context context
     */
    public ScheduleFilterHeaderNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup2) {
        LayoutInflater from = LayoutInflater.from(context);
        ScheduleFilterHeaderCard scheduleFilterHeaderCard = new ScheduleFilterHeaderCard(context);
        // Inflated with no parent; it is attached explicitly below.
        View inflate = from.inflate(CourseLayoutRes.course_schedule_header_card_item_layout, null);
        // Binding before addCard means the registered card already holds the views that its
        // setData writes to.
        scheduleFilterHeaderCard.bindCard(inflate);
        addCard(scheduleFilterHeaderCard);
        viewGroup.addView(inflate);
        // Returns true to report that a child view was created, unlike the placeholder node, which
        // returns false.
        return true;
    }
}
