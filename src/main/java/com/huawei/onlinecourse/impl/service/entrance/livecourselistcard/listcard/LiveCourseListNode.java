/*
 * Inflates the live course list item layout, binds a LiveCourseListCard to it, registers the card
 * and adds its view to the first given group.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class LiveCourseListNode extends ContextualComponent {
    public LiveCourseListNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LiveCourseListCard listCard = new LiveCourseListCard(context);
        // Inflated without a parent and bound before registration, so the card's views are in
        // place before setData fills them.
        View view = inflater.inflate(CourseLayoutRes.course_live_course_list_card_item_layout, null);
        listCard.bindCard(view);
        addCard(listCard);
        viewGroup.addView(view);
        return true;
    }
}
