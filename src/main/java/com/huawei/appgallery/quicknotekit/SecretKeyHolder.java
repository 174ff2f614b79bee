/*
 * Private-key parameters that tie key bytes to a security category. The constructor checks the
 * length before storing anything, so a held instance always has a key sized for its category. Key
 * bytes are stored and returned through ArrayHash.copy.
 */
package com.huawei.appgallery.quicknotekit;

public final class SecretKeyHolder extends BaseConfig {
    private byte[] keyBytes;
    /**
     * Set together with keyBytes, and only once the length check has passed.
     */
    private int securityCategory;

    public SecretKeyHolder(int i, byte[] bArr) {
        super(true);
        // Key length must equal SecurityCategory.getPrivateSize for the category, or construction throws.
        if (bArr.length == SecurityCategory.getPrivateSize(i)) {
            this.securityCategory = i;
            this.keyBytes = ArrayHash.copy(bArr);
            return;
        }
        throw new IllegalArgumentException("invalid key size for security category");
    }

    public byte[] getKeyBytes() {
        return ArrayHash.copy(this.keyBytes);
    }

    public int getSecurityCategory() {
        return this.securityCategory;
    }
}
