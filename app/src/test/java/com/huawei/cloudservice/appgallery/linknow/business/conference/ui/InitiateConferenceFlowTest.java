/*
 * Follows the start-a-meeting link screen by screen. Each step builds an activity from the intent
 * the previous screen started, read through next, and checks its class. The second test opens the
 * scheduling page, clicks the time zone container, picks a row in the popup and reads the shown
 * zone back.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.TimeZonePopupWindow;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.BookConferenceActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.CreateConferenceWithPreviewActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.UConfInitiateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The "start a meeting" link initialises the conference module, whose pass-through page then hands
 * over to the meeting starter and on to the preview page where the meeting is created (no RTC engine here:
 * the preview stays empty). Scheduling a meeting, the zone picked in the time zone list (China's, row 31) is the one
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InitiateConferenceFlowTest {
    /**
     * Returns the next intent this activity started, or null if there is none.
     */
    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initiateLinkLeadsToTheMeetingPreview() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://conference/InitiateConference");
        Intent initiate = next(host);

        Activity page = Robolectric.buildActivity(InitiateConfActivity.class, initiate).setup().get();
        // The pass-through page finishes during setup, having already started the meeting starter.
        assertTrue(page.isFinishing());
        Intent starter = next(page);
        assertEquals(UConfInitiateActivity.class.getName(), starter.getComponent().getClassName());

        Activity starterPage = Robolectric.buildActivity(UConfInitiateActivity.class, starter).setup().get();
        Intent preview = next(starterPage);
        assertEquals(CreateConferenceWithPreviewActivity.class.getName(), preview.getComponent().getClassName());

        Activity previewPage = Robolectric.buildActivity(CreateConferenceWithPreviewActivity.class, preview).setup().get();
        // The preview page stays open even with nothing to preview.
        assertFalse(previewPage.isFinishing());
    }

    @Test
    public void pickedTimeZoneIsShownOnTheSchedulePage() {
        Activity page = Robolectric.buildActivity(BookConferenceActivity.class).setup().get();
        page.findViewById(QuickNoteViewIds.time_zone_container).performClick();
        // The popup opened by the click is read as the application's latest popup window and cast
        // to the time zone list.
        TimeZonePopupWindow zones = (TimeZonePopupWindow)
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row is picked by calling onItemClick directly. The page is then expected to show
        // "GMT+08:00".
        zones.onItemClick(31);
        assertEquals("GMT+08:00", ((TextView) page.findViewById(QuickNoteViewIds.tv_timezone)).getText().toString());
    }
}
