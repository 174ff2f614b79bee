/*
 * About row built on PersonalNormalCard: super.bindCard supplies the title and icon views, and
 * this class sets their text and image. A click runs the onPreClick hook and then starts
 * AboutActivity from the container's context.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.welinklite.service.settings.view.activity.AboutActivity;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalNormalCard;
import com.huawei.welinknow.R;

public class SettingAboutCard extends PersonalNormalCard implements View.OnClickListener {
    public SettingAboutCard(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        // title and icon are used right after super.bindCard, so that call must set them.
        title.setText(R.string.b84);
        setBackgroundRes(icon, R.drawable.b40);
        setContainer(view);
        return this;
    }

    /**
     * Hook run before the About page opens; empty here and available to subclasses.
     */
    protected void onPreClick() {

    }

    protected void openAboutPage() {
        // Requires the container set in bindCard, since the context comes from it.
        Context context = getContainer().getContext();
        Intent intent = new Intent(getContainer().getContext(), AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // The container listener is wrapped in SingleClickProxy, which calls onClick.
        View.OnClickListener lis = new SingleClickProxy(this);
        container.setOnClickListener(lis);
    }

    @Override
    public void onClick(View view) {
        onPreClick();
        openAboutPage();
    }
}
