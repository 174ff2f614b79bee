/*
 * Builds one row of the template list. For each card slot per line, one here, it inflates the
 * template card layout, binds a new TemplateListCard to that view, registers the card with the
 * component and adds the view to the row.
 */
package com.huawei.onlinecourse.impl.service.templatelist.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;

/**
 * 模板列表
 *
 */
public class TemplateListNode extends ContextualComponent {

    /**
     * 每行有几张模板列表卡片
     */
    private static final int ROW_CARD_NUMBER = 1;

    public TemplateListNode(Context context) {
        super(context, ROW_CARD_NUMBER);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < this.getCardNumberPreLine(); ++i) {
            TemplateListCard card = new TemplateListCard(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // The layout is inflated with a null parent, so its root layout params are ignored;
            // the params built above are applied when the view is added.
            View view = inflater.inflate(com.huawei.appgallery.quicknotekit.CourseLayoutRes.course_assignment_template_card_itme, null);
            card.bindCard(view);
            // The card is registered only after bindCard, so the component never holds a card
            // whose views are unset.
            addCard(card);
            viewGroup.addView(view, params);
        }
        return true;
    }
}
