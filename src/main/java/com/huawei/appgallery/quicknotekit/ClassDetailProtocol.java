/*
 * Holds one request whose only payload is a content string, exposed as a UI Protocol with a nested
 * RequestParams holder. Both the request and its content start null and are plain get/set pairs.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class ClassDetailProtocol implements Protocol {
    private Request request;

    /**
     * 获取请求
     *
     * @return 请求
     */
    public Request getRequest() {
        return request;
    }

    /**
     * 设置请求实体
     *
     * @param request 请求
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Request parameters for the protocol. The content is stored exactly as given, with no checks.
     */
    public static class Request implements Protocol.RequestParams {
        /**
         * 具体形容数据
         */
        private String content;

        /**
         * 获取具体形容信息
         *
         * @return 具体形容
         */
        public String getContent() {
            return content;
        }

        /**
         * 设置具体形容信息
         *
         * @param content 具体形容
         */
        public void setContent(String content) {
            this.content = content;
        }
    }
}
