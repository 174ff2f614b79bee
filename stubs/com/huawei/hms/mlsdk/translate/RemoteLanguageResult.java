// Stand-in for the HMS ML translate kit's RemoteLanguageResult: one language the cloud translation service supports.
package com.huawei.hms.mlsdk.translate;

public class RemoteLanguageResult {
    private String language;

    public String getLanguage() {
        return language;
    }
}
