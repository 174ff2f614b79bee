package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.welinknow.R;

/**
 * A settings row that shows a module's settings page (a ui:// fragment link, such as the SNS
 * message or privacy settings) over the settings list; back returns to the list.
 */
public class SettingLinkCard extends BaseSettingCard implements View.OnClickListener {
    private final int titleId;

    private final String link;

    public SettingLinkCard(Context context, int titleId, String link) {
        super(context);
        this.titleId = titleId;
        this.link = link;
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        TextView titleView = view.findViewById(R.id.c2d);
        titleView.setText(titleId);
        setContainer(view);
        return this;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = (FragmentActivity) getContainer().getContext();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment page = FragmentWrapper.wrap(JumpDispatcher.getInstance().resolve(activity, link)).getFragment();
        // The list stays (hidden), as the settings page refreshes it on each return.
        fragments.beginTransaction().hide(fragments.findFragmentById(R.id.mf)).add(R.id.mf, page)
                .addToBackStack(link).commit();
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        container.setOnClickListener(new SingleClickProxy(this));
    }
}
