/*
 * Dispatches the join link from a blank host activity, takes the intent it started and builds the
 * join page from it. The join button stays disabled until a meeting ID is typed into the input.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JoinerIds;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The "join a meeting" link opens the join page (no RTC engine here: the camera preview stays
 * empty), whose join button waits for a meeting ID.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinConferencePreviewTest {
    @Test
    public void joinButtonWaitsForAMeetingId() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://conference/JoinConference");
        // The started intent is only recorded by the host's shadow, so the page is built by hand
        // from it.
        Intent join = Shadows.shadowOf(host).getNextStartedActivity();

        Activity page = Robolectric.buildActivity(JoinConferencePreviewPageActivity.class, join).setup().get();
        assertFalse(page.isFinishing());
        assertFalse(page.findViewById(JoinerIds.btn_initiate).isEnabled());
        ((EditText) page.findViewById(JoinerIds.et_input_id)).setText("123456789");
        // Setting the text alone enables the button, with no tap or focus change.
        assertTrue(page.findViewById(JoinerIds.btn_initiate).isEnabled());
    }
}
