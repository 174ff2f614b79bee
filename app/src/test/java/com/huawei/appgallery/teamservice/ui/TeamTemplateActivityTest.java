/*
 * Dispatches the create-team link with a title and checks that the template screen it starts shows
 * that title and places a fragment in its content container.
 */
package com.huawei.appgallery.teamservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ViewIds10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "create team" link of the chat menus opens the team templates under the menu's title.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTemplateActivityTest {
    @Test
    public void createTeamLinkOpensTheTemplatesUnderTheGivenTitle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The %20 in createTitle must be decoded, so the screen title reads New team.
        JumpDispatcher.getInstance().dispatch(host, "ui://TeamService/createteam?createTitle=New%20team");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(TeamTemplateActivity.class.getName(), started.getComponent().getClassName());

        TeamTemplateActivity activity = Robolectric.buildActivity(TeamTemplateActivity.class, started).setup().get();
        // Runs posted main-thread work, such as fragment transactions, before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("New team", ((TextView) activity.findViewById(ViewIds10.title_text)).getText().toString());
        // A fragment must be attached in teamservice_fl_content once setup has finished.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(ViewIds10.teamservice_fl_content));
    }
}
