package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

public class AesKeyUtils {
    /**
     * Writes val into bytes 0 to 3 least significant first, then zeroes bytes 4 to 15, so
     * saltValue needs at least 16 bytes. For val = 1 the array becomes 01 00 00 00 followed by
     * twelve zero bytes.
     */
    public static void putIntLittleEndian(byte[] saltValue, int val) {
        saltValue[0] = (byte) val;
        saltValue[1] = (byte) (val >> 8);
        saltValue[2] = (byte) (val >> 16);
        saltValue[3] = (byte) (val >> 24);
        int i = 4;
        while (i <= 15) {
            saltValue[i] = (byte)0;
            i += 1;
        }
    }

    /**
     * The derived key is laid out as key bytes, then MAC bytes, then 2 verifier bytes. The
     * verifier is read at offset keyLength + macLength.
     */
    public static byte[] extractVerifier(byte[] derivedKey, AesKeyStrength aesKeyStrength) {
        byte[] pwdVerifier = new byte[2];
        System.arraycopy(derivedKey, aesKeyStrength.getKeyLength() + aesKeyStrength.getMacLength(), pwdVerifier, 0, 2);
        return pwdVerifier;
    }

    /**
     * Asks for keyLength + macLength + 2 bytes so one output holds the encryption key, the MAC key
     * and the verifier. Any other length, or null, throws ZipException.
     */
    public static byte[] deriveKeyMaterial(byte[] salt, char[] password, AesKeyStrength aesKeyStrength) throws ZipException {
        KeyDerivationParams keyDerivator = new KeyDerivationParams("HmacSHA1", "ISO-8859-1", salt, 1000);
        OfbEncryptor keyEncryptor = new OfbEncryptor(keyDerivator);
        int keyLength = aesKeyStrength.getKeyLength();
        int macLength = aesKeyStrength.getMacLength();
        byte[] ret = keyEncryptor.encrypt(password, keyLength + macLength + 2);
        if (ret == null || ret.length != keyLength + macLength + 2) {
            throw new ZipException(String.format("Derived Key invalid for Key Length [%d] MAC Length [%d]", keyLength, macLength));
        }
        return ret;
    }

    public static AesKey createAesKey(byte[] derivedKey, AesKeyStrength aesKeyStrength) throws ZipException {
        byte[] encryptionKey;
        int keyLength = aesKeyStrength.getKeyLength();
        encryptionKey = new byte[keyLength];
        System.arraycopy(derivedKey, 0, encryptionKey, 0, keyLength);
        return new AesKey(encryptionKey);
    }

    /**
     * The MAC key is the macLength bytes right after the encryption key.
     */
    public static MacHasher createMacKey(byte[] derivedKey, AesKeyStrength aesKeyStrength) {
        byte[] macKey;
        int macLength = aesKeyStrength.getMacLength();
        macKey = new byte[macLength];
        System.arraycopy(derivedKey, aesKeyStrength.getKeyLength(), macKey, 0, macLength);
        MacHasher macHasher = new MacHasher("HmacSHA1");
        macHasher.setKey(macKey);
        return macHasher;
    }
}
