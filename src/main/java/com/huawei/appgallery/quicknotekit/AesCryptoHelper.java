/*
 * Encrypts bytes with AES and returns the random IV in hex, a colon, then the ciphertext in hex.
 * The key is made from the password's first bytes, padded to 16 bytes.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCryptoHelper {
    public static String encrypt(byte[] dataToEncrypt, byte[] password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // generateKey's result is used as the IV, not as the key.
        String iv = generateKey();
        byte[] cipherText = AesCipher.encrypt(dataToEncrypt, HexUtil2.hexStringToBytes(iv), buildKeySpec(password, 0));
        StringBuilder sb = new StringBuilder();
        sb.append(iv);
        sb.append(":");
        sb.append(HexUtil2.toHexString(cipherText));
        return sb.toString();
    }

    /**
     * A length of zero or less, or one past the material's end, means the whole array; it is then
     * capped at 16. For a 5-byte password, bytes 0 to 4 are copied and bytes 5 to 15 stay zero.
     */
    private static SecretKeySpec buildKeySpec(byte[] material, int lenFlag) {
        if (lenFlag <= 0 || lenFlag > material.length) {
            lenFlag = material.length;
        }
        if (lenFlag > 16) {
            lenFlag = 16;
        }
        byte[] realKey = new byte[16];
        for (int pos = 0; pos < 16; pos++) {
            realKey[pos] = 0;
        }
        int t = 0;
        while (t < lenFlag) {
            realKey[t] = material[t];
            t++;
        }
        return new SecretKeySpec(realKey, 0, realKey.length, "AES/CBC/PKCS5Padding");
    }

    private static String generateKey() {
        EncryptUtil.setBouncycastleFlag(true);
        // Hex-encodes the bytes of an 8-character secure random string; encrypt uses this as the
        // IV.
        String rawStr = EncryptUtil.generateSecureRandomStr(8);
        return HexUtil2.toHexString(rawStr.getBytes(Charset.defaultCharset()), rawStr.length());
    }
}
