/*
 * Reads a tab id from the caller's protocol. For tab 0 or 1 it starts a background refresh and
 * opens UserNotifyActivity on that tab. Any other tab id closes the activity at once. On both
 * paths the caller gets result code 100 with result type 1, because jumpToUserNotify also calls
 * setFailedResult before finishing. The tab id is kept in a field, so the dispatched runnable and
 * the outgoing bundle both use the value read in onCreate.
 */
package com.huawei.sns.welink.push.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.ui.user.UserNotifyActivity;
import com.huawei.sns.welink.push.api.IUserNotifyActivityProtocol;
import com.huawei.sns.welink.push.api.IUserNotifyActivityResult;
import com.huawei.sns.welink.share.ui.ShareContentCallback;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;

@ActivityDefine(alias = "UserNotifyActivity", protocol = IUserNotifyActivityProtocol.class, result = IUserNotifyActivityResult.class)
public class UserNotifyActivityForPush extends TranslucentActivity {
    private int tabId;
    /**
     * Built with this activity when the field is initialised; handleTabId casts its a() value to
     * IUserNotifyActivityProtocol to read the tab id.
     */
    private a protocolHolder = a.a(this);

    private void handleTabId() {
        tabId = ((IUserNotifyActivityProtocol) this.protocolHolder.a()).getTabId();
        // only tabs 0 and 1 are supported
        if (tabId == 0 || tabId == 1) {
            TaskDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Tab 0 fetches the notify list from the server with arguments 2 and false.
                    // Tab 1 refreshes the interactive group notifications. Both run against
                    // whichever activity ShareContentCallback reports as current when the task
                    // runs.
                    if (tabId == 0) {
                        UserNotifyHelper.fetchNotifyListFromServer(ShareContentCallback.getCurrentActivity(), 2, false, null);
                    } else {
                        new GroupNotifyTask(null).refreshInteractive(ShareContentCallback.getCurrentActivity());
                    }
                }
            });
            // The next screen opens right away and does not wait for the dispatched refresh to
            // finish.
            jumpToUserNotify();
            return;
        }
        // Unsupported tab ids, for example 2 or -1, skip the refresh and the jump and close with
        // result type 1.
        setFailedResult();
        finish();
    }

    private void setFailedResult() {
        ActivityResultHolder holder = ActivityResultHolder.create(this);
        ((IUserNotifyActivityResult) holder.getResult()).setType(1);
        // Result code 100 is sent with the holder's intent, so the caller reads type 1 from the
        // IUserNotifyActivityResult it carries.
        setResult(100, holder.toIntent());
    }

    public void jumpToUserNotify() {
        Intent intent = new Intent();
        intent.setClass(this, UserNotifyActivity.class);
        Bundle bundle = new Bundle();
        // Passes the same tab id on, so UserNotifyActivity opens on the tab that picked the
        // refresh above.
        bundle.putInt("tabId", this.tabId);
        bundle.putBoolean("activity_open_from_notification_flag", true);
        bundle.putBoolean("is_go_back_to_home_activity", true);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(this, intent);
        // The same code 100, type 1 result is set after a successful start, so the caller cannot
        // tell this path from an unsupported tab.
        setFailedResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTabId();
    }
}
