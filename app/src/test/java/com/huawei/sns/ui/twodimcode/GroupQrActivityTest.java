package com.huawei.sns.ui.twodimcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 31: a group's QR code page, opened as the group details open it, shows the group's QR
 * card under a title bar whose back icon closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class GroupQrActivityTest {
    @Test
    public void groupQrPageShowsItsCardAndItsBackIconClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQrActivity.class);
        intent.putExtra("bundleKeyGroupId", 42L);
        GroupQrActivity activity = Robolectric.buildActivity(GroupQrActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        GroupQrFragment card = (GroupQrFragment) activity.getSupportFragmentManager().findFragmentByTag("groupQrFragmentTag");
        assertEquals(View.VISIBLE, card.getView().findViewById(ResourceIds27.image_qr).getVisibility());
        View window = activity.getWindow().getDecorView();
        assertEquals(View.GONE, window.findViewById(ResourceIds27.sns_action_bar_end_layout).getVisibility());
        ScreenTaps.tap(window.findViewById(ResourceIds27.sns_action_bar_start_layout));
        assertTrue(activity.isFinishing());
    }
}
