/*
 * Binds a text card to a row that holds a text view inside a layout. bindView looks up both views,
 * and bindCard fills in the text and shows the layout, or hides the layout when there is no text.
 * bindView has to run first, because bindCard does nothing while either view is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionTextCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class LetterCardViewHolder extends FunctionViewHolder {
    private TextView letterText;
    private View letterTextLayout;

    public LetterCardViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The context is also stored in the inherited field for use by the base holder.
        this.context = context;
    }

    @Override  
    public void bindView(View itemView) {
        this.letterText = (TextView) itemView.findViewById(ResourceIds27.letterTxt);
        this.letterTextLayout = itemView.findViewById(ResourceIds27.letter_text_layout);
    }

    @Override  
    public void bindCard(FunctionBaseCardBean cardBean) {
        // A bean of any other type, or a call made before bindView has found both views, leaves
        // the views as they are.
        if (this.letterText != null && this.letterTextLayout != null && (cardBean instanceof FunctionTextCardBean)) {
            FunctionTextCardBean textCardBean = (FunctionTextCardBean) cardBean;
            String text = textCardBean.getText();
            // Null and empty text both take the hidden branch, so no blank row is left on screen.
            if (!TextUtils.isEmpty(textCardBean.getText())) {
                this.letterText.setText(text);
                // Empty text collapses the whole layout (View.GONE) rather than leaving a blank gap.
                this.letterTextLayout.setVisibility(View.VISIBLE);
            } else {
                this.letterTextLayout.setVisibility(View.GONE);
            }
        }
    }
}
