/*
 * Checks the red-point badge. Its holder layout inflates a plain TextView under the count id, and
 * the badge exposes that view as countView. setText pads the count view on both sides for a
 * two-digit count but not for a one-digit one.
 */
package com.huawei.sns.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPointTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void holderLayoutHoldsTheCountViewTheBadgeLooksUp() {
        FrameLayout parent = new FrameLayout(context);
        // Inflating with attach set to true puts the layout's views straight into parent, where
        // the count id is then looked up.
        LayoutInflater.from(context).inflate(SnsLayoutRes.sns_red_point_text_view, parent, true);

        TextView count = (TextView) parent.findViewById(ResourceIds27.text_count);

        RedPointTextView badge = new RedPointTextView(context);
        // The badge builds its own views, so countView must be the same instance that its count id
        // finds.
        assertSame(badge.findViewById(ResourceIds27.text_count), badge.countView);
        assertEquals(TextView.class, count.getClass());
    }

    @Test
    public void twoDigitCountsArePaddedAndOneDigitCountsAreNot() {
        RedPointTextView badge = new RedPointTextView(context);
        int padding = context.getResources().getDimensionPixelSize(DimenRes.sns_redpoint_h_padding_size);

        badge.setText("12");
        assertEquals("12", badge.countView.getText().toString());
        assertEquals(padding, badge.countView.getPaddingLeft());
        assertEquals(padding, badge.countView.getPaddingRight());

        // After the padded "12", setting "5" on the same badge must bring the left padding back to
        // 0.
        badge.setText("5");
        assertEquals("5", badge.countView.getText().toString());
        assertEquals(0, badge.countView.getPaddingLeft());
    }
}
