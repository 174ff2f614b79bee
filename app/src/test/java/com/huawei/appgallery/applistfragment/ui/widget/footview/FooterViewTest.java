/*
 * Checks the load-more footer's switch back from its retry prompt: after showRetryPrompt and then
 * showLoading, the prompt shows the loading string, the loading bar is visible and retryEnabled is
 * false.
 */
package com.huawei.appgallery.applistfragment.ui.widget.footview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.ViewIds4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The load-more footer of the app lists: after a failed load's retry prompt, loading again shows the
 * loading prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class FooterViewTest {
    @Test
    public void loadingAgainAfterTheRetryPromptShowsTheLoadingPrompt() {
        Context context = RuntimeEnvironment.getApplication();
        FooterView footer = new FooterView(context);
        // The second argument is null here.
        footer.showRetryPrompt("Loading failed. Tap to retry.", null);
        footer.showLoading();

        TextView prompt = footer.findViewById(ViewIds4.prompt);
        assertEquals(context.getString(StringRes.applistfrg_loading_prompt), prompt.getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(ViewIds4.loadingBar).getVisibility());
        // Read straight from the field, which this test can reach because it shares the footer's
        // package.
        assertFalse(footer.retryEnabled);
    }
}
