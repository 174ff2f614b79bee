/*
 * Defines string constants naming the key-index service operations: key registration, group key
 * generation, re-encryption and wrapping, message encryption and decryption, and SDK
 * initialisation.
 */
package com.huawei.wisesecurity.keyindex.service;

/**
 * service naming
 */
public class ServiceNaming {
    public static final String REGISTER_PUB_KEY = "registerPubKey";

    public static final String GENERATE_GROUP_KEY = "generateGroupKey";

    public static final String RE_ENCRYPT_GROUP_KEY = "reEncryptGroupKey";

    public static final String ENCRYPT_MESSAGE = "encryptMessage";

    public static final String DECRYPT_MESSAGE = "decryptMessage";

    public static final String INIT_KEYINDEX_SDK = "initKeyIndexSdk";

    public static final String WRAP_GROUP_KEY = "wrapGroupKey";
}
