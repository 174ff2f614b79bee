package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * Share item click listener
 */
public interface ShareItemClickListener {
    /**
     * Allow other users to share
     *
     * @param view the clicked view
     */
    void onAllowShareItemClicked(View view);

    /**
     * Join in conference with pwd
     *
     * @param view the clicked view
     */
    void onConfPwdClicked(View view);

    /**
     * Only host can invite
     *
     * @param view the clicked view
     */
    void onOnlyHostInviteItemClicked(View view);
}
