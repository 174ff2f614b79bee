/*
 * Holds a byte array under a path. The array goes through ArrayHash.copy when stored and again on
 * each getData call.
 */
package com.huawei.appgallery.quicknotekit;

public class ByteArrayValue extends LabeledFlag
{
	private final byte[] data;

	public ByteArrayValue(byte[] data, String path)
	{
		super(false, path);
		this.data = ArrayHash.copy(data);
	}

	public byte[] getData() {
		return ArrayHash.copy(this.data);
	}
}
