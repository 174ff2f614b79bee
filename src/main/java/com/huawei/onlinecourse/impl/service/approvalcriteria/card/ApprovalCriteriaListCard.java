/*
 * List card that shows one approval criterion: its title and its grading policy text. bindCard
 * must run before setData, because setData writes to the views found there. Tapping the row
 * toggles the radio button and, when it ends up checked, posts the card's index and policy as a
 * GradeInfo event. The "go to all" text opens ApprovalCriteriaActivity with the full policy text.
 * The card's list position, kept from setPosition, becomes the index in the event.
 */
package com.huawei.onlinecourse.impl.service.approvalcriteria.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.GradeInfo;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import org.greenrobot.eventbus.EventBus;

public class ApprovalCriteriaListCard extends BaseCard {
    private HwRadioButton checkBox;

    private RelativeLayout gradeLayout;

    private TextView gotoAllText;

    private TextView titleText;

    private TextView contentText;

    /**
     * Holds the value from the latest setPosition call and is read when the row is tapped.
     */
    private int position;

    public ApprovalCriteriaListCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        checkBox = view.findViewById(CourseIdRes.hwlistpattern_radiobutton);
        gradeLayout = view.findViewById(CourseIdRes.rl_grade_main);
        gotoAllText = view.findViewById(CourseIdRes.tv_goto_all);
        titleText = view.findViewById(CourseIdRes.tv_assigmnet_title);
        contentText = view.findViewById(CourseIdRes.tv_assignment_content);
        // Registers the inflated view as this card's container with the base card.
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // For any other bean type the views and listeners from an earlier call are left as they
        // were.
        if (cardBean instanceof ApprovalCriteriaListCardBean) {
            ApprovalCriteriaListCardBean myCardBean = (ApprovalCriteriaListCardBean) cardBean;
            titleText.setText(myCardBean.getTitle());
            contentText.setText(myCardBean.getGradePolicy());
            // Each tap flips the check state. A GradeInfo goes to EventBus.getDefault().post only when the tap leaves
            // the button checked, never when it unchecks it.
            gradeLayout.setOnClickListener(v -> {
                RadioButton radioButton = checkBox;
                radioButton.setChecked(!radioButton.isChecked());
                if (checkBox.isChecked()) {
                    GradeInfo gradeInfo = new GradeInfo();
                    // The lambda reads the field when tapped, so it uses the latest position even
                    // if setPosition ran after setData.
                    gradeInfo.setIndex(position);
                    gradeInfo.setGradePolicy(myCardBean.getGradePolicy());
                    EventBus.getDefault().post(gradeInfo);
                }
            });
            gotoAllText.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ApprovalCriteriaActivity.class);
                // The whole policy text goes under the extra key "approvalcriteriaContent".
                intent.putExtra("approvalcriteriaContent", myCardBean.getGradePolicy());
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public void setPosition(int position) {
        // The inherited position handling still runs, and a local copy is kept for the tap event.
        super.setPosition(position);
        this.position = position;
    }

}
