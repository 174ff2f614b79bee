package com.huawei.sns.welink.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.pushservice.impl.ChannelSettingFragment;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ResourceIds19;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.ui.user.MessageSettingActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 25: the message settings page, shown from its module link, with the notification channels
 * of the push service inside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class MessageSettingFragmentTest {
    private static Fragment show(FragmentActivity host, String link) {
        Fragment fragment = FragmentWrapper.wrap(JumpDispatcher.getInstance().resolve(host, link)).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void messageDetailSwitchIsStoredAndAChannelRowOpensItsSystemSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment settings = show(host, "ui://ModuleSNS/MessageSettingFragment");

        Switch detail = settings.getView().findViewById(SnsIds.switch_show_msg_detail);
        detail.setChecked(!detail.isChecked());
        assertEquals(detail.isChecked(), UserPreferences.getInstance().getBoolean("isShowMsgDetail", !detail.isChecked()));

        Fragment channels = settings.getChildFragmentManager().findFragmentByTag("CHANNEL_SETTING_FRAGMENT");
        assertTrue(String.valueOf(channels), channels instanceof ChannelSettingFragment);
        View otherRow = channels.getView().findViewById(ResourceIds19.layout_other_notification_manager);
        assertEquals(View.GONE, otherRow.getVisibility());
        ScreenTaps.tap(channels.getView().findViewById(ResourceIds19.layout_new_message_notification_manager));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals("com.huawei.welinknow.new_message", opened.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void privacyPageShowsTheBlockListRowAndTheLivePrivacySetting() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment privacy = show(host, "ui://ModuleSNS/PrivacySettingFragment");

        assertEquals(View.VISIBLE, privacy.getView().findViewById(SnsIds.layout_black_list).getVisibility());
        assertTrue(privacy.getChildFragmentManager().findFragmentByTag("ui://LiveService/LivePrivacySettingFragment").isAdded());
    }

    @Test
    public void tappingASettingRowTogglesItsSwitch() {
        // On Android 8 and later the page shows the new-message and message-detail rows (sound, vibration and
        // do-not-disturb are left to the system's channel settings).
        MessageSettingActivity page = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch detail = page.findViewById(ResourceIds27.switch_show_msg_detail);
        boolean before = detail.isChecked();

        ScreenTaps.tapWords(page.getWindow().getDecorView(), page.getString(R.string.sns_show_message_details));

        assertEquals(!before, detail.isChecked());
    }
}
