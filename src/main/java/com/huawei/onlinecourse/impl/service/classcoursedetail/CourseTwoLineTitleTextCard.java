/*
 * Card view that shows a title and a subtitle. bindCard finds the two TextViews in the row view by
 * id and registers that view as the card's container. setData fills the views from a
 * CourseTwoLineTitleTextCardBean. bindCard must run before setData; otherwise both views are still
 * null and no text is set.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;

public class CourseTwoLineTitleTextCard extends BaseCard {
    private TextView titleView;
    private TextView subtitleView;

    public CourseTwoLineTitleTextCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        this.titleView = (TextView) view.findViewById(CourseIdRes.two_line_title);
        this.subtitleView = (TextView) view.findViewById(CourseIdRes.two_line_subtitle);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        // The base handling always runs. Beans of any other type get only that and leave the text
        // views unchanged.
        super.setData(cardBean);
        if (cardBean instanceof CourseTwoLineTitleTextCardBean) {
            CourseTwoLineTitleTextCardBean twoLineTitleTextCardBean =
                    (CourseTwoLineTitleTextCardBean) cardBean;
            // These null checks let a layout that lacks either id still bind without a crash.
            if (this.titleView != null) {
                this.titleView.setText(twoLineTitleTextCardBean.getTitle());
            }
            if (this.subtitleView != null) {
                this.subtitleView.setText(twoLineTitleTextCardBean.getSubtitle());
            }
        }
    }
}
