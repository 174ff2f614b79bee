/*
 * Two tests build the switch activity and tap its switch button, which switchButton finds among
 * the visible columns. With no organisation info, the tap stores service_type 69 and raises the
 * restart flag. With organisation info set, it only adds a dialog fragment and the stored type
 * stays at 35. The After method puts the shared stores back to 35 and clears both flags, so the
 * order of the tests does not matter.
 */
package com.huawei.welinklite.service.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.welinknow.Finger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The education mode switch screen moves a standard account into the education mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class EduModeSwitchActivityTest {
    /** The mode lives in process-wide stores: later tests start in the standard mode again. */
    @After
    public void backToTheStandardMode() {
        // Removing the key makes getInt fall back to its default, which the asserts pass as 35.
        IsFlagStore.getInstance().remove("service_type");
        ServiceTypeHolder.setServiceType(35);
        ServiceTypeManager.setRestartFlag(false);
        MultiUserOption.setHasOrgInfo(false);
    }

    @Test
    public void switchingStoresTheEducationModeAndRestarts() {
        EduModeSwitchActivity activity = Robolectric.buildActivity(EduModeSwitchActivity.class).setup().get();

        Finger.tap(switchButton(activity));

        // 35 is passed as the default, so the assertion also fails when nothing was stored at all.
        assertEquals(69, IsFlagStore.getInstance().getInt("service_type", 35));
        assertTrue(ServiceTypeManager.isRestartFlagSet());
    }

    @Test
    public void anOrganisationAccountOnlyHearsWhyItCannotSwitch() {
        MultiUserOption.setHasOrgInfo(true);
        EduModeSwitchActivity activity = Robolectric.buildActivity(EduModeSwitchActivity.class).setup().get();

        Finger.tap(switchButton(activity));

        // The dialog is looked up with the activity's class name as its tag; the stored type
        // staying at 35 shows that no switch took place.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("EduModeSwitchActivity"));
        assertEquals(35, IsFlagStore.getInstance().getInt("service_type", 35));
    }

    /** The screen shows one of its two columns (under the title bar), each holding the switch button. */
    private static View switchButton(EduModeSwitchActivity activity) {
        // The content frame's first child is the screen root, and its children are the columns;
        // only a visible column whose first child is a Button counts.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View column = screen.getChildAt(i);
            if (column.getVisibility() == View.VISIBLE && column instanceof ViewGroup
                    && ((ViewGroup) column).getChildAt(0) instanceof Button) {
                return ((ViewGroup) column).getChildAt(0);
            }
        }
        // Reached when no column is visible or none starts with a Button, so a layout change fails
        // here rather than with a tap on null.
        throw new AssertionError("no switch button is shown");
    }
}
