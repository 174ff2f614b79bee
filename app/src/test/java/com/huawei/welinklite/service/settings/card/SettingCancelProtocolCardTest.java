/*
 * Opens SettingsActivity, finds the row whose title text is the bfg string, and taps it. It
 * expects a CancelProtocolDialog fragment of type HwDialogFragment and a row that is no longer
 * clickable. findText searches the view tree depth first and returns the first matching TextView,
 * or null.
 */
package com.huawei.welinklite.service.settings.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.welinklite.service.settings.view.activity.SettingsActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stopping the service starts from the last row of the settings page, which asks before anything is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SettingCancelProtocolCardTest {
    @Test
    public void theStopServiceRowAsksFirstAndStaysLockedWhileAsking() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View title = findText(activity.getWindow().getDecorView(), activity.getString(R.string.bfg));
        assertNotNull(title);
        // The title's grandparent is the row: the view that takes the tap and whose clickable flag
        // is checked before and after.
        View row = (View) title.getParent().getParent();
        assertTrue(row.isClickable());

        Finger.tap(row);

        // The dialog is looked up by tag in the platform fragment manager right after the tap,
        // with no looper idling in between.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("CancelProtocolDialog"));
        assertTrue(activity.getFragmentManager().findFragmentByTag("CancelProtocolDialog") instanceof HwDialogFragment);
        // The row is expected to stay unclickable while the dialog is open, so a second tap cannot
        // open another dialog.
        assertFalse(row.isClickable());
    }

    /**
     * The view itself is checked before its children, and children are visited in index order, so
     * the first match in that order wins.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
