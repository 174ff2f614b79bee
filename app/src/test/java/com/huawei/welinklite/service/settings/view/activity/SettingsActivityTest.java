/*
 * The first test clicks the personal settings card on a bare activity, checks that the started
 * intent targets SettingsActivity, and builds that activity from the same intent; the second test
 * builds it directly. Both tests idle the main looper so that posted work lands before the
 * RecyclerView found by R.id.fp is read. Texts are gathered depth-first by collectTexts.
 */
package com.huawei.welinklite.service.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalSettingCard;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The settings page, opened from the settings card of the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void theSettingsCardOpensTheSettingsList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The card is clicked directly, with a new unattached View as the argument, and what it
        // starts is read from the host's shadow.
        new PersonalSettingCard(host).onClick(new View(host));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The activity must not finish itself during setup when it is opened with the card's
        // intent.
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.fp);
        // The cards of the settings config, beside the list's footer.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void eachSettingIsListedOnce() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.fp), texts);
        // The R.string.b8i text must be among the collected texts, and the message prints all of
        // them on failure.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.b8i)));
        // A set of the texts is as large as the list only when no text repeats; for example [A, B,
        // A] gives a set of 2 against a list of 3 and fails.
        assertEquals(texts.toString(), new HashSet<>(texts).size(), texts.size());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only non-empty texts are kept, so blank labels never count as duplicates of each other.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Groups are walked depth-first in child order, so only the children that the RecyclerView
        // holds at this moment are seen.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
