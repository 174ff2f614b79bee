/*
 * Builds the meeting activity under Robolectric and switches the shared controller UI with
 * argument 1. It then checks where the waiting room's controls land in the meeting container, and
 * taps their bound primary button. The test passes when the newest dialog is showing and holds the
 * exit checkbox. The activity is torn down in a finally block, so a failing assertion still
 * releases it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ControllerUiBinding;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Taking part in a meeting: the meeting screen puts the waiting room's controls into its controller
 * container, and their leave button asks whether to leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class InMeetingWaitingRoomTest {
    @Test
    public void waitingRoomLeaveButtonOpensTheExitDialog() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the switcher is used.
        ActivityController<InMeetingActivity> controller = Robolectric.buildActivity(InMeetingActivity.class).setup();
        try {
            // The switcher is reached through getInstance, the same object the container is read
            // from below.
            ControllerUiSwitcher.getInstance().switchControllerUI(1);
            // Runs the main looper's queued tasks, so work posted by the switch has finished
            // before the container is inspected.
            ShadowLooper.idleMainLooper();

            // The controls go after the hand-up view, the container's first child.
            ViewGroup container = ControllerUiSwitcher.getInstance().getMeetingContainer();
            assertEquals(QuickNoteViewIds2.ly_hand_up, container.getChildAt(0).getId());
            // The controls sit inside a ViewGroup at index 1. getBinding returns the data binding
            // of that group's first child, or null if the child was not inflated through data
            // binding, which the next assert catches.
            ControllerUiBinding binding = DataBindingUtil.getBinding(((ViewGroup) container.getChildAt(1)).getChildAt(0));
            assertNotNull(binding);

            ScreenTaps.tap(binding.primaryButton);
            // getLatestDialog returns the most recently created dialog, so this relies on the tap
            // being what opened it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(QuickNoteViewIds2.cb_exit_conf));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
