/*
 * Process-wide singleton that groups the logout steps. It holds one flag, isStartKick, which its
 * setter changes and KickoutActivity clears in onResume. unBindPushAndSignOut stops the push
 * service first and, when asked, chains sign-out onto the returned task, so the account is signed
 * out only after unbinding completes. signOut and clearTeamServiceSPCache each reach their target
 * through a lookup or dispatch by name.
 */
package com.huawei.welinklite.service.account;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;

public class AccountLogOutBusinessUtil {

    private static final String TAG = "AccountLogOutBusinessUtil";

    private static final AccountLogOutBusinessUtil INSTANCE = new AccountLogOutBusinessUtil();

    private boolean isStartKick;

    public static AccountLogOutBusinessUtil getInstance() {
        return INSTANCE;
    }

    public void clearTeamServiceSPCache() {
        AppLogger2.info(TAG, "------clear teamService cache-------");
        // The dispatch result is not checked, so the cache is cleared on a best-effort basis.
        JumpDispatcher.getInstance().dispatch("api://TeamService/ISharePreferenceManager/clearCachedData");
    }

    public boolean isStartKickActivity() {
        return this.isStartKick;
    }

    public void setStartKickActivity(boolean isStartKick) {
        this.isStartKick = isStartKick;
    }

    public void signOut() {
        AppLogger2.info(TAG, "------start sign out-------");
        ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).signOut();
    }

    public void unBindPushAndSignOut(boolean signOutAfterUnbind) {
        AppLogger2.info(TAG, "------unbind push------->");
        Task task = ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class).stop();
        // With false, push is stopped but the account stays signed in.
        if (signOutAfterUnbind) {
            AppLogger2.info(TAG, "------unbind push afther sign out-------");
            // sign out once the push unbinding has finished
            task.addOnCompleteListener((CompleteCallback<Object>) result -> {
                signOut();
            });
        }
    }
}
