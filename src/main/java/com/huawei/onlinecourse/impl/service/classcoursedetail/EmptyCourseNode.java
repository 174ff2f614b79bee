/*
 * Node that adds nothing to the layout: createChildNode always returns false, and the constructor
 * passes a null context.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;

public class EmptyCourseNode extends ContextualComponent {
    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup oldChild) {
        return false;
    }

    protected EmptyCourseNode() {
        super(null, 0);
    }
}
