package com.huawei.sns.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ResourceIds27;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Friends: the phone-contacts page, opened from "add friend" as the app opens it, shows
 * its no-contacts picture when no contacts can be matched, and its layout settles.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInvitationActivityTest {
    @Test
    public void withoutContactsThePageShowsItsNoContactsPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInvitationActivity.class);
        intent.putExtra("keyOpenContactMatchFromWhere", "openContactMatchFromAddFriend");
        ContactInvitationActivity activity = Robolectric.buildActivity(ContactInvitationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds27.no_result_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.sns_fast_search_list).getVisibility());
    }
}
