/*
 * Holds the parameters of one share request and acts on them as the ShareResultListener that
 * ShareContentImpl hands to ShareTask. isActive builds an intent from the stored fields, with
 * extras copied from JSON and URLs under "share_url". It starts TransmitActivity from the current
 * activity or, when there is none, from the application context. stop instead routes the current
 * activity to the "market.activity" route and finishes it. Both methods find the current activity
 * through ShareTask.findCurrentActivity.
 */
package com.huawei.sns.welink.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ShareTask;
import com.huawei.appgallery.quicknotekit.SnsAnim;
import com.huawei.appgallery.quicknotekit.ShareResultListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share content task
 */
public class ShareContentCallback implements ShareResultListener {
    private static final String TAG = "ShareContentCallback";
    private String action;
    private String url;
    private String type;
    private String extras;
    /**
     * Result code of filterFiles in ShareContentImpl, 0 when no file failed, forwarded to
     * TransmitActivity as the exit_error extra.
     */
    private int exitError;
    public ShareContentCallback(String action, String url, String type, String extras, int exitError) {
        this.action = action;
        this.url = url;
        this.type = type;
        this.extras = extras;
        this.exitError = exitError;
    }

    private void parseExtras(String extrasStr, Bundle bundle) {
        // Empty extras add nothing, and unlike ShareContentActivity no storage-permission flag is
        // added here in any case.
        if (TextUtils.isEmpty(extrasStr)) {
            HwsnsLogger.info(TAG, "parseExtras with empty string");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extrasStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "parseExtras with wrong json");
        } catch (Throwable e) {
            HwsnsLogger.error(TAG, "parseExtras exception");
        }
    }

    private void parseShareUrls(String shareUrls, Bundle bundle) {
        if (TextUtils.isEmpty(shareUrls)) {
            return;
        }
        // ShareContentImpl ends each valid multi-share URI with ";", and split drops the trailing
        // empty entry. "file:/a;file:/b;" gives two URIs stored as a list, while "file:/a;" gives
        // one stored as a single Parcelable.
        String[] urlArray = shareUrls.split(";");
        int length = urlArray.length;
        if (length == 1) {
            bundle.putParcelable("share_url", Uri.parse(urlArray[0]));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String url : urlArray) {
                uris.add(Uri.parse(url));
            }
            bundle.putParcelableArrayList("share_url", uris);
        }
    }

    public static Activity getCurrentActivity() {
        return ShareTask.findCurrentActivity();
    }

    private Intent buildIntent() {
        Intent intent = new Intent();
        // A null intent makes isActive return false without starting anything.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(type)) {
            HwsnsLogger.warn(TAG, "Protocol parameter error.");
            return null;
        }
        intent.setType(type);
        Bundle bundle = new Bundle();
        bundle.putString("from_action", action);
        bundle.putInt("exit_error", exitError);
        // Extras are copied after from_action and exit_error, so a JSON key with either name
        // replaces that value with a string.
        parseExtras(extras, bundle);
        parseShareUrls(url, bundle);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void stop() {
        Activity activity = ShareContentCallback.getCurrentActivity();
        if (activity == null) {
            HwsnsLogger.info(TAG, "backToHomeActivity, currentActivity is null.");
            return;
        }
        try {
            // When the throttle check reports true for 800 ms, the method returns without
            // launching anything or finishing the activity.
            if (TimeFormatUtils.isThrottled(800L)) {
                return;
            }
            ProtocolRoute protocolRoute = new ProtocolRoute("market.activity", null);
            protocolRoute.createIntent(activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = protocolRoute.createIntent(activity).getExtras();
            // The extras read back from the route's intent get backToHomeActivityFlag set to false
            // and are attached again under the "bundle" key before launch.
            bundle.putBoolean("backToHomeActivityFlag", false);
            protocolRoute.getIntent().putExtra("bundle", bundle);
            activity.overridePendingTransition(SnsAnim.sns_push_left_in, SnsAnim.sns_push_left_out);
            Launcher.getInstance().launch(activity, protocolRoute);
            activity.finish();
        } catch (IllegalArgumentException noActivityException) {
            HwsnsLogger.info(TAG, "backToHomeActivity, activity not found.");
            activity.finish();
        }
    }

    @Override
    public boolean isActive() {
        // This call does more than report state: it builds the intent and starts TransmitActivity,
        // returning true only after the start request has been issued.
        Intent intent = buildIntent();
        if (intent == null) {
            return false;
        }
        Context context = ShareContentCallback.getCurrentActivity();
        Context appContext = AppContext2.getAppContext();
        if (context != null) {
            HwsnsLogger.info(TAG, "currentActivity is not null");
        } else {
            context = appContext;
        }
        if (context != null) {
            HwsnsLogger.info(TAG, "context is not null");
            intent.setClass(context, TransmitActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context
            // rather than an activity; CLEAR_TOP removes activities above an existing
            // TransmitActivity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentUtils.safeStartActivity(context, intent);
            return true;
        }
        // Reached only when there is neither a current activity nor an application context.
        return false;
    }
}
