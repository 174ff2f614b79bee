// Stand-in for the HMS ML translate kit's REST client provider of the default ML application, under the name RemoteServiceFactory the translator code gives it.
package com.huawei.hms.mlsdk.translate.remote;

import com.huawei.hms.mlsdk.common.MLApplication;

public final class RemoteServiceFactory extends AbstractRestClientProvider {
    private RemoteServiceFactory(MLApplication application) {
        super(application);
    }

    public static RemoteServiceFactory getInstance() {
        return new RemoteServiceFactory(MLApplication.getInstance());
    }

    public RestClient forBaseUrl(String baseUrl) {
        return createRestClient(baseUrl);
    }
}
