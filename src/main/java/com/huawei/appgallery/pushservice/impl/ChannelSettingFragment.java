/*
 * Inflates a settings layout in which each row opens the system settings page for one notification
 * channel. The "other" row is always hidden. Before Android O, which introduced notification
 * channels, every row and divider is hidden.
 */
package com.huawei.appgallery.pushservice.impl;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.pushservice.notification.PushNotificationManager;
import com.huawei.appgallery.quicknotekit.PushServiceLayouts;
import com.huawei.appgallery.quicknotekit.ResourceIds19;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;

@ServiceRegistration(alias = "ChannelSettingFragment")
public class ChannelSettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(PushServiceLayouts.pushservice_channel_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View layoutNewMsg = view.findViewById(ResourceIds19.layout_new_message_notification_manager);
        final View layoutVoip = view.findViewById(ResourceIds19.layout_voip_notification_manager);
        final View layoutOther = view.findViewById(ResourceIds19.layout_other_notification_manager);
        final View imgDividerNewMsg = view.findViewById(ResourceIds19.img_divider_notification_new_msg);
        final View imgDividerVoip = view.findViewById(ResourceIds19.img_divider_notification_voip);
        final View imgDividerOther = view.findViewById(ResourceIds19.img_divider_notification_other);

        layoutNewMsg.setOnClickListener(this);
        layoutVoip.setOnClickListener(this);
        layoutOther.setOnClickListener(this);
        // The "other" row and its divider are hidden on every SDK level.
        imgDividerOther.setVisibility(View.GONE);
        layoutOther.setVisibility(View.GONE);

        // Channels exist only from API 26, so on older versions the remaining rows and dividers
        // are hidden too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            imgDividerNewMsg.setVisibility(View.GONE);
            layoutNewMsg.setVisibility(View.GONE);
            layoutVoip.setVisibility(View.GONE);
            imgDividerVoip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Maps the clicked row to its channel id; an unknown view leaves id null, and nothing
        // opens.
        String id = null;
        int vid = v.getId();
        if (vid == ResourceIds19.layout_new_message_notification_manager) {
            id = "com.huawei.welinknow.new_message";
        } else if (vid == ResourceIds19.layout_voip_notification_manager) {
            id = "com.huawei.welinknow.voip";
        } else if (vid == ResourceIds19.layout_other_notification_manager) {
            id = "com.huawei.welinknow.others";
        }
        // getContext is null once the fragment is detached, so the call is skipped in that case.
        Context c = getContext();
        if (!TextUtils.isEmpty(id) && null != c) {
            PushNotificationManager.openChannelSettings(c, id);
        }
    }
}
