/*
 * Base for personal-center cards that adds a guarded background setter and an empty click hook for
 * subclasses to override.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;

public class BasePersonalCard extends BaseCard {

    public BasePersonalCard(Context context) {
        super(context);
    }

    public void setBackgroundRes(View view, int resId) {
        if (view == null) {
            return;
        }
        // The background is applied only when the view sits in an Activity context; a null view or
        // any other context leaves the view unchanged.
        if (view.getContext() instanceof Activity) {
            view.setBackground(((Activity) view.getContext()).getResources().getDrawable(resId));
        }
    }

    protected void onCardClick() {
    }
}
