// Stand-in for the HMS ML kit's REST client provider of the vision services, for the default ML application.
package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.translate.remote.AbstractRestClientProvider;

public final class RestClientFactory extends AbstractRestClientProvider {
    private RestClientFactory(MLApplication application) {
        super(application);
    }

    public static RestClientFactory getInstance() {
        return new RestClientFactory(MLApplication.getInstance());
    }
}
