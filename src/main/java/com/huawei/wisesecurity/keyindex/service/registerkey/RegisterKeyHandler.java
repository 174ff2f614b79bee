package com.huawei.wisesecurity.keyindex.service.registerkey;

import com.huawei.wisesecurity.keyindex.exception.KiException;

/**
 * Steps of public key registration with the key index server; call init before any other step.
 */
public interface RegisterKeyHandler {
    /**
     * ke sdk 初始化
     *
     * @throws KiException ke sdk内部错误
     */
    void init() throws KiException;

    /**
     * 是否需要注册公钥
     *
     * @return 判断结果
     */
    boolean needRegisterPubKey();

    /**
     * 注册公钥
     *
     * @throws KiException ke sdk内部错误
     */
    void registerPubKey() throws KiException;

    /**
     * 检查localSDKCryptoVersion版本，若不一致则上报最新版本
     *
     * @throws KiException ke sdk内部错误
     */
    void checkLocalSDKCryptoVersion() throws KiException;

    /**
     * Uploads OPK and MPK data only when the key manager reports something to upload.
     */
    void checkOPKMPK() throws KiException;

    /**
     * 发送心跳请求
     *
     * @throws KiException ke sdk内部错误
     */
    void heartBeat() throws KiException;

    /**
     * 删除已使用的OTP
     *
     * @throws KiException ke sdk内部错误
     */
    void removeUsedKeys() throws KiException;
}
