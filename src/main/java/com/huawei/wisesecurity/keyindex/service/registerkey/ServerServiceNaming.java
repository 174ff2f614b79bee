/*
 * String constants naming five server-side methods: fetching the key-index config, updating the
 * SDK crypto version, registering a public key, uploading OPK/MPK and sending a heartbeat.
 */
package com.huawei.wisesecurity.keyindex.service.registerkey;

/**
 *  key index 调用服务端方法名称定义
 */
public class ServerServiceNaming {
    public static final String GET_KEY_INDEX_CONFIG = "getKeyIndexConfig";
    public static final String UPDATE_SDK_CRYPTO_VERSION = "updateSDKCryptoVersion";
    public static final String REGISTER_PUB_KEY = "registerPubKey";
    public static final String UPLOAD_OPK_MPK = "uploadOPKMPK";
    public static final String HEART_BEAT = "heartBeat";
}
