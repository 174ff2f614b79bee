/*
 * Builds one line of homework list cards. For each card slot on the line, it inflates the card
 * layout, binds a new AssignmentListCard to it, registers the card and adds the view to this
 * node's container.
 */
package com.huawei.onlinecourse.impl.service.homework.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

/**
 * 列表模式的父节点
 */
public class AssignmentListNode extends ContextualComponent {

    public AssignmentListNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup thisNodeContainer, ViewGroup nodeLevelRootContainer) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        for (int i = 0; i < getCardNumberPreLine(); i++) {
            AssignmentListCard assignmentListCard = new AssignmentListCard(this.context);
            // Full width, wrap-content height and weight 1, so inside a LinearLayout the cards
            // share the line equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            // Inflated without a parent, so the layout params passed to addView below are the ones
            // applied.
            View view = layoutInflater.inflate(CourseLayoutRes.course_homework_list_card_item_layout, null);
            assignmentListCard.bindCard(view);
            addCard(assignmentListCard);
            thisNodeContainer.addView(view, layoutParams);
        }
        return true;
    }
}
