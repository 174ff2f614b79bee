package com.huawei.appgallery.quicknotekit;

public class RequestInfo extends AccountInfoBase {

    /**
     * 客户端请求号
     */
    private String requestId;

    /**
     * Every instance starts with a fresh packet id; requestId stays null until set.
     */
    public RequestInfo() {
        setName(AppContextProvider3.generateMessageId());
    }

    public void setRequestId(String sequence) {
        requestId = sequence;
    }

    public String getRequestId(){
        return this.requestId;
    }

}
