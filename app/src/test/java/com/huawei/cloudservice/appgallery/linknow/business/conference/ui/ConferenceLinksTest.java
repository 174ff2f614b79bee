/*
 * Each test hosts a blank FragmentActivity. screenOf dispatches a link from it and returns the
 * class name of the activity it started. The card test binds a FlexView to the reminder link and
 * checks the fragment placed in the view's own container.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.flexview.api.FlexView;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.JoinConferencePreviewPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The meeting links of the chat menus and the launcher's simplified mode reach the
 * "conference" module's screens, and a desk card bound to the meeting reminder link shows the reminder card.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceLinksTest {
    /**
     * Returns null when the link started nothing, so an unrouted link fails assertEquals instead
     * of throwing.
     */
    private static String screenOf(String link) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, link);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void meetingLinksOpenTheConferenceScreens() {
        assertEquals(InitiateConfActivity.class.getName(), screenOf("ui://conference/InitiateConference"));
        assertEquals(JoinConferencePreviewPageActivity.class.getName(), screenOf("ui://conference/JoinConference"));
        assertEquals(ConferenceActivity.class.getName(), screenOf("ui://conference/Conference"));
    }

    @Test
    public void reminderCardLinkShowsTheMeetingReminderCard() {
        FragmentActivity desk = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlexView card = new FlexView(desk);
        desk.setContentView(card);
        assertTrue(card.bind("ui://conference/ConferenceReminderCard"));
        // The card's fragment is added through the main looper, so the looper is idled before the
        // fragment is looked up.
        ShadowLooper.idleMainLooper();
        // The fragment is looked up by the card's own view id, the container it was added into.
        assertTrue(desk.getSupportFragmentManager().findFragmentById(card.getId()) instanceof ConferenceReminderCardFragment);
    }
}
