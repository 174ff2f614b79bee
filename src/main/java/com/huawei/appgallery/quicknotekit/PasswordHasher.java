/*
 * Derives a 128-bit PBKDF2WithHmacSHA1 key with 1000 iterations from a password and a hex-encoded
 * salt, returning it as lowercase hex. fromHex reads the salt two characters at a time, so an odd
 * trailing character is dropped. A non-hex pair throws NumberFormatException.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PasswordHasher {

    private static String toHex(byte[] bytes) {
        BigInteger bigInteger = new BigInteger(1, bytes);
        String hex = bigInteger.toString(16);
        // Restores the leading zeros that BigInteger drops. For example, bytes {0x00,0x0f} give
        // "f", padding 3, and the result "000f"; the 16-byte key therefore always becomes 32
        // characters.
        int paddingLength = (bytes.length * 2) - hex.length();
        if (paddingLength > 0) {
            return String.format("%0" + paddingLength + "d", Integer.valueOf(0)) + hex;
        }
        return hex;
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length && hex.length() >= 0 && hex.length() != i * 2 + 1; i++) {
            int offset = i * 2;
            bytes[i] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
        }
        return bytes;
    }

    public String hashPassword(String password, String saltHex) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), fromHex(saltHex), 1000, 128);
        return toHex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbeKeySpec).getEncoded());
    }
}
