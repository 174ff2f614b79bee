/*
 * Shows a title and a tip message, with a link button that is hidden every time data is bound.
 * setData fills the views only for a TipsCardBean, using the content as a format pattern.
 * setOnClickListener reports the card's event type to a CardChunkListener when the button is
 * clicked, using SingleClickListener.
 */
package com.huawei.onlinecourse.impl.service.tipscard;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Locale;

public class TipsCard extends BaseCard {

    private HwTextView typeView;
    private HwTextView tipsView;
    private HwButton linkButton;

    public TipsCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        this.typeView = (HwTextView) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.tv_explanation_type);
        this.tipsView = (HwTextView) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.tv_explanation_tips);
        this.linkButton = (HwButton) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.empty_linkText);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof TipsCardBean) {
            TipsCardBean bean = (TipsCardBean) cardBean;
            typeView.setText(bean.getTitle());
            try {
                // The content is used as a format pattern and given positional arguments 1 to 9. A
                // malformed pattern throws and is logged, and tipsView then shows the content
                // as it is.
                tipsView.setText(String.format(Locale.getDefault(), bean.getContent(),
                    1, 2, 3, 4, 5, 6, 7, 8, 9));
            } catch (Exception e) {
                // Reached on any exception, such as an IllegalFormatException from a pattern like
                // "%q" or a NullPointerException when content is null; the raw content is then
                // shown.
                CourseLog.LOG.error("TipsCard"," tips content translation error") ;
                tipsView.setText(bean.getContent());
            }
            //点击响应隐藏
            linkButton.setVisibility(View.GONE);
            // The text is set even though the button is hidden, so it is already correct if the
            // button is shown later.
            linkButton.setText(bean.getButtonText());
        }
    }

    /**
     * Has effect only after bindCard; while linkButton is still null, the listener is silently
     * dropped.
     */
    @Override
    public void setOnClickListener(final CardChunkListener listener) {
        if (linkButton != null) {
            linkButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // A null listener makes clicks do nothing instead of throwing.
                    if (listener != null) {
                        listener.onItemChanged(onGetCardEventType(), TipsCard.this);
                    }
                }
            });
        }
    }
}
