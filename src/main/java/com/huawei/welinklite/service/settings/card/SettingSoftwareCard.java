/*
 * Container card that holds an ordered list of setting cards and lays their views out in one
 * LinearLayout. Children are added with addCard. Each setData passes the same bean to every child,
 * then adds that child's container to the layout.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

public class SettingSoftwareCard extends BaseCard {
    private List<BaseSettingCard> cards = new ArrayList<>();
    private LinearLayout cardLayout;

    public SettingSoftwareCard(Context context) {
        super(context);
    }

    public void addCard(BaseSettingCard card) {
        if (card != null) {
            cards.add(card);
        }
    }

    /**
     * Returns null for any index outside 0 to size minus 1 instead of throwing.
     */
    public BaseSettingCard getCard(int index) {
        if (index < 0 || index >= cards.size()) {
            return null;
        }
        return cards.get(index);
    }

    @Override
    public BaseCard bindCard(View view) {
        setContainer(view);
        cardLayout = (LinearLayout) view.findViewById(R.id.st);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        if (cardLayout == null) {
            AppLogger2.error("SettingSoftwareCard", "cardLayout is null");
            return;
        }

        // Clearing first detaches views added by a previous call, so the same child containers can
        // be added again without duplicates.
        cardLayout.removeAllViews();

        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setData(cardBean);

            BaseCard baseCard = getCard(i);
            if (baseCard != null) {
                View container = baseCard.getContainer();
                container.setVisibility(View.VISIBLE);
                // Only containers that are ViewGroups are added; each is made visible first.
                if (container instanceof ViewGroup) {
                    cardLayout.addView(container);
                }
            }
        }
    }
}
