/*
 * Turns transport and server error codes into string resource ids for user-facing messages. A
 * static table is filled once, when the class loads, using the string callback taken from
 * CallbackRegistry at that moment, so that callback must be registered before this class is first
 * touched. getErrResId first checks a few codes that get no message, then tries the responseCode,
 * then the resultCode_, and finally falls back to a caller default or the generic server-failed
 * text.
 */
package com.huawei.sns.util.protocol.snskit.bean;

import android.util.SparseIntArray;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

/**
 * class for server code util
 */
public class SNSHttpCode {
    /**
     * default value resourceid, that means no error resid
     */
    public static final int DEFAULT_RESOURCE_ID = -1;
    /**
     * Also the initial responseCode of ResponseBean, so a bean that never received a response maps
     * to the cannot-connect message.
     */
    public static final int ERROR = 86001;
    public static final int NETWORK_ERROR = 86004;
    public static final int JSON_ERROR = 86005;
    public static final int CLIENT_PROTOCOL_ERROR = 86007;
    public static final int IO_ERROR = 86008;
    public static final int HTTP_CODE = 86014;
    public static final int REQ_PARAM_ERROR = 86009;
    /**
     * ResponseBean.ok needs both responseCode and resultCode_ to equal zero, which is this value.
     */
    public static final int OK = 0;
    public static final int NOT_IN_SERVICE = 86011;
    public static final int CLIENT_ERROR = 86012;
    public static final int CLIENT_CANCEL = 86013;
    /**
     * Keys are error codes from either source; values are string resource ids, read with
     * DEFAULT_RESOURCE_ID as the missing-key result.
     */
    private static final SparseIntArray ERROR_RESOURCE = new SparseIntArray();

    /**
     * Captured once at class loading and reused by getErrResId; a callback registered later is not
     * picked up.
     */
    private static UIStringCallBack uiStringCallBack = CallbackRegistry.getInstance().getStringCallback();
    static {
        ERROR_RESOURCE.put(ERROR, uiStringCallBack.getStringId(StringEnum.sns_cannot_conn_service));
        ERROR_RESOURCE.put(NETWORK_ERROR, uiStringCallBack.getStringId(StringEnum.sns_no_network));

        ERROR_RESOURCE.put(JSON_ERROR, uiStringCallBack.getStringId(StringEnum.sns_server_failed));
        ERROR_RESOURCE.put(CLIENT_PROTOCOL_ERROR, uiStringCallBack.getStringId(StringEnum.sns_server_failed));
        ERROR_RESOURCE.put(IO_ERROR, uiStringCallBack.getStringId(StringEnum.sns_server_busy));
        ERROR_RESOURCE.put(REQ_PARAM_ERROR, uiStringCallBack.getStringId(StringEnum.sns_server_failed));
        // 1002
        ERROR_RESOURCE.put(1002, uiStringCallBack.getStringId(StringEnum.sns_server_failed));
        // 1004
        ERROR_RESOURCE.put(1004, uiStringCallBack.getStringId(StringEnum.sns_no_authority));
        // 1008
        ERROR_RESOURCE.put(1008, uiStringCallBack.getStringId(StringEnum.sns_group_not_exist));
        // 1009
        ERROR_RESOURCE.put(1009, uiStringCallBack.getStringId(StringEnum.sns_alread_group_member));
        // 1010
        ERROR_RESOURCE.put(1010, uiStringCallBack.getStringId(StringEnum.sns_not_group_member));
        // 1012
        ERROR_RESOURCE.put(1012, uiStringCallBack.getStringId(StringEnum.sns_two_dim_code_error));
        // 1017
        ERROR_RESOURCE.put(1017, uiStringCallBack.getStringId(StringEnum.sns_server_failed));
        // 86011
        ERROR_RESOURCE.put(NOT_IN_SERVICE, uiStringCallBack.getStringId(StringEnum.sns_not_in_service));
        // 86012
        ERROR_RESOURCE.put(CLIENT_ERROR, uiStringCallBack.getStringId(StringEnum.sns_server_busy));
        // 1003
        ERROR_RESOURCE.put(1003, uiStringCallBack.getStringId(StringEnum.sns_server_busy));
        // 1005
        ERROR_RESOURCE.put(1005, uiStringCallBack.getStringId(StringEnum.sns_user_not_exist));

        // invite overdue
        ERROR_RESOURCE.put(1014, uiStringCallBack.getStringId(StringEnum.sns_invite_overdue));

        ERROR_RESOURCE.put(1013, uiStringCallBack.getStringId(StringEnum.sns_invite_overdue));

        // add friend exceed
        ERROR_RESOURCE.put(1025, uiStringCallBack.getStringId(StringEnum.sns_add_friend_more_req));

        ERROR_RESOURCE.put(1001, uiStringCallBack.getStringId(StringEnum.sns_server_busy));
        // send msg contains sensitive words
        ERROR_RESOURCE.put(1026, uiStringCallBack.getStringId(StringEnum.sns_cannot_contains_sensitive_word));
        // the assist does not exist
        ERROR_RESOURCE.put(1023, uiStringCallBack.getStringId(StringEnum.sns_assist_not_exist));
        // the qrcode does not support
        ERROR_RESOURCE.put(1032, uiStringCallBack.getStringId(StringEnum.sns_qrcode_not_support));
        ERROR_RESOURCE.put(1001, uiStringCallBack.getStringId(StringEnum.sns_server_busy));
    }

    /**
     * Uses DEFAULT_RESOURCE_ID as the default, so an unmapped pair falls back to the generic
     * server-failed string.
     */
    public static int getErrResId(int responseCode, int resultCode_) {
        return getErrResId(responseCode, resultCode_, DEFAULT_RESOURCE_ID);
    }

    public static int getErrResId(int responseCode, int resultCode_, int defaultId) {
        HwsnsLogger.info("SNSHttpCode", "getErrResId, responseCode=" + responseCode + ", resultCode=" + resultCode_);
        // These cases return -1, meaning no message, before any table lookup: responseCode 1004 or
        // 1039, or responseCode 0 with resultCode_ 1002. So (1004, 0) gives -1, while (0, 1004)
        // gives the no-authority string.
        if (responseCode == 1004 || responseCode == 1039 || (responseCode == 0 && resultCode_ == 1002)) {
            return DEFAULT_RESOURCE_ID;
        }
        // The responseCode wins over resultCode_: (86004, 1005) gives the no-network string. Only
        // when the responseCode is unmapped, as with 0, is resultCode_ 1005 used, giving the
        // user-not-exist string.
        int errResId = ERROR_RESOURCE.get(responseCode, DEFAULT_RESOURCE_ID);
        if (errResId == DEFAULT_RESOURCE_ID) {
            errResId = ERROR_RESOURCE.get(resultCode_, DEFAULT_RESOURCE_ID);
        }

        // A caller-supplied defaultId replaces a missed lookup. With -1 as the default, the
        // generic server-failed string is used instead, so a lookup miss never returns -1.
        if (errResId == DEFAULT_RESOURCE_ID && defaultId == DEFAULT_RESOURCE_ID) {
            errResId = uiStringCallBack.getStringId(StringEnum.sns_server_failed);
        } else if (errResId == DEFAULT_RESOURCE_ID) {
            errResId = defaultId;
        }

        return errResId;
    }
}
