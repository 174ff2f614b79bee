/*
 * Placeholder card node with no visible content: createChildNode adds no view and returns false,
 * and exposure reporting is turned off.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.classdetailhiddencard;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;

public class ClassDetailHiddenNode extends ContextualComponent {
    public ClassDetailHiddenNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup2) {
        return false;
    }

    @Override
    public boolean isExposureEnabled() {
        return false;
    }
}
