// Stand-in for the HMS ML kit's document Language: a language found in a cloud OCR reply.
package com.huawei.hms.mlsdk.document.internal.client.bo;

public class Language {
    private String language;

    public String getLanguage() {
        return language;
    }
}
