/*
 * Declares twenty-eight action constants with no fields or behavior; their ordinals follow
 * declaration order, so inserting or reordering constants changes any ordinal-based value.
 */
package com.huawei.hms.im.util;

public enum ActionTypeEnum {
    GET_M_CODE,
    REPORT_PUSH_TOKEN,
    SET_CONNECTION_CALLBACK,
    SET_MESSAGE_CALLBACK,
    SET_CIPHER_CALLBACK,
    SET_ACCOUNT_INFO,
    LOGIN_IM,
    LOGIN_MTS,
    LOGOUT_IM,
    GET_CONN_STATUS,
    GET_CONFIG,
    INIT_CONVERSATION,
    SEND_MESSAGE,
    REJECT_MESSAGE,
    DELETE_MESSAGE,
    ENCRYPT_FILE,
    DECRYPT_FILE,
    UPLOAD_FILE,
    DOWNLOAD_FILE,
    SEND_REVOKEMSG,
    QUERY_FILE_STATUS,
    TRANSFER_FILE,
    GET_COVTERMINAL_READ,
    SET_READ_STATUES_CHG,
    SET_COVTERMINAL_READ,
    SET_COVLIST_CALLBACK,
    GET_COVLIST_FROM_SER,
    GET_CONVERSATION_MSG
}
