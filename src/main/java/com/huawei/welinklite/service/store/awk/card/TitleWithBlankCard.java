/*
 * A TitleCard variant that makes the blank view R.id.ck6 visible and then runs the parent's
 * binding; data binding is inherited unchanged.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.welinknow.R;

/**
 * TitleWithBlankCard
 */
public class TitleWithBlankCard extends TitleCard {

    /**
     * TitleWithBlankCard
     *
     * @param context context
     */
    public TitleWithBlankCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View cardRootView) {
        // The blank view is shown before super.bindCard runs, so the parent binds a root in which
        // it is already visible.
        View blankView = cardRootView.findViewById(R.id.ck6);
        blankView.setVisibility(View.VISIBLE);
        super.bindCard(cardRootView);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
    }
}
