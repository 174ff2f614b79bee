// Stands in for the quick-card engine's ParentAwareView (not served): a card view that keeps the parent it was
// built in after it moves elsewhere (such as into a list row).
package com.huawei.quickcard.framework.ui;

import android.view.ViewParent;

public interface ParentAwareView {
    void setViewParent(ViewParent parent);
}
