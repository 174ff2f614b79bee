package com.huawei.appgallery.quicknotekit;

public class KeyBytes implements org.bouncycastle.crypto.CipherParameters {
    // The key bytes
    private byte[] keyBytes;

    /**
     * 构造函数
     *
     * @param keyBytes 密钥数据
     */
    public KeyBytes(byte[] keyBytes) {
        // A null array throws NullPointerException here.
        this(keyBytes, 0, keyBytes.length);
    }

    /**
     * 构造函数
     *
     * @param inputBytes 源数据
     * @param offset 起始位置
     * @param length 密钥长度
     */
    public KeyBytes(byte[] inputBytes, int offset, int length) {
        // Copies the given range, so later changes to the input don't reach the key. A bad offset
        // or length throws from arraycopy.
        this.keyBytes = new byte[length];
        System.arraycopy(inputBytes, offset, this.keyBytes, 0, length);
    }

    /**
     * 获取密钥数据
     */
    public byte[] getKey() {
        // Returns the internal array, so callers can modify the stored key.
        return keyBytes;
    }

}
