// Stand-in for the HMS ML translate kit's RemoteTranslateResult: one translated text of the cloud translation reply.
package com.huawei.hms.mlsdk.translate.cloud.bo;

public class RemoteTranslateResult {
    private String translated;

    private String srcLangCode;

    private String targetLangCode;

    public String getTranslated() {
        return translated;
    }

    public String getSrcLangCode() {
        return srcLangCode;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }
}
