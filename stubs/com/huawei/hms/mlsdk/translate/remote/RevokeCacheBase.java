// Stand-in for the HMS ML translate kit's RevokeCacheBase, the base of RevokeCache; nothing calls a member of it.
package com.huawei.hms.mlsdk.translate.remote;

public class RevokeCacheBase {
}
