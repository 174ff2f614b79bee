/*
 * Floating button whose attribute-taking constructors set a content description from
 * docskit_create_files, and which shows and hides itself through plain visibility changes.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton;

public class DocsFloatingActionButton extends HwFloatingButton {
    public DocsFloatingActionButton(Context context) {
        super(context);
    }

    public DocsFloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setContentDescription(context.getString(DocsKitResources.docskit_create_files));
    }

    /**
     * This constructor and the two-argument one set the content description. The one-argument
     * constructor calls super directly and skips it.
     */
    public DocsFloatingActionButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setContentDescription(context.getString(DocsKitResources.docskit_create_files));
    }

    /**
     * Returning false lets the framework skip the offscreen layer it would otherwise use when
     * alpha is applied to this view.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * GONE also gives up the button's layout space, so surrounding views reflow. Neither hide nor
     * show animates.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
