/*
 * An image view that gives press feedback by dimming to half alpha and opens the assistant detail
 * screen for the stored user id when the press ends. The screen is opened from the Activity given
 * through setContext. Both setContext and setUserId must be called before a press is released.
 * setActivated also sets alpha, so the activated state and the press state share the same alpha
 * value.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.sns.ui.chat.AssistantDetailActivity;

import java.math.BigDecimal;

public class RecomendAssistantImageView extends ImageView {
    private Activity activity;
    private long userId;

    public RecomendAssistantImageView(Context context) {
        super(context);
    }

    public RecomendAssistantImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecomendAssistantImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void openAssistantDetail() {
        AssistantDetailActivity.openDetail(this.activity, this.userId);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Because the release check below only looks at alpha, an activated view at 0.5 also opens
        // the detail on a setPressed(false) call.
        setAlpha(activated ? 0.5f : 1.0f);
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.5f);
        } else if (Math.abs(new BigDecimal((double) getAlpha()).subtract(new BigDecimal(0.5d)).doubleValue()) < 0.01d) {
            // Released after a press: restore the alpha and open the detail page
            setAlpha(1.0f);
            openAssistantDetail();
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
