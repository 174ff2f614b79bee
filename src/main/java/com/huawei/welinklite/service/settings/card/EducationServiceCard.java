/*
 * Settings row for the education service whose status text depends on
 * ModeSwitchUtil.isSpecialServiceType. The status is read only in bindCard, so it changes only
 * when the card is bound again. Clicking the row opens EduModeSwitchActivity.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.welinklite.service.settings.view.activity.EduModeSwitchActivity;
import com.huawei.welinknow.R;

public class EducationServiceCard extends BaseSettingCard implements View.OnClickListener {
    public EducationServiceCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);

        TextView titleView = view.findViewById(R.id.ay2);
        titleView.setText(R.string.b8l);

        boolean isSchoolMode = ModeSwitchUtil.isSpecialServiceType();
        TextView statusView = view.findViewById(R.id.bj8);
        statusView.setText(isSchoolMode ? R.string.b8o : R.string.b8m);
        setContainer(view);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to clicks on the container, the only view this card registers a listener on.
        if (v == container) {
            Context context = getContainer().getContext();
            Intent intent = new Intent(getContainer().getContext(), EduModeSwitchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Needs the container from bindCard; the click listener is wrapped in SingleClickProxy.
        View.OnClickListener lis = new SingleClickProxy(this);
        container.setOnClickListener(lis);
    }
}
