package com.huawei.appgallery.quicknotekit;

/**
 * Settings of a password-based key derivation: the HMAC algorithm, the charset of the password,
 * the salt and the number of iterations.
 */
public class KeyDerivationParams {
    private final String algorithm;

    private final String charset;

    private final byte[] salt;

    private final int iterationCount;

    public KeyDerivationParams(String algorithm, String charset, byte[] salt, int iterationCount) {
        this.algorithm = algorithm;
        this.charset = charset;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getCharset() {
        return charset;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterationCount() {
        return iterationCount;
    }
}
