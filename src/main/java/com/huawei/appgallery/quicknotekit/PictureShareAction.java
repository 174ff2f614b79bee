/*
 * Handles an incoming share Intent and forwards it to a share module via JumpDispatcher. The data
 * string comes from the stream URIs: several URIs are joined with ';', a single URI is used as is,
 * and it is empty otherwise. Every non-null extra is copied into a JSON object after some quote
 * characters are escaped. The route string carries the JSON, URL and MIME type and action; plain
 * text goes through the activity-bound UI route, and every other type, including null, goes
 * through the api route. The host is finished only after a successful dispatch. The required
 * permission is external storage write.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.util.CollectionUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片分享功能
 */
public class PictureShareAction extends ExternalAction {
    private static final String TAG = "PictureShareAction";
    private static final String TEXT_SHARE_TYPE = "text/plain";

    /**
     * Used only for text/plain shares, with the host activity passed along. Other types use the
     * api route below without an activity.
     */
    private static final String MODULE_SNS_TEXT_EXTRAS = "ui://ModuleSNS/ShareContent?extras=";
    private static final String MODULE_SNS_IMAGE_EXTRAS = "api://ModuleSNS/IShareContent/shareContent?extras=";
    private static final String MODULE_SNS_URI = "&url=";
    private static final String MODULE_SNS_TYPE = "&type=";
    private static final String MODULE_SNS_ACTION = "&action=";

    public PictureShareAction(ExternalActionRegistry.ActionHost callback) {
        super(callback);
        AppStoreLogger.debug(TAG, "PictureShareAction");
    }

    @Override
    public String getPermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public void onAction() {
        AppStoreLogger.debug(TAG, "onAction");
        // Stays empty when no URI is found or the action is not a send action. A share is still
        // dispatched in that case, with an empty url.
        String data = "";
        if (callback == null) {
            AppStoreLogger.warn(TAG, "callBack is null");
            return;
        }
        Intent intent = callback.getIntent();
        if (intent == null) {
            AppStoreLogger.warn(TAG, "intent is null");
            return;
        }

        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (!CollectionUtils.isEmpty(uris)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Each URI is followed by a separator. For example, two URIs a and b give "a;b;",
                // with a trailing ';'.
                for (Uri uri : uris) {
                    stringBuilder.append(uri.toString());
                    stringBuilder.append(";");
                }
                data = stringBuilder.toString();
            }

        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                data = uri.toString();
            } else {
                AppStoreLogger.warn(TAG, "uri is null");
            }
        } else {
            String action = "The action is:" + intent.getAction();
            AppStoreLogger.warn(TAG, action);
        }

        Bundle bundle = intent.getExtras();
        JSONObject extras = new JSONObject();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                try {
                    // Null values are skipped. Other values are stored via toString, so non-string
                    // extras become their text form.
                    if (bundle.get(key) != null) {
                        extras.put(key, handleSpecialCharacters(bundle.get(key).toString()));
                    }
                } catch (JSONException e) {
                    // A failing key is only logged, and the remaining keys are still copied.
                    AppStoreLogger.warn(TAG, "JSONException");
                }
            }
        }

        String action = intent.getAction();
        String type = intent.getType();
        AppStoreLogger.debug(TAG, "action: " + action + "; type: " + type + "; url: " + data + "; extras: " + extras);
        shareToSns(type, extras, data, action);
    }

    //处理分享图的文字里面包含的特殊符号
    private String handleSpecialCharacters(String extra) {
        // The ASCII apostrophe becomes a backslash plus U+2018, and both curly double quotes
        // become a backslash plus a straight quote. For example, “hi” becomes \"hi\".
        extra = SafeString.replace(extra, "'", "\\\u2018");
        extra = SafeString.replace(extra, "\u201c", "\\\"");
        return SafeString.replace(extra, "\u201d", "\\\"");
    }

    /**
     * Extras are JSON-escaped and then URL-encoded, and the url is URL-encoded. Type and action
     * are appended raw, so a null type appears as the text null.
     */
    private void shareToSns(String type, JSONObject extras, String uri, String action) {
        try {
            if (TEXT_SHARE_TYPE.equals(type)) {
                JumpDispatcher.getInstance().dispatch(callback.getActivity(),
                        MODULE_SNS_TEXT_EXTRAS + URLEncoder.encode(StringEscapeUtils.escapeJson(extras.toString()),
                                "UTF-8") + MODULE_SNS_URI + URLEncoder.encode(uri, "UTF-8") + MODULE_SNS_TYPE + type
                                + MODULE_SNS_ACTION + action);
            } else {
                JumpDispatcher.getInstance().dispatch(MODULE_SNS_IMAGE_EXTRAS
                        + URLEncoder.encode(StringEscapeUtils.escapeJson(extras.toString()),
                        "UTF-8") + MODULE_SNS_URI + URLEncoder.encode(uri, "UTF-8") + MODULE_SNS_TYPE + type
                        + MODULE_SNS_ACTION + action);
            }
            // Reached only if both encodings succeed. On an encoding exception the host stays open
            // and only an error is logged.
            callback.finish();
        } catch (UnsupportedEncodingException e) {
            AppStoreLogger.error(TAG, "startActivity error");
        }
    }


}
