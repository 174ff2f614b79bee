/*
 * Help row that binds the normal card views and sets a default title and icon. Clicks are routed
 * to onCardClick, which stays empty unless a subclass overrides it.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.welinknow.R;

public class BasePersonalHelpCard extends PersonalNormalCard implements View.OnClickListener {
    public BasePersonalHelpCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        title.setText(R.string.b8a);
        // The whole row view receives clicks, wrapped in SingleClickProxy.
        view.setOnClickListener(new SingleClickProxy(this));
        setBackgroundRes(icon, R.drawable.b42);
        return this;
    }

    @Override
    public void onClick(View view) {
        onCardClick();
    }
}
