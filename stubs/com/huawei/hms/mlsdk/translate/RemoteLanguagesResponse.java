// Stand-in for the HMS ML translate kit's RemoteLanguagesResponse: the cloud translation service's reply listing the languages it supports.
package com.huawei.hms.mlsdk.translate;

import java.util.List;

public class RemoteLanguagesResponse {
    private String retCode;

    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The reply's data: the supported languages.
     */
    public static class DataBean {
        private List<RemoteLanguageResult> languages;

        public List<RemoteLanguageResult> getLanguages() {
            return languages;
        }
    }
}
