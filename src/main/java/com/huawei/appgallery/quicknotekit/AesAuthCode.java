package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.crypto.AESEncrypter;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

/**
 * The AES encryption of one zip entry: a fresh salt and the password verifier, written before the
 * data; the data, encrypted in place as it passes; and the authentication code of the encrypted data,
 * written after it. The password is taken as UTF-8.
 */
class AesAuthCode implements ZipDataReader {
    private final AESEncrypter encrypter;

    AesAuthCode(char[] password, AesKeyStrength keyStrength) throws ZipException {
        this.encrypter = new AESEncrypter(password, keyStrength, true);
    }

    /**
     * Encrypts len bytes of b from off in place; every call but the last must pass whole 16-byte
     * blocks.
     */
    @Override
    public int read(byte[] b, int off, int len) throws ZipException {
        return encrypter.encryptData(b, off, len);
    }

    public byte[] getSalt() {
        return encrypter.getSaltBytes();
    }

    public byte[] getPasswordVerifier() {
        return encrypter.getDerivedPasswordVerifier();
    }

    /**
     * The authentication code of all data encrypted so far; read once the data is done.
     */
    public byte[] getMac() {
        return encrypter.getFinalMac();
    }
}
