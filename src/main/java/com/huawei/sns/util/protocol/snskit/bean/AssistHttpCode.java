/*
 * Maps assistant server error codes to UI string resource ids. A static table is filled once, when
 * the class loads, from the string callback registered at that moment. A lookup tries the error
 * code first, then the sub-error code, and finally falls back to the parent SNSHttpCode mapping
 * with the caller's default.
 */
package com.huawei.sns.util.protocol.snskit.bean;

import android.util.SparseIntArray;

import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

public class AssistHttpCode extends SNSHttpCode {
    /**
     * 内容解析失败
     */
    public final static int ASSISTANT_XML_CONTENT_INVALID = 9600001;
    /**
     * Keys are server codes and values are string resource ids; -1 is passed as the default to
     * mark a missing key.
     */
    private static final SparseIntArray ASSIST_ERROR_RESOURCE;
    /**
     * Read during class initialization, so the string callback must be registered before
     * AssistHttpCode is first used.
     */
    private static final UIStringCallBack UI_STRING_CALL_BACK
            = CallbackRegistry.getInstance().getStringCallback();

    static {
        ASSIST_ERROR_RESOURCE = new SparseIntArray();
        ASSIST_ERROR_RESOURCE.put(1001, UI_STRING_CALL_BACK.getStringId(StringEnum.sns_server_busy));
        ASSIST_ERROR_RESOURCE.put(1002, UI_STRING_CALL_BACK.getStringId(StringEnum.sns_server_failed));
        ASSIST_ERROR_RESOURCE.put(1004, UI_STRING_CALL_BACK.getStringId(StringEnum.sns_assist_not_exist));
        ASSIST_ERROR_RESOURCE.put(1005, UI_STRING_CALL_BACK.getStringId(StringEnum.sns_server_busy));
        ASSIST_ERROR_RESOURCE.put(1006, UI_STRING_CALL_BACK.getStringId(StringEnum.sns_complain_limited));
    }

    /**
     * Uses -1 as the default, which the parent mapping receives if neither code is in the table.
     */
    public static int getAssistErrResId(int errorCode, int subErrorCode) {
        return getAssistErrResId(errorCode, subErrorCode, -1);
    }

    public static int getAssistErrResId(int errorCode, int subErrorCode, int defaultResId) {
        // Error 0 with sub-code 1002 gives -1 at once. It skips both the table, which does map
        // 1002, and the parent fallback.
        if (errorCode == 0 && subErrorCode == 1002) {
            return -1;
        }

        // For error 500 with sub-code 1006, this lookup misses, and the sub-code lookup returns
        // the complaint-limit string id.
        int resId = ASSIST_ERROR_RESOURCE.get(errorCode, -1);
        if (resId == -1) {
            resId = ASSIST_ERROR_RESOURCE.get(subErrorCode, -1);
        }

        if (resId == -1) {
            resId = SNSHttpCode.getErrResId(errorCode, subErrorCode, defaultResId);
        }
        return resId;
    }
}
