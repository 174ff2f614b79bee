/*
 * Parses the push payload for its uid, then refetches the block list and notifies user observers
 * on success. parse must run before handle, since handle relies on the base class having read the
 * message.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Bundle;

import com.huawei.sns.logic.push.PushObserverManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the push telling that the block list changed on the server: the list is fetched again
 * and the user screens refresh once it is stored.
 */
public class BlackListMsgAdapter extends BaseMsgAdapter {
    private static final String TAG = "BlackListMsgAdapter";

    public BlackListMsgAdapter(String message) {
        super(message);
    }

    @Override
    public void parse() {
        super.parse();
        try {
            // content is filled in by super.parse. With no BlackListNotify object pushUid keeps
            // its earlier value; with one but no pushUID key, optLong sets it to 0.
            JSONObject object = new JSONObject(content).optJSONObject("BlackListNotify");
            if (object != null) {
                pushUid = object.optLong("pushUID");
            }
        } catch (JSONException e) {
            // Only malformed JSON lands here; the class name of the exception is reported and
            // handle still runs later.
            HwsnsLogger.warn(TAG, "parse exception.");
            ReportHelper.reportDetail("parse BlackListNotify exception:" + e.getClass().getName());
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        // Observers are notified only in onSuccess. A failed fetch is just logged, so the screens
        // keep showing the previous list.
        new BlockListFetchTask().executeWhenLoggedIn(new BlacklistBaseTask.TaskCallback() {
            @Override
            public void onError(Bundle bundle) {
                HwsnsLogger.warn(TAG, "fetch block list failed.");
            }

            @Override
            public void onSuccess(Bundle bundle) {
                PushObserverManager.getInstance().notifyUserObservers();
            }
        }, null, 0);
    }
}
