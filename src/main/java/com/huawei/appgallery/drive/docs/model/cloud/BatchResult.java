/*
 * Collects the outcome of a batch cloud operation as row maps and error entries. Both start as
 * empty mutable lists, and the getters return those live lists, so anything a caller adds lands in
 * this object.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 云空间批量操作消息对象
public class BatchResult {
    private List<Map<String, Object>> rows = new ArrayList<>();

    private List<ErrorMessage> errors = new ArrayList<>();

    public List<ErrorMessage> getErrors() {
        return this.errors;
    }

    public List<Map<String, Object>> getRows() {
        return this.rows;
    }

    // 云空间批量操作错误信息封装
    public static class ErrorMessage {
        private String name;

        private int errCode;

        private String errMsg;

        @Override
        public String toString() {
            // For example, it renders as ErrMsg{name='a.txt', errCode=5, errMsg='x'}, and a null
            // name or message prints as the text null.
            return "ErrMsg{name='" + name + "', errCode=" + errCode + ", errMsg='" + errMsg + "'}";
        }
    }
}
