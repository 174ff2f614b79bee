package com.huawei.appgallery.quicknotekit;

/**
 * Collects input into 4-byte words and passes each full word to processBlock. It counts bytes so
 * finish can append the message length.
 */
public abstract class BlockDigest
	implements org.bouncycastle.crypto.ExtendedDigest, MarkerInterface
{
	private final byte[] xBuf;

	private int xBufOff;

	/**
	 * Base constructor.
	 */
	protected BlockDigest()
	{
		xBuf = new byte[4];
		xBufOff = 0;
	}


	/**
	 * update the internal digest with the byte in
	 */
	@Override
	public void update(
			byte in)
	{
		xBuf[xBufOff++] = in;

		if (xBufOff == xBuf.length)
		{
			processBlock(xBuf, 0);
			xBufOff = 0;
		}

		byteCount++;
	}

	/**
	 * process the message length in bits
	 */
	protected abstract void processLength(
		long       bitLength);

	/**
	 * update the internal digest with the specified number of bytes in
	 * the input array starting at the offset specified.
	 */
	@Override
	public void update(
		byte[]   in,
		int      inOff,
		int      length)
	{
		//
		// fill the current word
		//
		length = Math.max(0, length);
		// Counts input bytes consumed. The first loop only tops up a partly filled word left by an
		// earlier call.
		int i = 0;
		
		if (xBufOff != 0)
		{
			while (i < length)
			{
				xBuf[xBufOff++] = in[inOff + i++];
				
				if (xBufOff == 4)
				{
					processBlock(xBuf, 0);
					xBufOff = 0;
					break;
				}
			}
		}
		
		//
		// process whole words.
		//
		int limit = ((length - i) & ~3) + i;
		
		// Processes whole words straight from the input. For example, length 11 with i = 2 leaves
		// 9 bytes, limit = 8 + 2 = 10, two words are processed and one byte is buffered.
		for (; i < limit; i+=4)
		{
			processBlock(in, inOff + i);
		}

		// Fewer than 4 bytes remain here; they wait in xBuf for the next call.
		while (i < length)
		{
			xBuf[xBufOff++] = in[inOff + i++];
		}

		byteCount += length;
	}


	/**
	 * process a 4-byte word starting at offset
	 */
	protected abstract void processBlock(
		byte[]   in,
		int      inOff);


	/**
	 * process the last block in the buffer.
	 */
	public void finish()
	{
		// Taken before padding so pad bytes are not counted. For example, 5 bytes give 40 bits.
		long bitLength = (byteCount << 3);

		//
		// add the pad bytes.
		//
		update((byte)-128);

		// After the 0x80 byte, zeros are added until the word buffer is empty again, so the length
		// starts on a word boundary.
		while (xBufOff != 0) 
		{
			update((byte)0);
		}
		
		processLength(bitLength);
		
		processFinalBlock();
	}
	
	protected abstract void processFinalBlock();

	/**
	 * Input is compressed in 64-byte blocks.
	 */
	@Override
	public int getByteLength()
	{
		return 64;
	}

	/**
	 * reset the chaining variables and byte count
	 */
	public void reset()
	{
		// Only the byte count and the word buffer are cleared here.
		byteCount = 0;

		xBufOff = 0;
		for (int i = 0; i < xBuf.length; i++)
		{
			xBuf[i] = 0;
		}
	}

	
	private long byteCount;
}
