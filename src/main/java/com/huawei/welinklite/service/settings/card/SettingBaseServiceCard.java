/*
 * Settings row for the base service. A click asks the MediaService SessionManager for its current
 * sessions and opens ModeSwitchActivity only when there are none. Otherwise the click shows a
 * short toast. The title is set in bindCard, and the click listener is attached to the container
 * in setData.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceControl;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SessionManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.welinklite.service.settings.view.activity.ModeSwitchActivity;
import com.huawei.welinknow.R;

public class SettingBaseServiceCard extends BaseSettingCard implements View.OnClickListener {
    public SettingBaseServiceCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        TextView titleView = view.findViewById(R.id.c2d);
        titleView.setText(R.string.b8k);
        setContainer(view);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to clicks on the container, the only view given this listener.
        if (v == container){
            SessionManager sessionManager = ServiceManager.getManager().lookup("MediaService")
                    .create(SessionManager.class);
            // Without a session manager, the click logs a warning and does nothing else.
            if (sessionManager == null) {
                AppLogger2.warning("SettingBaseServiceCard", "mediaManager is null");
                return;
            }
            DeviceControl[] devices = sessionManager.getSessions();
            // A null array counts as zero sessions. Example: null gives 0 and opens the screen;
            // two sessions give 2 and show the toast.
            int length = devices != null ? devices.length : 0;

            Context context = getContainer().getContext();
            // Mode switching is only allowed when no media session is active
            if (length == 0) {
                Intent intent = new Intent(getContainer().getContext(), ModeSwitchActivity.class);
                context.startActivity(intent);
            } else {
                // Shown instead of navigating while any session is active.
                ToastHelper.makeResToast(context, R.string.b8w, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Attached after super.setData has updated the divider; the container must already be set.
        View.OnClickListener lis = new SingleClickProxy(this);
        container.setOnClickListener(lis);
    }
}
