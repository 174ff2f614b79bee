/*
 * A provider that checks whether it can build a post menu, queries a user's post profiles and
 * fills a menu layout.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.LinearLayout;

public interface PostMenuProvider {
    boolean canCreateMenu();

    void queryPostProfiles(String userId, QueryFinishListener listener);

    void createMenu(LinearLayout menuLayout);
}
