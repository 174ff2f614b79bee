/*
 * Base settings card that finds a divider view and, on each setData, hides or shows it according
 * to flags on the bound BaseSettingCardBean. Subclasses call super.bindCard first so the divider
 * is located before they add their own views.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;
import com.huawei.welinknow.R;

import java.util.Locale;

public class BaseSettingCard extends BaseCard {
    /**
     * May be null if the layout has no divider id; setViewVisibility ignores null.
     */
    private View dividerView;

    public BaseSettingCard(Context context) {
        super(context);
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }

        view.setVisibility(visibility);
    }

    private void updateDivider(BaseSettingCardBean cardBean) {
        // The string is formatted only when logging is enabled, avoiding the cost otherwise.
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug(
                    "BaseSettingCard",
                    String.format(
                            Locale.ENGLISH,
                            "updateDivider: card:%s bean:%s isDivider:%s"
                                    + " isSectionLast:%s isEnableDivider:%s isPageLast:%s",
                            getClass().getSimpleName(),
                            cardBean.getClass().getSimpleName(),
                            cardBean.isDivider(),
                            cardBean.isSectionLast(),
                            cardBean.isEnableDivider(),
                            cardBean.isPageLast()));
        }
        // Any one of the four conditions hides the line. Example: a mid-section bean with dividers
        // enabled gets VISIBLE, while the same bean marked as section-last gets GONE.
        int visibility = (cardBean.isDivider()
                        || cardBean.isSectionLast()
                        || cardBean.isPageLast()
                        || !cardBean.isEnableDivider())
                ? View.GONE
                : View.VISIBLE;
        setViewVisibility(dividerView, visibility);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        dividerView = view.findViewById(R.id.c2w);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);

        // Beans of other types leave the divider as the previous binding set it.
        if (!(cardBean instanceof BaseSettingCardBean)) {
            return;
        }

        BaseSettingCardBean bean = (BaseSettingCardBean) cardBean;
        updateDivider(bean);
    }
}
