// Stand-in helper of the secure-android SDK's AES classes: turns the key text callers pass into AES key bytes.
package com.huawei.secure.android.common.encrypt.aes;

import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

final class AesKeys {
    private AesKeys() {
    }

    /** Hexadecimal key text of an AES key length is used as is; any other text is hashed to a 128-bit key. */
    static byte[] keyBytes(String key) throws NoSuchAlgorithmException {
        byte[] bytes = HexUtil.hexStr2ByteArray(key);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return Arrays.copyOf(digest, 16);
    }
}
