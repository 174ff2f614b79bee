package com.huawei.wisesecurity.keyindex.service;

import com.huawei.wisesecurity.keyindex.entity.req.DecryptDataReq;
import com.huawei.wisesecurity.keyindex.entity.req.DecryptMessageReq;
import com.huawei.wisesecurity.keyindex.entity.req.EncryptDataReq;
import com.huawei.wisesecurity.keyindex.entity.req.EncryptMessageReq;
import com.huawei.wisesecurity.keyindex.entity.req.GenerateGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.InitKeyIndexSdkReq;
import com.huawei.wisesecurity.keyindex.entity.req.ReEncryptGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.RegisterPubKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.WrapGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.rsp.DecryptDataRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.DecryptMessageRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.EncryptDataRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.EncryptMessageRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.GenerateGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.ReEncryptGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.WrapGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.exception.KiException;

/**
 * client接口定义
 *
 */
public interface KeyIndexClient {
    /**
     * 初始化keyIndex sdk
     *
     * @param req 初始化请求参数
     * @throws KiException 异常
     */
    void initKeyIndexSdk(InitKeyIndexSdkReq req) throws KiException;

    /**
     * 注册本地公钥
     *
     * @param req 注册公钥请求参数
     * @throws KiException 异常
     */
    void registerPubKey(RegisterPubKeyReq req) throws KiException;

    /**
     * 获得设备ID
     *
     * @return 设备ID
     * @throws KiException 异常
     */
    String getDeviceId() throws KiException;

    /**
     * 生成组密钥，使用接收方的公钥列表加密组密钥
     * 同时获得本地组密钥
     *
     * @param req 生成组密钥请求对象
     * @return 生成的密钥列表
     * @throws KiException 异常
     */
    GenerateGroupKeyRsp generateGroupKey(GenerateGroupKeyReq req) throws KiException;

    /**
     * 重加密组密钥，获得本地组密钥
     *
     * @param req 重加密服务请求参数
     * @return 重加密服务响应对象
     * @throws KiException 异常
     */
    ReEncryptGroupKeyRsp reEncryptGroupKey(ReEncryptGroupKeyReq req) throws KiException;

    /**
     * 将组密钥用接收方公钥加密
     *
     * @param req Wrap GroupKey请求参数
     * @return 加密组密钥信息
     * @throws KiException 异常
     */
    WrapGroupKeyRsp wrapGroupKey(WrapGroupKeyReq req) throws KiException;

    /**
     * 从本地组密钥对象获得密钥版本号
     *
     * @param localGroupKey 本地组密钥
     * @return 密钥版本号
     * @throws KiException 异常
     */
    String getCryptoVersion(String localGroupKey) throws KiException;

    /**
     * 获取长期公钥
     *
     * @return 公钥
     * @throws KiException 异常
     */
    String getLpkPublicKey() throws KiException;

    /**
     * 对数据进行加密
     *
     * @param req 加密服务请求参数
     * @return 加密服务响应对象
     * @throws KiException 异常
     */
    EncryptDataRsp encryptData(EncryptDataReq req) throws KiException;

    /**
     * 对消息使用组密钥进行加密
     *
     * @param req 消息加密请求对象
     * @return 密文加密服务响应参数
     * @throws KiException 异常
     */
    EncryptMessageRsp encryptMessage(EncryptMessageReq req) throws KiException;

    /**
     * 对数据进行解密
     *
     * @param req 解密服务请求参数
     * @return 解密服务响应对象
     * @throws KiException 异常
     */
    DecryptDataRsp decryptData(DecryptDataReq req) throws KiException;

    /**
     * 对消息使用组密钥进行解密
     *
     * @param req 消息解密请求对象
     * @return 解密服务响应参数
     * @throws KiException 异常
     */
    DecryptMessageRsp decryptMessage(DecryptMessageReq req) throws KiException;
}
