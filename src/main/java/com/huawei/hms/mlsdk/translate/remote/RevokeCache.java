/*
 * Adds no members and behaves exactly as RevokeCacheBase.
 */
package com.huawei.hms.mlsdk.translate.remote;

public class RevokeCache extends RevokeCacheBase {
}
