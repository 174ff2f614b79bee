package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.welinknow.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Cloud documents: the transfer network setting. The rows are "ask each time", "Wi-Fi
 * only below a size" and "always allow"; the one picked is stored and checked when the screen is
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SettingNetworkActivityTest {
    private static ListView rows(SettingNetworkActivity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 2400);
        return activity.findViewById(android.R.id.list);
    }

    private static boolean checked(ListView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(ViewIds11.preference_radio)).isChecked();
    }

    @Test
    public void thePickedSettingIsStoredAndCheckedWhenTheScreenOpensAgain() {
        // Opened from the download item of the docs download settings.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocsDownloadSettingFragment settings = new DocsDownloadSettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        Finger.tap(settings.getView().findViewById(ViewIds11.docskit_layout_download_item));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SettingNetworkActivity.class.getName(), intent.getComponent().getClassName());

        SettingNetworkActivity activity = Robolectric.buildActivity(SettingNetworkActivity.class, intent).setup().get();
        ListView list = rows(activity);
        assertEquals(3, list.getChildCount());
        // Nothing stored yet: "ask each time".
        assertTrue(checked(list, 0));

        Finger.tap(list.getChildAt(1));

        assertEquals(274, CommonUtil.NetworkSettings.getSettingNetwork());
        SettingNetworkActivity again = Robolectric.buildActivity(SettingNetworkActivity.class).setup().get();
        ListView shown = rows(again);
        assertFalse(checked(shown, 0));
        assertTrue(checked(shown, 1));
        assertFalse(checked(shown, 2));
    }

    @Test
    public void theRowsShowOnceAfterThePhoneTurns() {
        ActivityController<SettingNetworkActivity> controller = Robolectric.buildActivity(SettingNetworkActivity.class).setup();

        // Turning the phone recreates the screen from its saved state.
        controller.recreate();

        // One settings list, not a second one laid over the restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(ViewIds11.fragment_container)).getChildCount());
        controller.pause().stop().destroy();
    }
}
