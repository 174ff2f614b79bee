/*
 * Spacer card: bindCard keeps the inner view, and setData sizes it and may colour it from a
 * BlankCardBean.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.welinklite.service.store.awk.bean.BlankCardBean;
import com.huawei.welinknow.R;

/**
 * BlankCard
 */
public class BlankCard extends BaseDistCard {
    private View contentView;

    /**
     * BlankCard
     *
     * @param context Context
     */
    public BlankCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        setContainer(view);
        contentView = view.findViewById(R.id.j4);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        BlankCardBean blankCardBean;
        // Other bean types are ignored, which leaves the previous height and colour in place.
        if (cardBean instanceof BlankCardBean) {
            blankCardBean = (BlankCardBean) cardBean;
        } else {
            return;
        }

        if (contentView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The cast assumes FrameLayout params; when the view has none yet, match-parent width
            // params are created before the height is set.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // Unit HEIGHT_UNIT_DP converts the height to pixels, so the default 8 becomes 24 px at
            // density 3; any other unit takes the height as raw pixels.
            layoutParams.height = (blankCardBean.getHeightUnit_() == BlankCardBean.HEIGHT_UNIT_DP
                                  ? UiHelper.dpToPx(container.getContext(), blankCardBean.getHeight_())
                                  : blankCardBean.getHeight_());
            contentView.setLayoutParams(layoutParams);

            // -1, the same int as opaque white 0xFFFFFFFF, means the current background is kept.
            if (blankCardBean.getColor_() != -1) {
                contentView.setBackgroundColor(blankCardBean.getColor_());
            }
        }
    }

}
