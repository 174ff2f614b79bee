package com.huawei.sns.welink.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.pushservice.impl.ChannelSettingFragment;
import com.huawei.appgallery.quicknotekit.ResourceIds19;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.ui.notification.NotificationConfig;
import com.huawei.sns.ui.user.BlackListActivity;
import com.huawei.sns.ui.user.MessageSettingActivity;
import com.huawei.welinklite.service.settings.view.activity.SettingsActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The message settings page, opened from its row on the app's Settings page, with the
 * notification channels of the push service inside it; the privacy page, opened from its row there,
 * whose block list row opens the block list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class MessageSettingFragmentTest {
    /** Taps the Settings page's row of the title given and returns the page it shows over the list. */
    private static Fragment open(SettingsActivity settings, int title) {
        tap(find(settings.getWindow().getDecorView(), settings.getString(title)));
        settings.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> shown = settings.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** Lays the window out as a 1080 x 2400 phone and touches the middle of what shows of the view, as a finger does. */
    private static void tap(View view) {
        View root = view.getRootView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        Rect shown = new Rect();
        assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void messageDetailSwitchIsStoredAndAChannelRowOpensItsSystemSettings() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Fragment settings = open(host, R.string.sns_notice_setting_title);

        Switch detail = settings.getView().findViewById(SnsIds.switch_show_msg_detail);
        detail.setChecked(!detail.isChecked());
        assertEquals(detail.isChecked(), UserPreferences.getInstance().getBoolean("isShowMsgDetail", !detail.isChecked()));

        Fragment channels = settings.getChildFragmentManager().findFragmentByTag("CHANNEL_SETTING_FRAGMENT");
        assertTrue(String.valueOf(channels), channels instanceof ChannelSettingFragment);
        View otherRow = channels.getView().findViewById(ResourceIds19.layout_other_notification_manager);
        assertEquals(View.GONE, otherRow.getVisibility());
        ScreenTaps.tapWords(channels.getView(), host.getString(R.string.pushservice_channel_setting_new_msg));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals("com.huawei.welinknow.new_message", opened.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void privacyPageShowsTheLivePrivacySettingAndItsBlockListRowOpensTheBlockList() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Fragment privacy = open(host, R.string.sns_title_privacy);

        assertTrue(privacy.getChildFragmentManager().findFragmentByTag("ui://LiveService/LivePrivacySettingFragment").isAdded());
        tap(privacy.getView().findViewById(SnsIds.layout_black_list));
        assertEquals(BlackListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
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

    @Test
    public void aPickedRingtoneSoundsForTheNextMessage() throws Exception {
        // The process-wide config keeps the context of the application that made it: this test's is a new one.
        Field instance = NotificationConfig.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The ringtone picker's choice is stored as its content Uri; this tone is one the app's files provider serves.
        Uri tone = Uri.parse("content://com.huawei.welinknow.sns.fileprovider/files/bell.ogg");
        UserPreferences.getInstance().putBoolean("isFollowNotification", false);
        UserPreferences.getInstance().putString("ring_file_name", "bell");
        UserPreferences.getInstance().putString("ring_uri", tone.toString());
        Notification message = new Notification();
        NotificationConfig.getInstance().clearSoundSuppressed();
        NotificationConfig.getInstance().applyAlerts(message, 77L, 1, 0);
        assertEquals(tone, message.sound);
    }
}
