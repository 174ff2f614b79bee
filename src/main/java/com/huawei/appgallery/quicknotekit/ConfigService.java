package com.huawei.appgallery.quicknotekit;

/**
 * The API of the "ConfigService" module: the configuration the server keeps for the signed-in
 * user, as key/value strings.
 */
public interface ConfigService {
    /**
     * The configuration, from the cache when it is still fresh.
     */
    Task<StringLookup> fetchUserConfig();

    /**
     * The configuration; with forceRefresh it is always asked from the server.
     */
    Task<StringLookup> fetchUserConfig(boolean forceRefresh);
}
