package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsKeyCtx;

/**
 * 密钥生成.
 */
public abstract class KeyGenerateStrategy {

    /**
     * Next strategy in the chain; null ends it.
     */
    public KeyGenerateStrategy fallback;

    /**
     * get the key from storage.
     *
     * @param namespace the key namespace
     * @param alias     the key alias
     * @return the KeyInfo
     * @throws UcsException If KeyInfo generate error.
     */
    public abstract KeyInfo getKey(String namespace, String alias) throws UcsException;

    /**
     * generate key.
     *
     * @param context the param of KmsKeyCtx
     * @param namespace the key namespace
     * @throws UcsException If key generate error.
     */
    public abstract void generateKey(KmsKeyCtx context, String namespace) throws UcsException;

    /**
     * get key fallback method.
     *
     * @param namespace the key namespace
     * @param alias the key alias
     * @param e     exception
     * @return the KeyInfo
     * @throws UcsException If KeyInfo generate error.
     */
    public KeyInfo fallbackGetKey(String namespace, String alias, Exception e) throws UcsException {
        // At the end of the chain the original failure becomes 300024. Only its message is kept,
        // not the cause.
        if (fallback == null) {
            throw new UcsException(300024L, e.getMessage());
        }

        // The fallback may delegate again, so a failure walks the whole chain.
        return fallback.getKey(namespace, alias);
    }

    /**
     * generate key fallback method.
     *
     * @param kmsKeyCtx the param of KmsKeyCtx
     * @param namespace the key namespace
     * @param e         exception
     * @throws UcsException If generate error.
     */
    public void fallbackGenerateKey(KmsKeyCtx kmsKeyCtx, String namespace, Exception e) throws UcsException {
        // At the end of the chain a generate failure becomes 4002 with the original message.
        if (fallback == null) {
            throw new UcsException(4002L, e.getMessage());
        }

        fallback.generateKey(kmsKeyCtx, namespace);
    }
}
