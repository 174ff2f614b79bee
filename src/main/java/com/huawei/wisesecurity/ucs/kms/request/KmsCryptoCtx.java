package com.huawei.wisesecurity.ucs.kms.request;

/**
 * An encrypt or decrypt request: the stored key's alias or the raw key bytes, the algorithm
 * (CipherAlgorithm index), IV, additional data, tag length in bits and the input.
 */
public class KmsCryptoCtx {
    private String alias;

    private byte[] key;

    private int cryptoAlg;

    private byte[] iv;

    private byte[] aad;

    private int tagLen;

    private byte[] srcData;

    public String getAlias() {
        return alias;
    }

    public byte[] getKey() {
        return key;
    }

    public int getCryptoAlg() {
        return cryptoAlg;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getAad() {
        return aad;
    }

    public int getTagLen() {
        return tagLen;
    }

    public void setTagLen(int tagLen) {
        this.tagLen = tagLen;
    }

    public byte[] getSrcData() {
        return srcData;
    }
}
