/*
 * Card that binds only a title view and its container from a layout, and accepts no click
 * listener.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;

/**
 * Simple title card.
 */
public class SimpleTitleCard extends BaseCard {
    public SimpleTitleCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        // The bound view must contain this id, or findViewById returns null and a null title is
        // stored.
        this.setTitle((TextView) view.findViewById(CourseIdRes.hiappbase_subheader_title_left));

        // The whole bound view becomes the card's container.
        this.setContainer(view);
        return this;
    }

    @Override
    public void setOnClickListener(CardChunkListener cardChunkListener) {
        //do nothing
    }

    @Override
    public void setData(CardBean bean) {
        super.setData(bean);
    }
}
