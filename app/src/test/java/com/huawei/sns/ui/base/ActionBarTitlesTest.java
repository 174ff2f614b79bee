package com.huawei.sns.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.user.AddContactsActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SNS pages' own title bar (SNSBaseActivity.setupActionBarTitle, taken on a known EMUI version other than 5.0):
 * the page's title shows in the action bar and its back area closes the page, in both the older and the EMUI 5+ bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ActionBarTitlesTest {
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(EmuiHelper.class, "emuiLevel", -1);
        ReflectionHelpers.setStaticField(EmuiHelper.class, "emuiSdkVersion", 0);
    }

    @Test
    public void startTitleShowsTheTitleAndGoesBack() {
        assertTitleAndBack(0);
    }

    @Test
    public void emuiFiveStartTitleShowsTheTitleAndGoesBack() {
        assertTitleAndBack(17);
    }

    private void assertTitleAndBack(int emuiSdkVersion) {
        ReflectionHelpers.setStaticField(EmuiHelper.class, "emuiLevel", 90);
        ReflectionHelpers.setStaticField(EmuiHelper.class, "emuiSdkVersion", emuiSdkVersion);
        // No account country: the overseas title.
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TextView title = activity.getActionBar().getCustomView().findViewById(ResourceIds27.sns_start_title_name);
        assertEquals(activity.getString(SnsResource.sns_title_add_contacts), title.getText().toString());
        ScreenTaps.tap(activity.getActionBar().getCustomView().findViewById(ResourceIds27.sns_action_bar_start_layout));
        assertTrue(activity.isFinishing());
    }
}
