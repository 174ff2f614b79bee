/*
 * Shows a settings screen with two switches, each backed by a boolean flag in the shared
 * IsFlagStore. The intent extra "type" decides both the texts shown and which pair of flag keys
 * the switches use. Each switch starts from the stored value, which is false when the key was
 * never written. Every toggle writes the new value back at once, so there is no save step, and the
 * back arrow simply finishes the activity.
 */
package com.huawei.appgallery.mediacallui.settings;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.appgallery.mediacallui.ColorResources;
import com.huawei.appgallery.mediacallui.MediaCallIds;
import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

/**
 * Setting P2P Activity
 */
public class SettingP2pActivity extends SafeFragmentActivity {
    /**
     * Either switch may be absent from the layout; onCreate checks each for null before binding
     * it.
     */
    private Switch soundSwitch;
    private Switch vibrateSwitch;

    private void savePreference(String key, boolean value) {
        IsFlagStore.getInstance().putBoolean(key, value);
    }

    /**
     * A key that has never been stored reads as false, so a switch starts unchecked on first use.
     */
    private boolean readPreference(String key) {
        return IsFlagStore.getInstance().getBoolean(key, false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityInitializer.init(this);
        WindowUtil.setStatusBarStyle(this, ColorResources.emui_color_subbg, ColorResources.emui_color_subbg);
        setContentView(MediaCallLayouts.setting_p2p_activity);
        this.soundSwitch = (Switch) findViewById(MediaCallIds.switch_p2p_notification_sound);
        this.vibrateSwitch = (Switch) findViewById(MediaCallIds.switch_p2p_notification_vibrate);
        // These P2P notification keys are the defaults, used when "type" is 1.
        String vibrateKey = "isP2pNotificationVibrate";
        String soundKey = "isP2pNotificationSound";
        // A missing "type" extra reads as 0 and so takes the else branch. For example, type 1
        // binds the first switch to "isP2pNotificationSound", while type 0 binds it to
        // "isMicroPhoneSwitch".
        if (getIntent().getIntExtra("type", 0) == 1) {
            ((TextView) findViewById(MediaCallIds.title_text)).setText(MediaCallStrings.hwmediaschedulerui_set_title_p2p);
            ((TextView) findViewById(MediaCallIds.text_show_p2p_notification)).setText(MediaCallStrings.hwmediaschedulerui_set_text_p2p_notification_sound);
            ((TextView) findViewById(MediaCallIds.text_show_p2p_notification_vibrate)).setText(MediaCallStrings.hwmediaschedulerui_set_text_p2p_notification_vibrate);
        } else {
            ((TextView) findViewById(MediaCallIds.title_text)).setText(MediaCallStrings.hwmediaschedulerui_conf_set_title);
            ((TextView) findViewById(MediaCallIds.text_show_p2p_notification)).setText(MediaCallStrings.hwmediaschedulerui_set_text_speak_phone);
            ((TextView) findViewById(MediaCallIds.text_show_p2p_notification_vibrate)).setText(MediaCallStrings.hwmediaschedulerui_set_text_show_msg_camera);
            // In this mode the first switch stores the microphone flag and the second stores the
            // camera flag, even though the fields are named for sound and vibration.
            soundKey = "isMicroPhoneSwitch";
            vibrateKey = "isCameraSwitch";
        }
        Switch sound = this.soundSwitch;
        if (sound != null) {
            sound.setChecked(readPreference(soundKey));
            // The key is copied into a final local because the lambda cannot capture soundKey,
            // which is reassigned above.
            final String soundPreferenceKey = soundKey;
            this.soundSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                savePreference(soundPreferenceKey, isChecked);
            });
        }
        Switch vibrate = this.vibrateSwitch;
        if (vibrate != null) {
            vibrate.setChecked(readPreference(vibrateKey));
            // This final copy has the same purpose for vibrateKey in the listener below.
            final String vibratePreferenceKey = vibrateKey;
            this.vibrateSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                savePreference(vibratePreferenceKey, isChecked);
            });
        }
        // The back arrow closes the screen. Nothing needs saving here, because each switch change
        // was already written.
        findViewById(MediaCallIds.hiappbase_arrow_layout).setOnClickListener(view -> {
            finish();
        });
    }
}
