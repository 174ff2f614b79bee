package com.huawei.appgallery.quicknotekit;

public class CipherMsgData extends ImRequest {
    private com.huawei.hms.imsnssdk.api.message.CipherMessageProvider message;

    /**
     * <p> Obtains the content returned by a message.
     *
     * @return Message content returned.
     */
    public com.huawei.hms.imsnssdk.api.message.CipherMessageProvider getMessage() {
        return message;
    }

    //禁止new
    protected CipherMsgData() {
        // Protected: only this package and subclasses may construct it. All three superclass
        // arguments are null.
        super(null, null, null);
    }
}
