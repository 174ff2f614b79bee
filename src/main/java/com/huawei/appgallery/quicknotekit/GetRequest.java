package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * 类型为 get 的请求消息。
 * <P>
 */
public final class GetRequest extends AccountInfoBase {

    /**
     * 请求类型。
     */
    public static final String LABEL = "get";

    private String url2;

    /**
     * 初始化请求。
     */
    public GetRequest() {
        // Every instance is typed "get" at construction.
        setType(LABEL);
    }

    /**
     * 构建基础请求消息。
     *
     * @param data 请求数据
     * @return message
     */
    public static GetRequest create(AccountSnapshot data) {
        GetRequest message = new GetRequest();
        // from is built from the session token and device id of data.
        message.setAuthor(JIDUtils.buildFullJid(data.getSessionToken(),
                                                  data.getDeviceId()));
        // Any packet id already set is kept. An empty one takes a fresh message id.
        if (TextUtils.isEmpty(message.getName())) {
            message.setName(AppContextProvider3.generateMessageId());
        }
        return message;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl2() {
        return url2;
    }
}
