// Stand-in for the key-foundation (KFS) SDK's Decoder: text decoders (Base64).
package com.huawei.wisesecurity.kfs.crypto.codec;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

public abstract class Decoder {
    public static final Decoder BASE64 = new Decoder() {
        @Override
        public byte[] decode(String text) throws CodecException {
            if (text == null) {
                throw new CodecException("nothing to decode");
            }
            try {
                return Base64.decode(text, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new CodecException("bad base64: " + e.getMessage(), e);
            }
        }
    };

    public abstract byte[] decode(String text) throws CodecException;
}
