/*
 * Title card with an intro text and an icon beside the title. bindCard collects the three views
 * and aligns the title to the layout direction. setData shows the intro and icon only when the
 * bean has a detail id, and setOnClickListener sends taps on either to the card event listener.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.welinknow.R;

/**
 * 标题卡片
 */

public class TitleCard extends BaseDistCard {
    private TextView introView;
    private ImageView iconView;

    /**
     * Value 3 makes setData hide the intro and icon even when a detail id is present; nothing in
     * this class assigns it, so it stays 0.
     */
    private int titleStyle = 0;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public TitleCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        setTitle((TextView) view.findViewById(R.id.ah7));
        introView = (TextView) view.findViewById(R.id.ah6);
        iconView = (ImageView) view.findViewById(R.id.ah4);
        setContainer(view);
        // Absolute LEFT or RIGHT is picked from the layout direction so the title follows the
        // reading direction.
        if (LayoutUtils.isLayoutRtl(view.getContext())) {
            getTitle().setGravity(Gravity.RIGHT);
        } else {
            getTitle().setGravity(Gravity.LEFT);
        }
        return this;
    }


    @Override
    public void setData(CardBean bean) {
        super.setData(bean);
        // Missing views leave visibility and text as they were.
        if ((introView == null) || (iconView == null)) {
            AppLogger2.error("TitleCard", "button or icon not init");
            return;
        }

        if (!TextUtils.isEmpty(this.bean.getDetailId_())) {
            introView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            // A blank intro leaves whatever text the view held before.
            if (!StringUtils2.isBlank(this.bean.getIntro_())) {
                introView.setText(this.bean.getIntro_());
            }
            if (titleStyle != 3) {
                return;
            }
        }

        // Reached when the detail id is empty or titleStyle is 3.
        introView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(CardChunkListener cardEventListener) {
        // One listener serves both views; calling this before bindCard attaches it to neither.
        final CardNode.CardClickListener clickListener = new CardNode.CardClickListener(cardEventListener, this);
        if (introView != null) {
            introView.setOnClickListener(clickListener);
        }
        if (iconView != null) {
            iconView.setOnClickListener(clickListener);
        }
    }
}
