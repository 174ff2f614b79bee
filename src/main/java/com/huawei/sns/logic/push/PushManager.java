/*
 * Singleton that parses raw push payloads and routes each one to the message adapter
 * PushMessageAdapterFactory picks. If the account is not logged in, it first makes sure a token
 * exists, forcing a refresh when it is empty. It then goes through
 * ServerCallbackDispatcher.logoutServer with a PushLoginCallback, and that callback's success path
 * dispatches the message. It also keeps two invite-push lists, one for friends and one for groups,
 * in PushMessageStore under fixed setting keys. Friend invites are saved asynchronously, through
 * UserNotifyLoader and UserNotifyListener, and FriendInviteSaveTask does the final write.
 */
package com.huawei.sns.logic.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BaseMsgAdapter;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.StringCallback2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    static final String TAG = "c";
    /**
     * Only stored and returned by this class; set it through setPushTextProvider before anything
     * calls getPushTextProvider.
     */
    private NotificationTextProvider listener;

    private PushManager() {
        new ArrayList<>();
    }

    /**
     * Background half of saveFriendInviteMessage: it looks up the stored notify for the id, and
     * UserNotifyListener receives the result.
     */
    static class UserNotifyLoader implements Transformer<UserNotify> {

        private long notifyId;

        private UserNotifyLoader(long notifyId) {
            this.notifyId = notifyId;
        }

        @Override
        public UserNotify transform(Cancellable isCancelled) {
            return NotifyManager.getInstance().getNotify(this.notifyId);
        }
    }

    /**
     * With a cached token the message goes straight on to processAfterLogin. Without one, the
     * forced refresh continues only if its callback returns a non-empty token; an empty result
     * drops the message after logging.
     */
    private void ensureTokenThenProcess(final JSONObject jsonObject, final String message) {
        if (TextUtils.isEmpty(TokenTools.getToken())) {
            TokenTools.getTokenForceRefresh(new StringCallback2() {

                @Override
                public void onResult(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        processAfterLogin(jsonObject, message);
                    } else {
                        HwsnsLogger.error(PushManager.TAG, "getToken return null.");
                    }
                }
            });
        } else {
            processAfterLogin(jsonObject, message);
        }
    }

    /**
     * Reached directly from onPushMessage when logged in, and later from PendingPushTask after
     * login. Without an application context the message is dropped. A payload of unknown type gets
     * a null adapter and is only logged.
     */
    void dispatchPushMessage(JSONObject jsonObject, String message) {
        Context appContext = AppContext2.getAppContext();
        if (appContext == null) {
            HwsnsLogger.error(TAG, "processPushMessage context is null");
            return;
        }
        BaseMsgAdapter adapter = PushMessageAdapterFactory.createAdapter(jsonObject, message);
        if (adapter != null) {
            HwsnsLogger.info(TAG, "pushMessageAdapter = " + adapter);
            adapter.handle(appContext);
            return;
        }
        HwsnsLogger.warn(TAG, "pushOnMessage adapter is null");
    }

    /**
     * The message is dispatched only from PushLoginCallback.onSuccess; an error leaves it
     * undispatched.
     */
    private void processAfterLogin(JSONObject jsonObject, String message) {
        ServerCallbackDispatcher.logoutServer(new PushLoginCallback(this, jsonObject, message));
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes a serialized empty list instead of removing the key, so later loads return an empty
     * list.
     */
    public synchronized void clearGroupInviteMessages() {
        PushMessageStore.savePushMessages("group_invite_push_message", new ArrayList());
    }

    /**
     * Records the push only when no group notify in GroupNotifyManager has a group id equal to
     * notifyId. If it is recorded, any earlier entry with the same id is replaced at the end. For
     * example, stored ids [5, 7] and notifyId 5 become [7, 5], and the 5 carries the new create
     * time.
     */
    public synchronized void saveGroupInviteMessage(long notifyId, long pushMsgCreateTime) {
        List<GroupNotify> notifyList = GroupNotifyManager.getInstance().getNotifyList();
        // Set to 1 when a matching group notify is found.
        int i = 0;
        if (notifyList.size() > 0) {
            Iterator<GroupNotify> it = notifyList.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getGroupId() == notifyId) {
                        i = 1;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Only keep the push when no matching group notify is stored yet
        if (i == 0) {
            List<PushMessage> list = getGroupInviteMessages();
            Iterator<PushMessage> it2 = list.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (it2.next().getId() == notifyId) {
                        it2.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
            list.add(new PushMessage(notifyId, pushMsgCreateTime));
            PushMessageStore.savePushMessages("group_invite_push_message", list);
        }
    }

    /**
     * Rebuilds the adapter from the raw payload stored under "pushMsg" in the
     * "pushDispatchBundleKey" bundle and calls dispatch, not handle. A missing bundle, empty
     * payload, bad JSON or unknown type all end without dispatch; only a JSON failure is logged.
     */
    public void onPushClick(Context context, Intent intent) {
        BaseMsgAdapter baseMsgAdapter;
        Bundle bundleExtra = intent.getBundleExtra("pushDispatchBundleKey");
        if (bundleExtra != null) {
            String string = bundleExtra.getString("pushMsg");
            if (!TextUtils.isEmpty(string)) {
                try {
                    baseMsgAdapter = PushMessageAdapterFactory.createAdapter(new JSONObject(string), string);
                } catch (JSONException unused) {
                    HwsnsLogger.warn(TAG, "pushOnMessage exception.");
                    baseMsgAdapter = null;
                }
                if (baseMsgAdapter != null) {
                    baseMsgAdapter.dispatch(context);
                }
            }
        }
    }

    public void setPushTextProvider(NotificationTextProvider iPushTextProvider) {
        this.listener = iPushTextProvider;
    }

    /**
     * A null payload is ignored. JSON parse failures and IllegalArgumentException are logged and
     * reported with the exception class name instead of being thrown.
     */
    public void onPushMessage(String str) {
        JSONObject jsonObject;
        if (str != null) {
            try {
                jsonObject = new JSONObject(str);
                // When logged in the message is handled at once; otherwise it waits on the token
                // and login path and may be lost if either fails.
                if (AccountManager.getInstance().isLoggedIn()) {
                    dispatchPushMessage(jsonObject, str);
                } else {
                    HwsnsLogger.warn(TAG, "not login.");
                    ensureTokenThenProcess(jsonObject, str);
                }
            } catch (IllegalArgumentException e) {
                HwsnsLogger.warn(TAG, "pushOnMessage IllegalArgumentException");
                ReportHelper.reportDetail("process message exception:" + e.getClass().getName());
            } catch (JSONException e2) {
                HwsnsLogger.warn(TAG, "pushOnMessage JSONException");
                ReportHelper.reportDetail("process message JSONException:" + e2.getClass().getName());
            }
        }
    }

    /**
     * Each call deserializes a new list from settings; changes to it persist only once passed to
     * PushMessageStore.savePushMessages.
     */
    public synchronized List<PushMessage> getFriendInviteMessages() {
        return PushMessageStore.loadPushMessages("friend_invite_push_message");
    }

    /**
     * Returns right after submitting the lookup. The list is written later by a task posted to the
     * main looper, so a getFriendInviteMessages call made straight afterwards may not include this
     * push yet.
     */
    public synchronized void saveFriendInviteMessage(long notifyId, long pushMsgCreateTime) {
        TaskDispatcher.getInstance().submitWithCallback(new UserNotifyLoader(notifyId),
                new UserNotifyListener(this, notifyId, pushMsgCreateTime));
    }

    public synchronized List<PushMessage> getGroupInviteMessages() {
        return PushMessageStore.loadPushMessages("group_invite_push_message");
    }

    public NotificationTextProvider getPushTextProvider() {
        return this.listener;
    }

    public synchronized void clearFriendInviteMessages() {
        PushMessageStore.savePushMessages("friend_invite_push_message", new ArrayList());
    }
}
