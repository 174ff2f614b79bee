/*
 * Card that shows one title line. bindCard finds the title TextView in the inflated layout and
 * registers the layout as the card's container, and setData writes the bean's name into that view.
 * bindCard must run before setData, otherwise titleView is still null and the text is skipped.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ViewIds8;

public class CourseSingleLineTitleTextCard extends BaseCard {


    private TextView titleView;

    public CourseSingleLineTitleTextCard(Context context) {
        super(context);
    }


    @Override
    public BaseCard bindCard(View view) {
        bindTitleView(view);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Other bean types are still passed to the base class but leave the title unchanged.
        if (cardBean instanceof CourseSingleLineTitleTextCardBean) {
            CourseSingleLineTitleTextCardBean singleLineTitleTextCardBean = (CourseSingleLineTitleTextCardBean) cardBean;
            if (titleView != null) {
                titleView.setText(singleLineTitleTextCardBean.getName());
            }

        }
    }


    private void bindTitleView(View view) {
        titleView = (TextView) view.findViewById(ViewIds8.single_line_title);
    }

}
