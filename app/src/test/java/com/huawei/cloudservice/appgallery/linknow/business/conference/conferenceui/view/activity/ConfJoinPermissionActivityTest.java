/*
 * Drives the join permission screen under Robolectric. An intent carries the starting join type,
 * waiting room state and password, and the test reads them back from the data-bound settings row.
 * It then taps the other choice and the title's arrow, and checks the result the activity finishes
 * with. A second test sets the password field to null and reads back empty text.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.SettingsItemBinding;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starting or scheduling a meeting: who may join, set on the join permission screen and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ConfJoinPermissionActivityTest {
    @Test
    public void choosingOnlyHostInvitesHidesTheWaitingRoomAndIsHandedBack() {
        // Join type 1, waiting room state 1 and a password are expected to show as the secondary
        // box checked, the switch on and the password text shown.
        Intent intent = new Intent()
            .putExtra("join_permission_type", 1)
            .putExtra("create_open_conf_wait_room_state", 1)
            .putExtra("create_open_conf_pwd", "123456789");
        ConfJoinPermissionActivity activity =
            Robolectric.buildActivity(ConfJoinPermissionActivity.class, intent).setup().get();
        SettingsItemBinding binding = DataBindingUtil.findBinding(activity.findViewById(QuickNoteViewIds.ll_book_conf));
        // Pending binding changes are flushed before the views are read; otherwise they may still
        // hold their initial values.
        binding.executePendingBindings();
        assertTrue(binding.secondaryCheckBox.isChecked());
        assertTrue(binding.switchView.isChecked());
        assertEquals("123456789", binding.formatText.getText().toString());

        // Tapping the second layout swaps the checked box to the primary one and hides the card
        // view.
        ScreenTaps.tap(binding.secondLayout);
        assertTrue(binding.primaryCheckBox.isChecked());
        assertFalse(binding.secondaryCheckBox.isChecked());
        assertEquals(View.GONE, binding.cardView.getVisibility());

        // The arrow finishes the activity. The result code stays RESULT_CANCELED, yet the result
        // intent still carries the new join type 2 and no password extra.
        ScreenTaps.tap(activity.findViewById(QuickNoteViewIds.hiappbase_arrow_layout));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(2, result.getIntExtra("join_permission_type", 0));
        assertFalse(result.hasExtra("create_open_conf_pwd"));
    }

    @Test
    public void passwordShownClearedByNullShowsNone() {
        Intent intent = new Intent().putExtra("join_permission_type", 1).putExtra("create_open_conf_pwd", "123456789");
        ConfJoinPermissionActivity activity =
            Robolectric.buildActivity(ConfJoinPermissionActivity.class, intent).setup().get();
        SettingsItemBinding binding = DataBindingUtil.findBinding(activity.findViewById(QuickNoteViewIds.ll_book_conf));
        // Setting null text reads back as an empty string, not null.
        binding.formatText.setText(null);
        assertEquals("", binding.formatText.getText().toString());
    }
}
