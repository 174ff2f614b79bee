package com.huawei.hms.mlsdk.translate.remote;

/**
 * Provider for REST client
 *
 */
public interface RestClientProvider {

}
