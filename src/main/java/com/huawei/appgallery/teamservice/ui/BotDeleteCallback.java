/*
 * Reacts to a finished bot deletion started from a BotDetailActivity pop-up: the result value is
 * ignored, and on completion the activity's friend flag is cleared, a success toast is shown, the
 * deletion is logged, the detail result is set and the activity is closed.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.BotOperationCallback;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ToastUtils;

class BotDeleteCallback implements BotOperationCallback<Object> {

    final BotDetailActivity activity;

    BotDeleteCallback(BotDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; all handling happens in onComplete.
     */
    @Override
    public void onResult(Object result) {

    }

    @Override
    public void onComplete() {
        // Clears the friend flag before the result is set and the activity finishes.
        this.activity.isMyFriend = 0;
        ToastUtils.showToast2(this.activity.getResources().getString(StringRes5.teamservice_bot_delete_success), 1000);
        TeamService.INSTANCE.info("BotDetailActivity", "delete bot success from pop");
        this.activity.setDetailResult();
        this.activity.finish();
    }
}
