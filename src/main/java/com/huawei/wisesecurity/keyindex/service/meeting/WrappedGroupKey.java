/*
 * Pairs an encrypted group key with the IV it was encrypted under, as returned by key wrapping.
 * Both arrays pass through ByteUtil.clone on every read and write. Equality, hashing and toString
 * use the array contents rather than the references.
 */
package com.huawei.wisesecurity.keyindex.service.meeting;

import com.huawei.wisesecurity.kfs.util.ByteUtil;

import java.util.Arrays;

/**
 * 加密后的群密钥及iv
 */
public class WrappedGroupKey {
    private byte[] groupKeyEnc;

    private byte[] iv;

    public WrappedGroupKey(byte[] groupKeyEnc, byte[] iv) {
        this.groupKeyEnc = ByteUtil.clone(groupKeyEnc);
        this.iv = ByteUtil.clone(iv);
    }

    /**
     * Lets a subclass refuse equality with this class. equals also asks the other object, so the
     * check holds in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WrappedGroupKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WrappedGroupKey)) return false;
        final WrappedGroupKey other = (WrappedGroupKey) o;
        if (!other.canEqual((Object) this)) return false;
        if (!Arrays.equals(this.getGroupKeyEnc(), other.getGroupKeyEnc())) return false;
        if (!Arrays.equals(this.getIv(), other.getIv())) return false;
        return true;
    }

    public byte[] getGroupKeyEnc() {
        return ByteUtil.clone(groupKeyEnc);
    }

    public byte[] getIv() {
        return ByteUtil.clone(iv);
    }

    @Override
    public int hashCode() {
        // Example: with both arrays null, each Arrays.hashCode is 0, which gives (1*59+0)*59+0 =
        // 3481.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Arrays.hashCode(this.getGroupKeyEnc());
        result = result * PRIME + Arrays.hashCode(this.getIv());
        return result;
    }

    public void setGroupKeyEnc(byte[] groupKeyEnc) {
        this.groupKeyEnc = ByteUtil.clone(groupKeyEnc);
    }

    public void setIv(byte[] iv) {
        this.iv = ByteUtil.clone(iv);
    }

    @Override
    public String toString() {
        return "WrappedGroupKey(groupKeyEnc=" + Arrays.toString(this.getGroupKeyEnc()) + ", iv=" + Arrays.toString(this.getIv()) + ")";
    }
}
