/*
 * Card node holding one SimpleTitleCard per line: createChildNode inflates the title layout, binds
 * the card to it and appends it to the given group, and setData then widens the title layout's
 * left padding before passing the chunk to CardNode. createChildNode must run before setData,
 * because titleLayout is only assigned there and setData dereferences it.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CardNode;

public class SimpleTitleNode extends CardNode {
    private static final String TAG = "SimpleTitleNode";
    private static final int CARD_NUM = 1;

    private View titleLayout;

    public SimpleTitleNode(Context context) {
        super(context, CARD_NUM);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup parent) {
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the root takes the MATCH_PARENT params given to addView
        // below rather than the root params from the XML.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context)
                .inflate(CourseLayoutRes.simple_title_layout, null);
        titleLayout = container.findViewById(CourseIdRes.simple_title_layout);
        SimpleTitleCard simpleAboutCard = new SimpleTitleCard(context);
        simpleAboutCard.bindCard(container);
        addCard(simpleAboutCard);

        viewGroup.addView(container, lParam);
        return true;
    }

    @Override
    public int getCardNumberPreLine() {
        return 1;
    }

    @Override
    public boolean setData(CardChunk cardChunk, ViewGroup viewGroup) {
        int maxPadding = context.getResources().getDimensionPixelSize(
                CourseDimenRes.appgallery_max_padding_start);
        // Only the left padding is replaced; top, right and bottom keep their current values, so
        // repeated calls give the same result.
        titleLayout.setPadding(maxPadding, titleLayout.getPaddingTop(),
                titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        return super.setData(cardChunk, viewGroup);
    }

}
