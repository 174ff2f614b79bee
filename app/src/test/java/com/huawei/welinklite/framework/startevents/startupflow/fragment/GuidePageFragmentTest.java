/*
 * Sets WorkKeyManager2 to pad mode, adds a GuidePageFragment to a bare FragmentActivity in a large
 * landscape configuration, and checks the first page title and the go-on button. The device state
 * is reset after the test.
 */
package com.huawei.welinklite.framework.startevents.startupflow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The guide pages of a first start, on a pad held sideways (its pad layout), lead on to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageFragmentTest {
    /** The device kind is kept process-wide once read: later tests read it again. */
    @After
    public void forgetTheDeviceKind() {
        // -1 makes the pad state be worked out again instead of the cached value being used.
        ReflectionHelpers.setField(WorkKeyManager2.getInstance(), "padState", -1);
        WorkKeyManager2.getInstance().setPadFlag(0);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void onAPadTheGuideShowsItsPagesAndItsButtonGoesOn() {
        WorkKeyManager2.getInstance().setPadFlag(1);
        // Reset after the pad flag is set, so the state is worked out with the flag on.
        ReflectionHelpers.setField(WorkKeyManager2.getInstance(), "padState", -1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuidePageFragment guide = new GuidePageFragment();
        // An array, because the lambda can only capture effectively final locals.
        boolean[] done = {false};
        guide.setClickListener(view -> done[0] = true);

        // commitNow adds the fragment at once, so its view exists on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        ShadowLooper.idleMainLooper();
        TextView title = guide.getView().findViewById(R.id.afg);
        // The first entry of R.array.j is the first page's title.
        assertEquals(host.getResources().getStringArray(R.array.j)[0], title.getText().toString());
        Finger.tap(guide.getView().findViewById(R.id.rr));

        assertTrue(done[0]);
    }
}
