/*
 * Starts the assistant detail screen under Robolectric with an intent that carries an unfollowed
 * assistant object and its id. It then runs the work queued on the main looper. Finally it checks
 * the shown name, which of the follow button and the settings rows are visible, and that the
 * screen stayed open.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.chat.Assistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Assistants: the detail of a cached assistant that is not followed shows its name and the
 * follow button, and hides the settings a followed assistant has.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantDetailActivityTest {
    @Test
    public void unfollowedAssistantOffersToFollow() {
        Assistant assistant = new Assistant();
        assistant.setUserId(8001L);
        assistant.setNickName("Weather");
        // A follow flag of 0 is the case under test, and it is why the follow button is expected
        // visible and both settings rows gone.
        assistant.setFollowFlag(0);
        // The extras AssistantDetailActivity.openDetail passes for an assistant it has cached.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistantDetailActivity.class);
        intent.putExtra("assistant_user", assistant);
        intent.putExtra("assistant_user_id", 8001L);
        intent.putExtra("isFromSdk", false);

        AssistantDetailActivity activity = Robolectric.buildActivity(AssistantDetailActivity.class, intent).setup().get();
        // Runs what setup left queued on the main looper, so the checks below see the views after
        // that work.
        ShadowLooper.idleMainLooper();

        assertEquals("Weather", ((TextView) activity.findViewById(ResourceIds27.assistant_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds27.follow_assistant).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.layout_switch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.layout_clear_message).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
