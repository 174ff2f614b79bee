/*
 * List node that creates ApprovalCriteriaListCard rows. For each card slot on a line it inflates
 * the card layout, binds and registers the card, then adds the view to the given parent.
 */
package com.huawei.onlinecourse.impl.service.approvalcriteria.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class ApprovalCriteriaListNode extends ContextualComponent {
    public ApprovalCriteriaListNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // One card per slot returned by getCardNumberPreLine, and each gets a freshly inflated
        // view.
        for (int i = 0; i < getCardNumberPreLine(); i++) {
            ApprovalCriteriaListCard card = new ApprovalCriteriaListCard(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on each card makes cards on the same line share the width equally.
            params.weight = 1;
            // Inflating with a null parent leaves the view unattached, and addView below attaches
            // it with these params.
            View view = inflater.inflate(CourseLayoutRes.course_assignment_grade_policy_card_itme, null);
            card.bindCard(view);
            addCard(card);
            viewGroup.addView(view, params);
        }
        // Returns true for every call.
        return true;
    }
}
