/*
 * List node that creates AssignmentStatusCard rows. For each card slot on a line it inflates the
 * row layout, binds and registers the card, then adds the view to the given parent.
 */
package com.huawei.onlinecourse.impl.service.assignmentstatus.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class AssignmentStatusNode  extends ContextualComponent {

    public AssignmentStatusNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        LayoutInflater inflater = LayoutInflater.from(context);


        for (int i = 0; i < getCardNumberPreLine(); i++) {
            AssignmentStatusCard card = new AssignmentStatusCard(context);

            View view = inflater.inflate(CourseLayoutRes.course_assignment_task_card_itme, null);
            card.bindCard(view);
            addCard(card);
            // No layout params are passed here, so the parent's default params apply, unlike the
            // weighted rows in ApprovalCriteriaListNode.
            viewGroup.addView(view);
        }

        return true;
    }
}
