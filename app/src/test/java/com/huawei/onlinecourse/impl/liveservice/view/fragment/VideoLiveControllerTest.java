/*
 * Checks that VideoLiveController, set as a Robolectric activity's whole content, shows its
 * loading view for one play state and, after a switch to another view and play state, hides that
 * view and reports a tap on its full-screen exit button to its event listener. A dynamic proxy
 * implements the listener interface and records the name of each method the controller calls on
 * it, so the test needs no concrete listener class.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController;
import com.huawei.onlinecourse.impl.CourseTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The controller that the student's room gives its live player shows its controls when it is made: the
 * spinner while the stream buffers and, in full screen, the exit button, which a finger taps to leave full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class VideoLiveControllerTest {
    @Test
    public void theLiveControllerShowsTheSpinnerAndLeavesFullScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoLiveController controller = new VideoLiveController(activity);
        activity.setContentView(controller);
        List<String> events = new ArrayList<>();
        // Returning null from a proxy method with a primitive boolean result would fail on
        // unboxing, so boolean methods get false, while void and object methods get null.
        controller.setVideoEventListener((BaseVideoController.VideoEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BaseVideoController.VideoEventListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                }));

        // Play state 6 is the one the test expects to make the loading view visible. isShown also
        // needs the controller attached to the window, which setContentView above does.
        controller.setPlayState(6);
        assertTrue(controller.findViewById(CourseIdRes.loading).isShown());

        // View state 11 is set before play state 3. After both, the test expects the loading view
        // GONE and the full-screen exit button present to tap.
        controller.setViewState(11);
        controller.setPlayState(3);
        View exit = controller.findViewById(CourseIdRes.land_exitfullscreen);
        assertEquals(View.GONE, controller.findViewById(CourseIdRes.loading).getVisibility());
        CourseTaps.tap(exit);
        // The recorded method names are the failure message, so a miss shows which callbacks did
        // fire.
        assertTrue(events.toString(), events.contains("onExitFullScreenClick"));
    }
}
