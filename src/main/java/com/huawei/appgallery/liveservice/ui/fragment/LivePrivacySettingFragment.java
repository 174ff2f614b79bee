/*
 * Settings row with a switch that reads and writes the global live-service flag in IsFlagStore
 * under the key live_service_global_switch. The row appears only in the two group modes checked in
 * onViewCreated; in any other mode the whole view is hidden and the switch is never wired. The
 * switch's listener stores every change directly.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

@ServiceRegistration(alias = "LivePrivacySettingFragment")
public class LivePrivacySettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.fragment_live_privacy_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden unless one of the two modes applies; the early return leaves the title and the
        // switch untouched.
        if (!LiveGroupInfoUtil.isModeOne() && !LiveGroupInfoUtil.isModeSeven()) {
            view.setVisibility(View.GONE);
            return;
        }
        TextView tvTitle = view.findViewById(ViewIdConstants.live_setItemTitle);
        tvTitle.setText(ResString.liveservice_settings_title);
        HwSwitch hwSwitch = view.findViewById(ViewIdConstants.live_switchBtn);
        // Defaults to on when the flag has never been stored.
        boolean isChecked = IsFlagStore.getInstance().getBoolean("live_service_global_switch", true);
        // The listener is attached before setChecked, so applying the stored value can fire it and
        // write that same value back.
        hwSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
        hwSwitch.setChecked(isChecked);
    }

    /**
     * Static, so it holds no reference to the fragment; it only logs the new state and stores it.
     */
    private static class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppLogger2.warning("LivePrivacySettingFragment", "onCheckedChanged = " + isChecked);
            IsFlagStore.getInstance().putBoolean("live_service_global_switch", isChecked);
        }
    }
}
