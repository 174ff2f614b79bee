/*
 * Opens the team management page for group 42 through the team module's UI request, then waits for
 * its "my name" row to show before tapping it. The first test checks the rename dialog's input
 * hint. The second clears the input, confirms, and expects no loading dialog to be left showing.
 * Each test keeps a local test server open for its whole run, and try-with-resources closes it.
 */
package com.huawei.appgallery.teamservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.teamservice.api.ui.ITeamManageProtocol;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Managing a team: the team page's "my name in this team" row opens the rename dialog with its input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TeamManageActivityTest {
    @Test
    public void myNameRowOpensTheRenameDialog() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The UI module is created by name, and its protocol object is filled in before the
            // request is passed on.
            j request = ServiceManager.getManager().lookup("TeamService").createUIModule("teammanager");
            ITeamManageProtocol protocol = (ITeamManageProtocol) request.a();
            protocol.setGroupId(42);
            protocol.setIsManage(1);
            d.a().b(host, request);
            Intent started = Shadows.shadowOf(host).getNextStartedActivity();
            // The page is built from the first intent the host started.
            TeamManageActivity page = Robolectric.buildActivity(TeamManageActivity.class, started).setup().get();

            // The page shows its rows once the team is loaded.
            View row = page.findViewById(ViewIds.team_manage_myname_layout);
            // Waits up to 50 rounds of 100 ms, about 5 s, for the row to show once the team has
            // loaded.
            for (int i = 0; i < 50 && !row.isShown(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            ScreenTaps.tap(row);
            // Runs the tap's posted work so the dialog exists before getLatestDialog reads it.
            ShadowLooper.idleMainLooper();
            // The input is looked up in the latest shown dialog, not in the page.
            EditText name = ShadowDialog.getLatestDialog().findViewById(ViewIds.change_name_edittext);
            assertEquals(page.getString(StringResources.teamservice_change_myname_hint), name.getHint().toString());
        }
    }

    @Test
    public void confirmingAnEmptyNameLeavesThePageUsable() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Unlike the first test, only the group id is set on the protocol here.
            j request = ServiceManager.getManager().lookup("TeamService").createUIModule("teammanager");
            ((ITeamManageProtocol) request.a()).setGroupId(42);
            d.a().b(host, request);
            TeamManageActivity page = Robolectric.buildActivity(TeamManageActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            View row = page.findViewById(ViewIds.team_manage_myname_layout);
            for (int i = 0; i < 50 && !row.isShown(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            ScreenTaps.tap(row);
            ShadowLooper.idleMainLooper();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.change_name_edittext)).setText("");
            // Confirms while the input holds the empty string.
            ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_tv_confirm));

            // Nothing is sent, so no loading dialog may stay up and block the page's rows.
            assertFalse(page.isDialogLoadingShowing());
        }
    }
}
