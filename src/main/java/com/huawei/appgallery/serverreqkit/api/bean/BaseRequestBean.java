package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.quicknotekit.DefaultServiceTypeProvider;

/**
 * A store request with the common parameters every request carries: the process start id
 * (apsid), the service type, the sign issued by the startup call, a time stamp and the locale.
 * Fields ending in "_" are sent; the others steer how the request is sent.
 */
public class BaseRequestBean extends RequestBean {
    /**
     * 1 for pad, 0 for phone; set once when the application starts.
     */
    private static int devType = 0;

    /**
     * The process start time in milliseconds, sent with every request.
     */
    private static long apsid_;

    private int serviceType_ = DefaultServiceTypeProvider.getDefaultServiceType();

    private String sign_;

    private String ts_;

    private String locale_;

    private boolean serial = false;

    private boolean needSign = true;

    private boolean blockIfProtocolNotAgreed = false;

    /**
     * Servers other than store and uc are reached at the api path set here: the app's servers all
     * serve "clientApi" (the classroom's report and teacher-application addresses append it to the
     * "server.des" base too). A request for another path sets its own.
     */
    public BaseRequestBean() {
        setStoreApi("clientApi");
    }

    public static void setApsid_(long apsid) {
        apsid_ = apsid;
    }

    public static int getDevType() {
        return devType;
    }

    public static void setDevType(int type) {
        devType = type;
    }

    public int getServiceType_() {
        return serviceType_;
    }

    public void setServiceType_(int serviceType) {
        this.serviceType_ = serviceType;
    }

    public String getSign_() {
        return sign_;
    }

    public void setSign_(String sign) {
        this.sign_ = sign;
    }

    public void setSign(String sign) {
        setSign_(sign);
    }

    public void setTs_(String ts) {
        this.ts_ = ts;
    }

    public String getLocale_() {
        return locale_;
    }

    public void setLocale_(String locale) {
        this.locale_ = locale;
    }

    public boolean isSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    /**
     * Whether a sign or hcrId error in the reply makes the client call the startup request again
     * for a new sign before retrying.
     */
    public boolean isNeedRecallFront() {
        return true;
    }

    public boolean isBlockIfProtocolNotAgreed() {
        return blockIfProtocolNotAgreed;
    }

    public void setBlockIfProtocolNotAgreed(boolean blockIfProtocolNotAgreed) {
        this.blockIfProtocolNotAgreed = blockIfProtocolNotAgreed;
    }
}
