/*
 * Builds one icon-with-two-line-text card per call. It inflates the item layout, binds a new card
 * to it, registers the card with the component and adds the view to the given root row.
 */
package com.huawei.onlinecourse.impl.service.entrance.card.iconwithtwolinetextcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class IconWithTwoLineTextNode extends ContextualComponent {
    public IconWithTwoLineTextNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup root, ViewGroup child) {
        LayoutInflater from = LayoutInflater.from(context);
        IconWithTwoLineTextCard card = new IconWithTwoLineTextCard(context);
        // Full width and wrap height, with weight 1. Cards placed in a horizontal LinearLayout
        // share the free space equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        // The layout is inflated with no parent, so the XML root's layout params are dropped. The
        // params built above are the ones addView applies.
        View inflate = from.inflate(CourseLayoutRes.icon_with_two_line_text_card_item_layout, null);
        card.bindCard(inflate);
        // The card is bound before it is registered, so its views already exist when the component
        // later hands it data.
        addCard(card);
        root.addView(inflate, params);
        return true;
    }
}
