/*
 * Encrypts a zip entry's output with AES framing: createProcessor writes the salt and password
 * verifier from a new AesAuthCode ahead of the data, write hands data to the parent only in whole
 * 16-byte blocks and holds any remainder, and flushStream sends the held remainder followed by the
 * MAC. The 16-byte buffer and bufferedCount carry the partial block from one write call to the
 * next, so flushStream must run after the last write.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

/**
 * 加密zip的逻辑输出流
 */
class AesZipOutputStream extends ZipOutputStreamBase<AesAuthCode> {
    /** 缓冲区 */
    private byte[] buffer = new byte[16];

    /** 缓存长度 */
    private int bufferedCount = 0;

    /**
     * 构造器
     *
     * @param entryInfo 条目信息
     * @param parameters ZIP压缩参数
     * @param password 密码
     * @throws IOException IO异常
     * @throws ZipException zip异常
     */
    public AesZipOutputStream(ZipEntryInfo entryInfo, ZipParameters parameters,
                              char[] password) throws IOException, ZipException {
        super(entryInfo, parameters, password);
    }

    /**
     * 写加密参数
     *
     * @param authCode 加密参数
     * @throws IOException IO异常
     */
    private void writeTrailer(AesAuthCode authCode) throws IOException {
        // 写盐值
        writeBytes(authCode.getSalt());

        // 写Password Verification Code(PVV)
        writeBytes(authCode.getPasswordVerifier());
    }

    @Override
    protected AesAuthCode createProcessor(OutputStream outstream, ZipParameters zipParameters,
                                          char[] password) throws IOException, ZipException {
        // The key strength comes from the zip parameters, and the salt and verifier are written
        // before the processor is returned, so they come before every data byte.
        AesAuthCode authCode = new AesAuthCode(password, zipParameters.getAesKeyStrength());
        writeTrailer(authCode);
        return authCode;
    }

    @Override
    public void flushStream() throws IOException {
        // A final block may be shorter than 16 bytes; it has to go out before the MAC, or those
        // held bytes would be lost.
        if (bufferedCount != 0) {
            super.write(buffer, 0, bufferedCount);
            bufferedCount = 0;
        }
        // 写MAC值
        writeBytes(getProcessor().getMac());
        super.flushStream();
    }

    @Override
    public void write(int tempData) throws IOException {
        byte[] oneByteBuffer = new byte[1];
        oneByteBuffer[0] = (byte) tempData;
        write(oneByteBuffer);
    }

    @Override
    public void write(byte[] buff) throws IOException {
        write(buff, 0, buff.length);
    }

    @Override
    public void write(byte[] buff, int offset, int len) throws IOException {
        // Example with bufferedCount 5 and len 30: 11 bytes complete the buffer, which is written;
        // 19 remain, the last 3 are kept in the buffer and the middle 16 are written directly,
        // leaving bufferedCount 3. After every call bufferedCount stays between 0 and 15.
        if (len >= 16 - bufferedCount) {
            int needFillCount = 16 - bufferedCount;
            System.arraycopy(buff, offset, buffer, bufferedCount, needFillCount);

            // 缓冲区对齐之后，输出缓冲区
            super.write(buffer, 0, buffer.length);
            // 从偏移位置开始，输出剩余字节
            int offsetPosition = offset;
            offsetPosition += needFillCount;
            int remainCount = len - needFillCount;
            bufferedCount = 0;
            if (remainCount != 0 && remainCount % 16 != 0) {
                int writeCount = remainCount % 16;
                System.arraycopy(buff,
                        offsetPosition + remainCount - writeCount,
                        buffer,
                        0,
                        writeCount);
                bufferedCount = writeCount;

                remainCount -= bufferedCount;
            }

            super.write(buff, offsetPosition, remainCount);
        } else {
            // 缓存不足16，追加
            System.arraycopy(buff, offset, buffer, bufferedCount, len);
            bufferedCount += len;
        }
    }
}
