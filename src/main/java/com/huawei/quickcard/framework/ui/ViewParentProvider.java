package com.huawei.quickcard.framework.ui;

import android.view.View;
import android.view.ViewParent;

/**
 * ViewParentProvider
 */
public interface ViewParentProvider {

    /**
     * get content direction.
     */
    int getContentDirection();
    
    /**
     * set view parent.
     */
    void setViewParent(ViewParent parent);

    /**
     * FindParent
     *
     * @param view View
     * @return ViewParent
     */
    ViewParent findParent(View view);
}
