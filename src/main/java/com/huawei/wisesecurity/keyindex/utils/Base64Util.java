package com.huawei.wisesecurity.keyindex.utils;

import android.util.Base64;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.kfs.crypto.codec.Decoder;
import com.huawei.wisesecurity.kfs.exception.CodecException;

/**
 * Base64 util.
 */
public class Base64Util {
    private static final String TAG = "Base64Util";

    /**
     * Decode Base64 string
     *
     * @param base64Str base64 string
     * @return decoded data
     * @throws KiException the exception
     */
    public static byte[] decode(String base64Str) throws KiException {
        try {
            return Decoder.BASE64.decode(base64Str);
        } catch (CodecException e) {
            String errMsg = e.getMessage();
            LogKi.e(TAG, errMsg);
            // Codec failures are logged and rethrown with code 7458000, which is also the code
            // KeyUtil.parsePublicKeys uses for its parse errors.
            throw new KiException(7458000, errMsg);
        }
    }

    /**
     * Encode data
     *
     * @param data data
     * @return encoded string
     */
    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no inserted line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
