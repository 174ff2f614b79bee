/*
 * Settings card whose switch stores the video auto-play preference under video_is_auto_play in
 * IsFlagStore, off by default.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;
import com.huawei.welinknow.R;

public class SettingVideoCard extends BaseSettingCard {
    public SettingVideoCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);

        String title = AppSettingUtils.localizeNetworkName(this.mContext, R.string.bfl);
        TextView titleView = (TextView) view.findViewById(R.id.c2d);
        titleView.setText(title);

        TextView summaryView = (TextView) view.findViewById(R.id.c2c);
        summaryView.setText(R.string.bfk);

        HwSwitch videoAutoPlaySwitch = (HwSwitch) view.findViewById(R.id.can);
        boolean checkedFlag = IsFlagStore.getInstance().getBoolean("video_is_auto_play", false);
        // The listener is attached before setChecked, so if the stored value differs from the
        // switch's current state, the change fires and writes that same value back.
        videoAutoPlaySwitch.setOnCheckedChangeListener(new AutoPlayCheckListener());
        videoAutoPlaySwitch.setChecked(checkedFlag);

        setContainer(view);
        return this;
    }

    /**
     * Static and holds no state: each toggle is logged and saved at once, with no server call.
     */
    private static class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppLogger2.info("SettingVideoCard", "onCheckedChanged = " + isChecked);
            IsFlagStore.getInstance().putBoolean("video_is_auto_play", isChecked);
        }
    }
}
