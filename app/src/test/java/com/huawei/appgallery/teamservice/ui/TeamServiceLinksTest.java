/*
 * Dispatches team service links from a bare host activity and builds the screen each link starts.
 * A generic helper checks the started screen's class, builds it from the intent, and runs pending
 * main-thread work before the test reads it. The tests check the service manager's title and
 * section header, and that the notice editor stays open only when its link names a group.
 */
package com.huawei.appgallery.teamservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.TeamServiceStrings;
import com.huawei.appgallery.quicknotekit.TeamServiceViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The team service links of a group open the service manager and the notice
 * editor for that group; a link without a group closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamServiceLinksTest {
    /**
     * Fails the test unless the link starts the given screen. The returned activity has already
     * run its setup and any work that setup posted to the main looper.
     */
    private static <T extends Activity> T open(String link, Class<T> screen) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, link);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        // Lets work posted during setup, such as a finish, run before the caller reads
        // isFinishing.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void serviceManagerOfAGroupShowsItsSections() {
        TeamServiceManageActivity activity =
                open("ui://TeamService/teamservicemanager?groupId=5", TeamServiceManageActivity.class);

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(TeamServiceStrings.teamservice_query_all),
                ((TextView) activity.findViewById(TeamServiceViewIds.title_text)).getText().toString());
        // The header is looked up inside the more-tip layout only, so the title of that section is
        // the one checked.
        TextView moreHeader = activity.findViewById(TeamServiceViewIds.teamservice_more_tip_layout)
                .findViewById(TeamServiceViewIds.hwsubheader_title_left);
        assertEquals(activity.getString(TeamServiceStrings.teamservice_manage_more), moreHeader.getText().toString());
    }

    @Test
    public void noticeEditorOpensForAnAdminOfAGroupOnly() {
        assertFalse(open("ui://TeamService/teamNotice?groupId=5&isAdmin=1", TeamNoticeActivity.class).isFinishing());
        // The same link without a groupId must make the editor finish itself, even for an admin.
        assertTrue(open("ui://TeamService/teamNotice?isAdmin=1", TeamNoticeActivity.class).isFinishing());
    }
}
