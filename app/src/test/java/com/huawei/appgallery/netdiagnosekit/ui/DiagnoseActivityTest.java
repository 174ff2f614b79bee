/*
 * Robolectric tests that drive the network diagnosis screen through its launcher and shell runner.
 * The first two tests let NetDiagnoseLauncher start an intent from a plain host activity, then
 * build DiagnoseActivity from that recorded intent. The second test also stubs a local store
 * server, taps start, and polls the main looper until the log view is shown, then opens the log
 * list and reads its entries. The third test runs a shell command on its own thread, bounded by a
 * timeout.
 */
package com.huawei.appgallery.netdiagnosekit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.netdiagnosekit.ui.widget.NetDiagnoseItemView;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLauncher;
import com.huawei.appgallery.quicknotekit.ShellCommandRunner;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.welinknow.Finger;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Network diagnosis, opened by the launcher that hands it the servers to check; a run asks
 * the store (here a server on this machine) for the device's address, marks each step and logs it. A command
 * that the diagnosis runs ends with all its output, also when it writes much to its error output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class DiagnoseActivityTest {
    @Test
    public void theLauncherOpensTheDiagnosisWithItsServers() {
        // The host is created, started and resumed so the launcher has an activity to start from;
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NetDiagnoseLauncher().initialize(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the recorded intent carries whatever extras the launcher put on it into
        // the activity.
        DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        // Runs work posted to the main thread during setup, such as a fragment commit, before the
        // fragment lookup below.
        ShadowLooper.idleMainLooper();

        // isFinishing stays false only if the activity did not call finish while it was being set
        // up.
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container)
                instanceof DiagnoseFragment);
    }

    @Test
    public void aRunMarksTheStoreStepsAndLogsTheDeviceAddress() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // The stubbed reply for the networkCheck method has rtnCode 0 and the address that the
            // log list must show later.
            backend.answer("client.networkCheck", "{\"rtnCode\":0,\"clientIp\":\"10.1.2.3\"}");
            // The device's networks have their link properties (no DNS servers, no routes).
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // Loops over whatever networks the shadow reports; with none, nothing is set.
            for (Network network : connectivity.getAllNetworks()) {
                Shadows.shadowOf(connectivity).setLinkProperties(network, new LinkProperties());
            }
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new NetDiagnoseLauncher().initialize(host);
            DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            View logs = activity.findViewById(ViewIds.view_diagnose_logs);
            Finger.tap(activity.findViewById(ViewIds.btn_start));
            // Sleeping and idling the main looper in turns lets work running on other threads post
            // its results back; the loop gives up after 100 rounds of 100 ms, about 10 seconds.
            for (int i = 0; i < 100 && logs.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // The server recorded the call, so the run did reach the store.
            assertTrue(backend.methods().contains("client.networkCheck"));
            // Both the device address step and the service connect step must end in status 2 as
            // read from getItemStatus.
            assertEquals(2, ((NetDiagnoseItemView) activity.findViewById(ViewIds.item_device_ip)).getItemStatus());
            assertEquals(2, ((NetDiagnoseItemView) activity.findViewById(ViewIds.item_service_connect)).getItemStatus());
            // The run over, the button offers the feedback, in words.
            assertEquals("Feedback", ((TextView) activity.findViewById(ViewIds.btn_start)).getText().toString());
            // Tapping the log view opens the log list; the loop waits up to 50 rounds of 100 ms
            // until the list view exists and has an adapter.
            Finger.tap(logs);
            ListView list = null;
            for (int i = 0; i < 50 && (list == null || list.getAdapter() == null); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                list = activity.findViewById(ViewIds.log_list_view);
            }
            // Entries are joined with '|' so a failed check prints every entry, and the tag and
            // address pair may sit anywhere in the joined text.
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.append(list.getAdapter().getItem(i)).append('|');
            }
            assertTrue(shown.toString(), shown.toString().contains("[deviceIp]:[10.1.2.3]"));
        }
    }

    @Test
    public void aCommandWithMuchErrorOutputEndsWithAllItsOutput() throws Exception {
        // Over 64 KiB, more than a pipe holds, goes to stderr before the command's last line.
        FutureTask<ShellCommandRunner.CommandResult> run = new FutureTask<>(() -> new ShellCommandRunner().execute(
                "i=0; while [ $i -lt 4000 ]; do echo \"ping: sendmsg: Network is unreachable $i\" >&2; i=$((i+1)); "
                + "done; echo done"));
        // Running the command in a FutureTask on its own thread lets get bound the wait, so a
        // runner that hangs on a full stderr pipe fails with TimeoutException after 30 seconds
        // instead of stalling the suite.
        new Thread(run).start();
        ShellCommandRunner.CommandResult result = run.get(30, TimeUnit.SECONDS);
        assertEquals("done\n", result.getSuccessMsg());
        // Splitting on newline gives one piece per echoed line, 4000 in all, because split drops
        // the empty string after the last newline.
        assertEquals(4000, result.getErrorMsg().split("\n").length);
    }
}
