package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.bean.base.IBaseRsp;

import java.util.Objects;

/**
 * The reply of a conference control request: code 0 means success, message tells why not.
 * Subclasses add the fields of their reply; replies are parsed from JSON by field name.
 */
public class BaseCtrlRsp implements IBaseRsp {
    private int code;

    private String message;

    private long rspTime = System.currentTimeMillis();

    public BaseCtrlRsp() {
    }

    public BaseCtrlRsp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public long getRspTime() {
        return rspTime;
    }

    /**
     * The value's text with every line after the first indented four spaces, for toString.
     */
    protected String toIndentedString(Object value) {
        if (value == null) {
            return "null";
        }
        return value.toString().replace(System.getProperty("line.separator"),
                System.getProperty("line.separator") + "    ");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseCtrlRsp other = (BaseCtrlRsp) obj;
        return code == other.code && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, message);
    }

    @Override
    public String toString() {
        return "class BaseCtrlRsp {" + System.getProperty("line.separator")
                + "    code: " + toIndentedString(code) + System.getProperty("line.separator")
                + "    message: " + toIndentedString(message) + System.getProperty("line.separator") + "}";
    }
}
