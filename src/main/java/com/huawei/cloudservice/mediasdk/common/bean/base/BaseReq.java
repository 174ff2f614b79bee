package com.huawei.cloudservice.mediasdk.common.bean.base;

/**
 * 请求基类
 */
public abstract class BaseReq {
    /**
     * 获取服务地址Path
     *
     * @return 服务地址Path
     */
    public String getServerUri() {
        // Subclasses override these; the base returns empty strings rather than null, so callers
        // need no null check.
        return "";
    }

    /**
     * Tag
     *
     * @return Tag
     */
    public String getRealM() {
        return "";
    }

    /**
     * 回调的ServerSig
     *
     * @return 回调的ServerSig
     */
    public String getServerSig() {
        return "";
    }
}
