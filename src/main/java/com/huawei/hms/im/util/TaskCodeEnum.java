/*
 * Task result codes, each with a reason text. OK reports 0, ERROR reports -1, and every other
 * constant reports ERROR_BASE plus its ordinal minus one, so codes depend on declaration order:
 * inserting or moving a constant shifts every code after it.
 */
package com.huawei.hms.im.util;

public enum TaskCodeEnum {
    OK("") {
        @Override
        public int getCode() {
            return ordinal();
        }
    },

    ERROR("") {
        @Override
        public int getCode() {
            return -1;
        }
    },
    HWID_UNLOGIN("hwid is not login. "),
    INVALID_PARAM("invalid param. "),
    FAILED_MODULE_NOT_REGISTER("module not register to server"),
    INVALID_CONNECTION_CALLBACK("not set connection callback"),
    INVALID_MESSAGE_CALLBACK("not set message callback"),
    SQL_EXCEPTION("SQL execute exception. "),
    IMSDK_OFFLINE("imsdk offline. "),
    NETWORK_ERROR("network not connection"),
    HTTP_REQUEST_ERROR("http response code failed"),
    FILE_URI_UN_VALID("file uri unValid"),
    LOGIN_MTS_ERROR("login MTS failed"),
    FILE_TYPE_UNSUPPORTED("unsupported file type"),
    SERVER_CHECK_PARAM_INVALID("server check param invalid"),
    CANNOT_EXCEED_10("The number of records cannot exceed 10");

    public static final int ERROR_BASE = 907134000;
    private final String reason;
    private int code;

    TaskCodeEnum(String reason) {
        this.reason = reason;
    }

    /**
     * For example, HWID_UNLOGIN, ordinal 2, gives 907134001, and CANNOT_EXCEED_10, ordinal 15,
     * gives 907134014.
     */
    public int getCode() {
        return ERROR_BASE + ordinal() - 1;
    }

    public String getReason() {
        return reason;
    }
}
