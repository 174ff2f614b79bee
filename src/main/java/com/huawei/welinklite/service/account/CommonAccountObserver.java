/*
 * Reacts to account results by result code. Code 102 either switches the app to simplified mode or
 * registers a receiver for head-picture change broadcasts. Code 103 unregisters that receiver,
 * resets two stored flags, starts push unbinding followed by sign-out, and then clears the team
 * service cache. Every other code is ignored. hasRegisterReceiver makes register and unregister
 * idempotent, so repeated 102 or 103 results never register the receiver twice or unregister one
 * that was not registered.
 */
package com.huawei.welinklite.service.account;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AccountResultListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class CommonAccountObserver implements AccountResultListener {
    private static final String ACTION_HEAD_PIC_CHANGE = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";
    private static final String TAG = "CommonAccountObserver";
    private boolean hasRegisterReceiver = false;
    /**
     * One receiver instance is reused for both register and unregister, so unregistering targets
     * the same object that was registered.
     */
    private BroadcastReceiver mPicChangeBroadcastReceiver = new UserInfoChangeBroadcastReceiver();

    @Override // com.huawei.appgallery.quicknotekit.AccountResultListener
    public void onAccountBusinessResult(AccountResultBean accountResultBean) {
        int i = accountResultBean.resultCode;
        if (i != 102) {
            if (103 == i) {
                unregisterInfoChangeReceiver();
                IsFlagStore.getInstance().putBoolean("video_is_auto_play", false);
                IsFlagStore.getInstance().remove("myDeskData");
                // Passing true makes sign-out wait for push unbinding. The cache clear on the next
                // line runs at once and waits for neither.
                AccountLogOutBusinessUtil.getInstance().unBindPushAndSignOut(true);
                AccountLogOutBusinessUtil.getInstance().clearTeamServiceSPCache();
            }
        } else if (DeviceInfo2.isSimplifiedMode()) {
            AppLogger2.info(TAG, "onAccountBusinessResult isSimplifiedMode");
            ModeSwitchUtil.setSimplifiedMode(true);
        } else {
            registerInfoChangeReceiver();
        }
    }

    protected void registerInfoChangeReceiver() {
        if (!this.hasRegisterReceiver) {
            AppLogger2.debug(TAG, "register info change");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_HEAD_PIC_CHANGE);
            ActivityUtil.registerReceiver(ApplicationWrapper.getInstance().getContext(), intentFilter, this.mPicChangeBroadcastReceiver);
            this.hasRegisterReceiver = true;
        }
    }

    protected void unregisterInfoChangeReceiver() {
        if (this.hasRegisterReceiver) {
            AppLogger2.debug(TAG, "unregister info change");
            ActivityUtil.unregisterReceiver(ApplicationWrapper.getInstance().getContext(), this.mPicChangeBroadcastReceiver);
            this.hasRegisterReceiver = false;
        }
    }
}
