/*
 * Variant of the combined personal node that shows a single account service card inside the a6
 * container layout instead of the default one, with the title flag turned off.
 */
package com.huawei.welinklite.service.usercenter.personal.view.node;

import android.content.Context;
import android.view.View;

import com.huawei.welinklite.service.settings.card.AccountServiceCard;
import com.huawei.welinknow.R;

/**
 * account node
 */
public class LinkNowAccountServiceNode extends BasePersonalCombineNode {

    public LinkNowAccountServiceNode(Context context) {
        super(context);
    }

    @Override
    protected void initCards() {
        cards.add(new AccountServiceCard(context));
    }

    @Override
    protected View inflateView() {
        return inflater.inflate(R.layout.a6, null);
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

}
