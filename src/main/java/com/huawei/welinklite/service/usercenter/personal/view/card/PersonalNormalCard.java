/*
 * Single-row card whose icon, title, divider, arrow and subtitle are found in the bound view.
 * setData only stores the bean, and subclasses fill in the row.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.welinknow.R;

public class PersonalNormalCard extends BasePersonalCard {

    protected Context context;
    protected ImageView icon;
    protected TextView subtitle;
    public View divider = null;
    private ImageView arrow;

    public PersonalNormalCard(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This setter and setArrowVisible do nothing before bindCard, while the views are still null.
     */
    void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void setArrowVisible(boolean visible) {
        if (arrow != null) {
            arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public BaseCard bindCard(View view) {
        ScreenUiHelper.applyPaddingInsets(view);

        // title is the inherited BaseCard field; subclasses set its text after this call.
        icon = view.findViewById(R.id.axk);
        title = view.findViewById(R.id.axl);
        divider = view.findViewById(R.id.cup);
        // The divider is used without a null check, so the bound layout must contain it; every row
        // starts with it visible.
        divider.setVisibility(View.VISIBLE);
        arrow = view.findViewById(R.id.axs);
        subtitle = view.findViewById(R.id.bny);

        // Registers the row view as the container, which PersonalCombineCard reads back through
        // getContainer.
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        this.bean = cardBean;
    }
}
