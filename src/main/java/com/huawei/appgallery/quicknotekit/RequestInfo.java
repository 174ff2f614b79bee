package com.huawei.appgallery.quicknotekit;

public class RequestInfo extends AccountInfoBase {

    /**
     * 客户端请求号
     */
    private String requestId;

    /**
     * Every instance starts from DefaultProvider's default; requestId stays null until set.
     */
    public RequestInfo() {
        setDefault(DefaultProvider.getDefault());
    }

    public void setRequestId(String sequence) {
        requestId = sequence;
    }

    public String getRequestId(){
        return this.requestId;
    }

}
