/*
 * Binds a title card whose intro text, icon and action area depend on whether the bean carries a
 * detail id. bindCard must run before setData or setOnClickListener, because both use the views it
 * looks up. setData shows and enables the extras only when the detail id is non-empty, and the
 * click listener reports a tap on any of them as item 0 of this card.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.welinknow.R;

/**
 * Title card extension
 */
public class TitleExtCard extends BaseDistCard {
    private TextView introView;
    private ImageView iconView;
    private LinearLayout actionLayout;

    /**
     * TitleExtCard
     *
     * @param context context
     */
    public TitleExtCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        setTitle((TextView) view.findViewById(R.id.ah7));
        introView = (TextView) view.findViewById(R.id.ah6);
        iconView = (ImageView) view.findViewById(R.id.ah4);
        actionLayout = (LinearLayout) view.findViewById(R.id.bje);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean bean) {
        super.setData(bean);
        // With a null or empty detail id the intro is removed from the layout (GONE) while the
        // icon keeps its space (INVISIBLE), and the icon and action layout are disabled and stop
        // taking clicks.
        boolean hasDetailId = !TextUtils.isEmpty(this.bean.getDetailId_());
        if (hasDetailId) {
            introView.setVisibility(View.VISIBLE);
            // The intro text is replaced only when StringUtils2.isBlank rejects the value. Otherwise
            // the view keeps the text it had before, possibly from an earlier bean.
            if (!StringUtils2.isBlank(this.bean.getIntro_())) {
                introView.setText(this.bean.getIntro_());
            }
            iconView.setVisibility(View.VISIBLE);
        } else {
            introView.setVisibility(View.GONE);
            iconView.setVisibility(View.INVISIBLE);
        }
        iconView.setEnabled(hasDetailId);
        iconView.setClickable(hasDetailId);
        actionLayout.setEnabled(hasDetailId);
        actionLayout.setClickable(hasDetailId);
    }

    @Override
    public void setOnClickListener(final CardChunkListener listener) {
        // One listener serves the intro, the icon and the action layout, so the receiver cannot
        // tell which one was tapped; when the listener passed in is null, taps do nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemChanged(0, TitleExtCard.this);
                }
            }
        };
        introView.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);
    }
}
