/*
 * Runs a startup sync of notifications, friends and groups, one run at a time. init calls
 * ServerCallbackDispatcher.logoutServer, and on success submits a background task to
 * TaskDispatcher. That task fetches the notify list, then syncs the same-site friend list, the
 * cross-site friend list and the group list, each only when its stored version is empty. The
 * initializing flag is cleared when the task ends or the server call reports an error, so init can
 * start again.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.group.GroupCacheStore;
import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.login.server.LoginCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FriendGroupInitializer {
    private static final String TAG = "rc3";
    private static final FriendGroupInitializer INSTANCE = new FriendGroupInitializer();
    /**
     * True while a run is in progress; getAndSet in init makes any call during that time return
     * without doing anything.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);

    private FriendGroupInitializer() {
    }

    public static FriendGroupInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (!this.initializing.getAndSet(true)) {
            ServerCallbackDispatcher.logoutServer(new LoginCallback() {

                @Override
                public void onSuccess() {
                    TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {

                        @Override
                        public Boolean transform(Cancellable cancellable) {
                            AppLogger.info(FriendGroupInitializer.TAG, "initFriendAndGroup");
                            // The notify list is requested on every run, unlike the three syncs
                            // below, which each depend on a missing version.
                            UserNotifyHelper.fetchNotifyListFromServer(null, -1, false, null);
                            if (FriendGroupInitializer.this.needsFriendSync()) {
                                AppLogger.info(FriendGroupInitializer.TAG, "sync friend list first.");
                                FriendListSyncManager.getInstance().syncGetSameSiteFrdList(null, false, true);
                            }
                            if (FriendGroupInitializer.this.needsCrossSiteFriendSync()) {
                                AppLogger.info(FriendGroupInitializer.TAG, "sync cross site friend list first.");
                                FriendListSyncManager.getInstance().syncGetCrossSiteFrdList((Cancellable) null, false, true);
                            }
                            if (FriendGroupInitializer.this.needsGroupSync()) {
                                AppLogger.info(FriendGroupInitializer.TAG, "sync group list first.");
                                // Only the group sync gets the task's Cancellable; both friend
                                // syncs get null.
                                new GroupListTask(null).syncGroupList(cancellable);
                            }
                            AppLogger.info(FriendGroupInitializer.TAG, "initFriendAndGroup end.");
                            // Cleared only after all three syncs, so a new init cannot overlap
                            // this run.
                            FriendGroupInitializer.this.initializing.set(false);
                            return false;
                        }
                    });
                }

                @Override
                public void onError(int i, int i2) {
                    FriendGroupInitializer.this.initializing.set(false);
                }
            });
        }
    }

    /**
     * An empty or missing stored version counts as no earlier sync; each of the three checks reads
     * its own version.
     */
    public boolean needsCrossSiteFriendSync() {
        return TextUtils.isEmpty(UserPreferences.getInstance().getString("friendListOldVersionOtherSite", ""));
    }

    public boolean needsFriendSync() {
        return TextUtils.isEmpty(UserPreferences.getInstance().getString("friendListOldVersion", ""));
    }

    public boolean needsGroupSync() {
        return TextUtils.isEmpty(new GroupCacheStore().getGroupVersion());
    }
}
