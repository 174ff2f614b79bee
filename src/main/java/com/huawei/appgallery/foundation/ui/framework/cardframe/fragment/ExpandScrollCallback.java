/*
 * Lets an ExpandScrollLayout ask whether its list fragment is available before it scrolls. The
 * fragment is held only weakly, so this callback does not keep it alive.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import com.huawei.appmarket.framework.widget.ExpandScrollLayout;

import java.lang.ref.WeakReference;

/**
 * ExpandScrollLayout回调
 *
 */
public class ExpandScrollCallback implements ExpandScrollLayout.ScrollCallback {
    private WeakReference<BaseListFragment> fragmentRef;

    public ExpandScrollCallback(BaseListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public boolean canScroll() {
        // Once the fragment has been collected, scrolling is refused.
        BaseListFragment fragment = this.fragmentRef == null ? null : this.fragmentRef.get();
        if (fragment != null) {
            return fragment.isAvailable();
        }

        return false;
    }
}
