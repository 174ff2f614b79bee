// Stand-in for the HMS push/AAID SDK's ErrorEnum: the push error codes and their messages.
package com.huawei.hms.aaid.constant;

import com.huawei.hms.common.ApiException;

public enum ErrorEnum {
    SUCCESS("success"),
    ERROR_NO_NETWORK("no network"),
    ERROR_PUSH_SERVER("push server error"),
    ERROR_NO_TOKEN("no token"),
    ERROR_NO_RIGHT("no right"),
    ERROR_TOKEN_DECRYPT("token decrypt error"),
    ERROR_INVALID_PARAMETERS("invalid parameters"),
    ERROR_NOT_ALLOW_CROSS_APPLY("cross application is not allowed"),
    ERROR_MULTISENDER_NO_RIGHT("multi-sender has no right"),
    ERROR_INTERNAL_ERROR("internal error"),
    ERROR_STORAGE_LOCATION_EMPTY("storage location is empty"),
    ERROR_FETCH_DOMAIN_FAILED("fetch domain failed"),
    ERROR_BUILD_CONTENT_ERROR("build content error"),
    ERROR_GET_3RD_PARTY_TOKEN_FAILED("get third-party token failed"),
    ERROR_DELETE_3RD_PARTY_TOKEN_FAILED("delete third-party token failed");

    private final String message;

    ErrorEnum(String message) {
        this.message = message;
    }

    /** The code callers see: 0 for success, then one number per error. */
    public int getExternalCode() {
        return ordinal();
    }

    public String getMessage() {
        return message;
    }

    public ApiException toApiException() {
        return new ApiException(getExternalCode(), message);
    }
}
