/*
 * Each test builds a fresh InMeetingActivity and takes its dialog manager. It calls the manager's
 * show methods, then inspects the newest dialog through latest. The checks cover shown text,
 * visibility and hints, whether a tap dismisses a dialog, and whether the no-disturb checkbox
 * state is kept between shows and handed to the listener.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BooleanStateListener;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Taking part in a meeting: the meeting screen's dialogs find the views they fill in their layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class InMeetingDialogsTest {
    private ActivityController<InMeetingActivity> controller;

    private Activity activity;

    /**
     * Taken from the activity's getSettingsDialog; every test goes through this one manager.
     */
    private ConfDialogManager dialogs;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(InMeetingActivity.class).setup();
        activity = controller.get();
        dialogs = controller.get().getSettingsDialog();
    }

    @After
    public void tearDown() {
        // Destroying the activity after each test means the next setUp starts from a new one.
        controller.pause().stop().destroy();
    }

    /**
     * Asserts the newest dialog is visible before returning it, so each show call is proven to
     * have opened its dialog before its views are looked up.
     */
    private static Dialog latest() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void errorPasswordAndNameDialogsShowTheirTextAndInput() {
        // conf_over is passed as a string resource id, and the error text view must hold the
        // resolved string.
        dialogs.showErrorDialog(ConfStringResources.conf_over);
        TextView error = latest().findViewById(QuickNoteViewIds2.tv_error_text);
        assertEquals(activity.getString(ConfStringResources.conf_over), error.getText().toString());

        // With true, the reminder view inside the password dialog is expected to be visible.
        dialogs.showPasswordDialog(true);
        assertEquals(View.VISIBLE, latest().findViewById(QuickNoteViewIds2.tv_dialog_reminder).getVisibility());

        dialogs.showChangeNameDialog();
        EditText name = latest().findViewById(QuickNoteViewIds2.et_dialog_input);
        assertEquals(activity.getString(ConfStringResources.conf_change_nick_name_hint), name.getHint().toString());
    }

    @Test
    public void shareTypeJoinNoticeAndNoDisturbDialogsTakeTheirTaps() {
        dialogs.showShareTypeDialog();
        Dialog share = latest();
        // Tapping the share-screen choice must close the dialog.
        ScreenTaps.tap(share.findViewById(QuickNoteViewIds2.in_meeting_share_screen));
        assertFalse(share.isShowing());

        // Called with the activity, 0 and true; tapping the got-it button must dismiss this
        // notice.
        dialogs.showUserJoinNotification(activity, 0, true);
        Dialog notice = latest();
        ScreenTaps.tap(notice.findViewById(QuickNoteViewIds2.in_meeting_got_it_button));
        assertFalse(notice.isShowing());

        // Both callbacks are empty because this test only checks that the box toggles.
        dialogs.showNoDisturbDialog(new BooleanStateListener() {
            @Override
            public void onEnabled(boolean isEnabled) {
            }

            @Override
            public void onDisabled(boolean isDisabled) {
            }
        }, activity);
        CheckBox noMore = latest().findViewById(QuickNoteViewIds2.cb_no_more);
        ScreenTaps.tap(noMore);
        assertTrue(noMore.isChecked());
    }

    @Test
    public void noDisturbDialogShownAgainShowsTheTickItHands() {
        // A one-element array lets the anonymous listener write a result that the test reads after
        // the taps.
        boolean[] handed = new boolean[1];
        BooleanStateListener listener = new BooleanStateListener() {
            @Override
            public void onEnabled(boolean isEnabled) {
            }

            @Override
            public void onDisabled(boolean isDisabled) {
                handed[0] = isDisabled;
            }
        };
        dialogs.showNoDisturbDialog(listener, activity);
        // Ticks the box in the first dialog; the second show must then come up already checked.
        ScreenTaps.tap(latest().findViewById(QuickNoteViewIds2.cb_no_more));
        dialogs.showNoDisturbDialog(listener, activity);
        Dialog again = latest();
        assertTrue(((CheckBox) again.findViewById(QuickNoteViewIds2.cb_no_more)).isChecked());
        // tapWords finds the view showing the accept-risk text under the decor view and taps it.
        // After that, onDisabled must have received true.
        ScreenTaps.tapWords(again.getWindow().getDecorView(), activity.getString(ConfStringResources.conf_accept_risk));
        assertTrue(handed[0]);
    }
}
