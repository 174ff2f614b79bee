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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 25: the message settings page, shown from its module link, with the notification channels
 * of the push service inside it.
 */
@RunWith(RobolectricTestRunner.class)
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
        channels.getView().findViewById(ResourceIds19.layout_new_message_notification_manager).performClick();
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
        MessageSettingActivity page = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch sound = page.findViewById(ResourceIds27.switch_sound);
        boolean before = sound.isChecked();

        page.findViewById(ResourceIds27.layout_sound).performClick();

        assertEquals(!before, sound.isChecked());
    }
}
