/*
 * Clickable span that underlines its text and, depending on linkType, colors it with the app's
 * sns_button_text_nomal color. Clicks do nothing unless a subclass overrides onClick.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    /**
     * 1 always uses the app color. 2 uses it on EMUI 11 or later and the paint's link color
     * otherwise. Any other value keeps the color set by super.
     */
    protected int linkType;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (this.linkType == 2) {
            if (EmuiHelper.isEmui11OrLater()) {
                // Reads the shared app context, so AppContext2 must be able to supply one by draw
                // time.
                ds.setColor(AppContext2.getAppContext()
                    .getResources()
                    .getColor(ColorRes3.sns_button_text_nomal));
            }
            else {
                ds.setColor(ds.linkColor);
            }
        }
        if (this.linkType == 1) {
            ds.setColor(AppContext2.getAppContext().getResources().getColor(ColorRes3.sns_button_text_nomal));
        }
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
    }
}
