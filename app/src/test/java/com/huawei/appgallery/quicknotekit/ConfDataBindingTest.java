/*
 * Robolectric tests that inflate two layouts through DataBindingUtil and check the generated
 * binding classes. The first checks the in-meeting view tree, including the binding of an included
 * layout. The second drives the whiteboard binding from its view model's observable fields. It
 * calls executePendingBindings after each change so that the new values reach the views before the
 * visibility checks.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conference screens' layouts reach their bindings through the app's root data binding mapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfDataBindingTest {
    /**
     * JUnit makes a new instance for each test, so each test inflates with the inflater of a
     * freshly built activity.
     */
    private final LayoutInflater inflater =
        LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void inMeetingLayoutBindsThePagerTheControllerContainerAndTheHandUpView() {
        // With a null parent and attach false, the inflated root stands alone and getRoot is its
        // top view.
        ViewPagerBinding binding = DataBindingUtil.inflate(inflater, LayoutRes2.activity_conf_in_meeting, null, false);

        assertNotNull(binding.viewPager);
        // The indicator and the frame container are direct children of the root.
        assertSame(binding.getRoot(), binding.indicator.getParent());
        assertSame(binding.getRoot(), binding.frameContainer.getParent());
        // The included hand-up layout has its own binding and is the container's first child: the controller
        // bars are added after it, at index 1.
        assertSame(binding.includedBinding.getRoot(), binding.frameContainer.getChildAt(0));
        assertEquals(QuickNoteViewIds2.ly_hand_up, binding.includedBinding.getRoot().getId());
    }

    @Test
    public void whiteboardControlsFollowTheViewModel() {
        WhiteboardBinding binding = DataBindingUtil.inflate(inflater, LayoutRes2.fragment_whiteboard, null, false);
        WhiteboardViewModel model = new WhiteboardViewModel();
        binding.setItem(model);
        // Data binding otherwise applies changes on a later frame, so the visibility checks would
        // read stale values.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.toolButton.getVisibility());
        assertEquals(View.GONE, binding.toolbarLayout.getVisibility());

        // Annotating swaps the tool button for the toolbar, and the picker flag shows the
        // participant list while the thumbnail list stays hidden.
        model.annotating.set(true);
        model.colorPickerVisible.set(true);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.toolButton.getVisibility());
        assertEquals(View.VISIBLE, binding.toolbarLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.participantList.getVisibility());
        assertEquals(View.GONE, binding.thumbnailList.getVisibility());

        // Setting annotationMode as well also shows the thumbnail list.
        model.annotationMode.set(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.thumbnailList.getVisibility());
    }
}
