/*
 * Declares a byte transform that writes into a caller-supplied buffer, plus a call to wipe a
 * buffer.
 */
package com.huawei.appgallery.quicknotekit;

public interface ByteCipher {
    int cipher(byte[] input, byte[] output, boolean encrypt);

    void wipe(byte[] data);
}
