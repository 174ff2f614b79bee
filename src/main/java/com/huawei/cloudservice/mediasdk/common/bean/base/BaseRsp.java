package com.huawei.cloudservice.mediasdk.common.bean.base;

/**
 * 响应基类: the code and message of a reply; subclasses add the fields of their reply, parsed from
 * JSON by field name.
 */
public class BaseRsp implements IBaseRsp {
    /**
     * 响应码
     */
    protected int code;

    /**
     * 响应值
     */
    private String message;

    /**
     * 响应时间, stamped when the object is built on this device.
     */
    private long rspTime = System.currentTimeMillis();

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getRspTime() {
        return rspTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
