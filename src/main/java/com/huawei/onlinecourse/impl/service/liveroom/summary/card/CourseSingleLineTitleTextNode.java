/*
 * Layout node that holds one single-line title card per line. createChildNode inflates the card
 * layout, registers a new card with this node, binds the card to the layout and appends the layout
 * to the group.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class CourseSingleLineTitleTextNode extends ContextualComponent {


    public CourseSingleLineTitleTextNode(Context context) {
        super(context, 0);
    }

    @Override
    public boolean createChildNode(ViewGroup groupNode, ViewGroup oldNodeLayout) {
        // 创建单行标题布局实例
        RelativeLayout singleLineTitleLayout = (RelativeLayout) LayoutInflater.from(context)
            .inflate(CourseLayoutRes.course_single_line_title_text_card, null);
        // 创建卡片并绑定布局
        CourseSingleLineTitleTextCard cardInstance = new CourseSingleLineTitleTextCard(context);
        // The card is registered before binding, and the layout, inflated with no parent, is
        // attached only by the addView below.
        addCard(cardInstance);
        cardInstance.bindCard(singleLineTitleLayout);
        groupNode.addView(singleLineTitleLayout);

        return true;
    }

    @Override
    public int getCardNumberPreLine() {
        return 1;
    }


}
