/*
 * Lets a key object supply its encoded bytes, which may fail with IOException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public interface EncodedKey {
	public byte[] getEncoded() throws IOException;
}
