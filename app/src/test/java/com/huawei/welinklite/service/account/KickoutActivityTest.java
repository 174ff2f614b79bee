/*
 * Starts the kick-out screen with a device name and a time in milliseconds given as a string. It
 * checks the dialog message built from the two, taps confirm, and expects the activity to finish
 * and start MainActivity. The qualifiers fix screen size and density for the class.
 */
package com.huawei.welinklite.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.welinklite.MainActivity;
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

/**
 * Being kicked out by a sign-in on another device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class KickoutActivityTest {
    @Test
    public void kickoutNamesTheOtherDeviceAndRestartsTheAppOnConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KickoutActivity.class);
        intent.putExtra("kickoutDeviceName", "Tablet-7");
        // The time is a digit string of 3 600 000 ms. The expected text below formats the same
        // number as HH:mm in the default zone, so the check holds whatever zone the test runs in.
        intent.putExtra("kickoutTime", "3600000");
        KickoutActivity activity = Robolectric.buildActivity(KickoutActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // After the looper is idled, the dialog is found by the tag KickoutActivity in the
        // platform fragment manager, not the support one.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("KickoutActivity");
        // A device name with a numeric time picks the custom layout that carries the message.
        TextView message = dialog.getView().findViewById(R.id.cpr);
        String time = new java.text.SimpleDateFormat("HH:mm").format(3600000L);
        String text = message.getText().toString();
        // The exact match against the bcc string with time and then device name fixes the argument
        // order; the contains check puts the actual text in the failure message.
        assertEquals(activity.getString(R.string.bcc, time, "Tablet-7"), text);
        assertTrue(text, text.contains("Tablet-7") && text.contains(time));
        Finger.tap(dialog.getView().findViewById(R.id.dialog_tv_confirm));

        assertTrue(activity.isFinishing());
        // The confirm tap is the last start before this call, and the intent it returns must name
        // MainActivity.
        Intent restart = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
