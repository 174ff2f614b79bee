package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.support.log.HMSLog;

/**
 * Tells the app the result of a proxy token request: the push event goes to the app's own
 * push service (the one that handles "com.huawei.push.action.MESSAGING_EVENT"), as a new token
 * on SUCCESS, else as a token error with the error's code and message. The subject id travels
 * with it ("subjectId"; none for the app itself).
 */
public final class TokenResultNotifier {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    public static final String EXTRA_MESSAGE_TYPE = "message_type";

    public static final String TYPE_NEW_TOKEN = "new_token";

    public static final String TYPE_TOKEN_ERROR = "token_error";

    public static final String EXTRA_TOKEN = "device_token";

    public static final String EXTRA_SUBJECT_ID = "subjectId";

    public static final String EXTRA_ERROR_CODE = "error";

    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private static final String TAG = "TokenResultNotifier";

    private TokenResultNotifier() {
    }

    public static void notifyResult(Context context, String token, String subjectId, ErrorEnum result) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT);
        intent.setPackage(context.getPackageName());
        if (!TextUtils.isEmpty(subjectId) && !TextUtils.equals(subjectId, context.getPackageName())) {
            intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        }
        if (result == ErrorEnum.SUCCESS) {
            intent.putExtra(EXTRA_MESSAGE_TYPE, TYPE_NEW_TOKEN);
            intent.putExtra(EXTRA_TOKEN, token);
        } else {
            intent.putExtra(EXTRA_MESSAGE_TYPE, TYPE_TOKEN_ERROR);
            intent.putExtra(EXTRA_ERROR_CODE, result.getExternalCode());
            intent.putExtra(EXTRA_ERROR_MESSAGE, result.getMessage());
        }
        try {
            if (context.startService(intent) == null) {
                HMSLog.e(TAG, "The app has no push service, result " + result.getExternalCode() + " dropped.");
            }
        } catch (RuntimeException e) {
            HMSLog.e(TAG, "Notify token result failed: " + e.getClass().getSimpleName());
        }
    }
}
