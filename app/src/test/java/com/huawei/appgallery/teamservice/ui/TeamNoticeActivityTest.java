package com.huawei.appgallery.teamservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An admin who publishes an edited team notice updates the group's existing notice instead
 * of publishing a second one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TeamNoticeActivityTest {
    @Test
    public void publishingOverAnExistingNoticeUpdatesIt() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The id 7 in this reply is the id the update request must carry later.
            server.answer("client.getGroupTodo", "{\"rtnCode\":0,\"id\":7,\"content\":\"Old notice\",\"creator\":\"1\"}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            JumpDispatcher.getInstance().dispatch(host, "ui://TeamService/teamNotice?groupId=5&isAdmin=1");
            Intent started = Shadows.shadowOf(host).getNextStartedActivity();
            TeamNoticeActivity activity = Robolectric.buildActivity(TeamNoticeActivity.class, started).setup().get();
            EditText edit = activity.findViewById(ViewIds10.teamservice_crate_team_notice_content);
            // Polls for up to about 5 s until the loaded notice fills the editor.
            for (int i = 0; i < 50 && !"Old notice".equals(edit.getText().toString()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Old notice", edit.getText().toString());

            edit.setText("New notice");
            ScreenTaps.tap(activity.findViewById(ViewIds10.teamservice_publish_notice_btn));
            // Waits until an update body has been recorded, for at most 50 rounds of 100 ms.
            for (int i = 0; i < 50 && server.body("client.updateGroupTodo") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            String update = server.body("client.updateGroupTodo");
            // On failure, the message lists the methods the server saw.
            assertTrue(server.methods().toString(), update != null && update.contains("todoId=7"));
            // Publishing over an existing notice must not also create a new one.
            assertFalse(server.methods().contains("client.createGroupTodo"));
        }
    }
}
