// Stand-in for the HMS ML translate kit's RemoteTranslatedResultData: the result block of the cloud translation reply.
package com.huawei.hms.mlsdk.translate.cloud.bo;

import java.util.List;

public class RemoteTranslatedResultData {
    private List<RemoteTranslateResult> results;

    public List<RemoteTranslateResult> getResults() {
        return results;
    }
}
