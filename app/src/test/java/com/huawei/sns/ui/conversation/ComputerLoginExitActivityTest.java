package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Job 6: signing out the account's session on a PC.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputerLoginExitActivityTest {
    @Test
    public void pcStaysSignedInWhileTheMessageServiceCannotReachIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComputerLoginExitActivity.class);
        intent.putExtra("LogoutDevice", "pc");
        ComputerLoginExitActivity activity = Robolectric.buildActivity(ComputerLoginExitActivity.class, intent).setup().get();

        TextView exit = activity.findViewById(R.id.sns_exit_login_on_computer);
        assertEquals(activity.getString(R.string.sns_exit_on_pc), exit.getText().toString());
        exit.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1).performClick();
        for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        // Without a signed-in message service the PC cannot be signed out: the user is asked to retry.
        assertEquals(activity.getString(R.string.sns_try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
