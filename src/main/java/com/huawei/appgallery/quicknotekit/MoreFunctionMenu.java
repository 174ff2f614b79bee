/*
 * Shows a more-functions popup anchored to a view, holding the activity weakly so the menu does
 * not keep it alive, and reusing one lazily created popup for every showing.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;

import java.lang.ref.WeakReference;
import java.util.List;

public class MoreFunctionMenu implements MoreMenuCallback {

    private static final String TAG = "h50";
    private WeakReference<Activity> activityRef;
    private MoreFunctionPopup presenter;

    public MoreFunctionMenu(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void showMoreMenu(View anchor, List<MoreFunctionItems> menuList) {
        Activity activity = activityRef.get();
        // If the activity has already been collected, the request is logged and dropped.
        if (activity == null) {
            AppLogger2.error(TAG, "activity is null.");
            return;
        }
        if (presenter == null) {
            presenter = new MoreFunctionPopup();
        }
        presenter.show(anchor, activity, menuList, false);
    }

    /**
     * Returns false until the first showMoreMenu call has created the popup.
     */
    public boolean isMenuShowing() {
        if (presenter == null) {
            return false;
        }
        return presenter.isShowing();
    }
}
