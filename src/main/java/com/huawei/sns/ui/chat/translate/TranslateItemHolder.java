/*
 * Shows one language row: the language name from the card's jumpUrl, a check mark when the card is
 * selected, and a divider unless the card's showDivider flag is set. bindView must find the three
 * views before bindCard can fill them.
 */
package com.huawei.sns.ui.chat.translate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsFunctionCardBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.widget.CustomFontTextView;

public class TranslateItemHolder extends FunctionViewHolder {

    private CustomFontTextView textView;

    private ImageView checkImage;

    private View divider;

    public TranslateItemHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        textView = (CustomFontTextView) view.findViewById(ResourceIds27.txt_extra);
        checkImage = (ImageView) view.findViewById(ResourceIds27.sns_check_image);
        divider = view.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        if (!(card instanceof SnsFunctionCardBean)) {
            return;
        }
        // Skips binding when bindView did not find one of the views.
        if (textView == null || checkImage == null || divider == null) {
            return;
        }
        SnsFunctionCardBean cardBean = (SnsFunctionCardBean) card;
        textView.setText(cardBean.getJumpUrl());
        checkImage.setVisibility(cardBean.isSelected() ? View.VISIBLE : View.GONE);
        // Inverted flag: showDivider true hides the divider, as set on the last row by
        // TranslateDataProvider.
        divider.setVisibility(cardBean.isShowDivider() ? View.GONE : View.VISIBLE);
    }
}
