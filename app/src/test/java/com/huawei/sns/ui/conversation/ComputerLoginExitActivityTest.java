package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 6: the other-devices page lists the user's PC, signed in to the IM server's stand-in on a connection of its
 * own, and signing it out ends that connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ComputerLoginExitActivityTest {
    @Test
    public void otherDevicesListThePcAndLogOutOnComputerEndsIt() throws Exception {
        LocalImServer im = TestServers.im(10086L);
        try (LocalImServer.Client pc = im.connect("10086@cn", "pc")) {
            Robolectric.buildActivity(MarketActivity.class).setup();
            waitFor(() -> IMManager.getInstance().isLogged() && pc.isSignedIn());
            MultiLoginControlActivity devices = Robolectric.buildActivity(MultiLoginControlActivity.class)
                .setup().get();
            RecyclerView list = devices.findViewById(ResourceIds27.sns_login_device_list);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            ScreenTaps.layOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertEquals(devices.getString(R.string.sns_login_pc_text),
                ((TextView) row.itemView.findViewById(R.id.sns_multi_login_text)).getText().toString());

            ScreenTaps.tap(row.itemView.findViewById(R.id.sns_multi_login_quit));
            Intent exitIntent = Shadows.shadowOf(devices).getNextStartedActivity();
            ComputerLoginExitActivity exit = Robolectric.buildActivity(ComputerLoginExitActivity.class, exitIntent)
                .setup().get();
            ScreenTaps.tap(exit.findViewById(R.id.sns_exit_login_on_computer));
            ShadowLooper.idleMainLooper();
            ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1));
            waitFor(exit::isFinishing);
            assertFalse(pc.isSignedIn());
        } finally {
            AccountLoginManager.getInstance().logout();
            TestServers.close(im);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
