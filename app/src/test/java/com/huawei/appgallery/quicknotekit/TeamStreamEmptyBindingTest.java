/*
 * Checks TeamStreamEmptyBinding against a hand-built view tree that carries the tags and id its
 * layout would have. The constructor finds the texts by tag and the image by id, clears the root
 * tag and attaches itself to the root. The selected variable chooses the texts: true shows the
 * content texts, and an unset value shows the job text. A change is applied either at once through
 * executePendingBindings or on the next main looper pass.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamStreamEmptyBindingTest {
    /**
     * The plain Application set in Config supplies the context and the string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The view tree of the layout as aapt inflates it: the root tagged layout/..._0, the bound texts tagged
     * binding_N, the image found by its id.
     */
    private ConstraintLayout inflateTaggedTree() {
        ConstraintLayout root = new ConstraintLayout(context);
        // The constructor clears this root tag, as the assertNull below shows.
        root.setTag("layout/teamservice_stream_empty_0");
        HwTextView primary = new HwTextView(context);
        primary.setTag("binding_1");
        HwTextView secondary = new HwTextView(context);
        secondary.setTag("binding_2");
        HwImageView image = new HwImageView(context);
        // The image is found by its id, not by a tag.
        image.setId(ViewIds10.image_view);
        root.addView(primary);
        root.addView(secondary);
        root.addView(image);
        return root;
    }

    @Test
    public void bindingFindsTheTaggedViewsAndFillsTheTexts() {
        ConstraintLayout root = inflateTaggedTree();
        // The first argument, the binding component, is null here.
        TeamStreamEmptyBinding binding = new TeamStreamEmptyBinding(null, root);

        // Slot 2 is the primary text and slot 1 the secondary one.
        assertSame(root.getChildAt(1), binding.primaryText);
        assertSame(root.getChildAt(0), binding.secondaryText);
        assertNull(root.getTag());
        // The binding registers itself on the root, so DataBindingUtil finds it from the view.
        assertSame(binding, DataBindingUtil.getBinding(root));

        binding.setSelected(true);
        // executePendingBindings applies the change synchronously, which leaves nothing pending.
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        // When selected is true, the content text shows with the admin tips title below it.
        assertEquals(context.getString(StringRes5.teamservice_stream_new_course_content_show_this),
                binding.primaryText.getText().toString());
        assertEquals(context.getString(StringRes5.teamservice_stream_content_empty_admin_tips_title),
                binding.secondaryText.getText().toString());
    }

    @Test
    public void aChangedVariableIsBoundOnTheNextMainThreadPass() {
        TeamStreamEmptyBinding binding = new TeamStreamEmptyBinding(null, inflateTaggedTree());
        // Construction schedules the first binding, and idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        // A null selection reads as false and shows the member texts.
        assertEquals(context.getString(StringRes5.teamservice_stream_new_course_job_show_this),
                binding.primaryText.getText().toString());

        binding.setSelected(true);
        // A variable change is applied on the next looper pass, not at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(StringRes5.teamservice_stream_new_course_content_show_this),
                binding.primaryText.getText().toString());
    }
}
