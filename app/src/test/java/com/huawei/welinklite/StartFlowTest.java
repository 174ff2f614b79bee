package com.huawei.welinklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.agreementimpl.ui.ShowTermsActivity;
import com.huawei.welinklite.framework.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (job 1) and the main tabs (job 9), from the Application that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void launcherStopsWhenThePackageSignatureDoesNotMatch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StoreApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The test package is not signed with the release key, so the client stays disabled.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketShowsTheFourTabsAndAsksForTheTermsFirst() {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("Messages", "Desk", "Contacts", "Me")));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowTermsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
