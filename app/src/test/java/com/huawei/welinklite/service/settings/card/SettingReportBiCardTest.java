/*
 * Opens SettingsActivity, finds the switch nearest the bfi title, removes the active network, taps
 * the switch, and expects the no-network toast with the switch left as it was. The checked state
 * is read before the tap, so the test holds whether the switch starts on or off.
 */
package com.huawei.welinklite.service.settings.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.welinklite.service.settings.view.activity.SettingsActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The experience-reporting switch, turned without a network, says so and stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SettingReportBiCardTest {
    @Test
    public void turningTheSwitchOfflineSaysSoAndKeepsItsState() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = findText(activity.getWindow().getDecorView(), activity.getString(R.string.bfi));
        View row = (View) title.getParent();
        // Climbs from the title's parent until a view holds a descendant with id can. This yields
        // the switch closest to the title and not another row's switch with the same id.
        while (row.findViewById(R.id.can) == null) {
            row = (View) row.getParent();
        }
        CompoundButton biSwitch = row.findViewById(R.id.can);
        boolean before = biSwitch.isChecked();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info leaves the device with no active network before the tap.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        Finger.tap(biSwitch);

        // showedToast matches on text, so the expected toast string is read from the same resource
        // the app shows.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.no_available_network_prompt_toast)));
        assertEquals(before, biSwitch.isChecked());
    }

    /**
     * Same depth-first search as the view walk above: the view itself first, then children in
     * index order, with null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
