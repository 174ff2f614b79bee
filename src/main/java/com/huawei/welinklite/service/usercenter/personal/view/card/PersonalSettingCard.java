/*
 * Row that opens SettingsActivity on click and shows its arrow only when VersionChecker reports a
 * newer version. The arrow check runs in setData, so it reflects the state at the last data bind.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.VersionChecker;
import com.huawei.welinklite.service.settings.view.activity.SettingsActivity;
import com.huawei.welinknow.R;

public class PersonalSettingCard extends PersonalNormalCard implements View.OnClickListener {
    public PersonalSettingCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        title.setText(R.string.b88);
        setBackgroundRes(icon, R.drawable.b44);
        view.setOnClickListener(new SingleClickProxy(this));
        return this;
    }

    @Override
    protected void onCardClick() {
        Intent intent = new Intent();
        // Explicit intent started from the card's own context.
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Empty hook that runs after onCardClick on each click.
     */
    protected void onClickExtra() {
    }

    @Override
    public void onClick(View view) {
        onCardClick();
        onClickExtra();
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        setArrowVisible(VersionChecker.isNewerVersionAvailable());
    }
}
