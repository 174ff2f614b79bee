/*
 * Computes hex digests of a file's contents. MD5 is computed locally by streaming the file through
 * a MessageDigest in 8 KB chunks and hex-encoding the result, while SHA-256 is handed to the
 * secure library's FileSHA256. The local path checks the algorithm name and the file first, closes
 * the stream after it opens, and reports failures through the logger instead of throwing.
 */
package com.huawei.sns.logic.chat.media.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.secure.android.common.encrypt.hash.FileSHA256;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FileHashUtil {
    /**
     * Returns the empty string when the algorithm name is empty or the file fails isValidFile.
     * Returns null when the algorithm is unknown, reading fails or no bytes are read. Otherwise it
     * returns the lowercase hex digest.
     */
    private static String computeHash(File file, final String algorithm) {
        String result = null;
        if (TextUtils.isEmpty(algorithm)) {
            HwsnsLogger.error("FileMD5", "algorithm is empty or not safe");
            return "";
        }

        if (!isValidFile(file)) {
            HwsnsLogger.error("FileMD5", "file is not valid");
            return "";
        }

        FileInputStream fileInputStream = null;
        // Set only once a read returns data, so a file that yields no bytes when read gives null
        // rather than the digest of nothing.
        boolean isValid = false;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            fileInputStream = new FileInputStream(file);
            byte[] dataBytes = new byte[8192];

            int nread = 0;
            while ((nread = fileInputStream.read(dataBytes)) > 0) {
                md.update(dataBytes, 0, nread);
                isValid = true;
            }
            if (isValid) {
                byte[] mdbytes = md.digest();
                return toHex(mdbytes);
            }
        } catch (NoSuchAlgorithmException e) {
            HwsnsLogger.error("FileMD5", "NoSuchAlgorithmException" + e.getMessage());
        } catch (IOException e) {
            HwsnsLogger.error("FileMD5", "IOException" + e.getMessage());
        } finally {
            // Runs on every exit from the try, including the early digest return, so an opened
            // stream is always closed.
            closeQuietly(fileInputStream);
        }

        return result;
    }

    private static boolean isValidFile(File file) {
        return file != null && file.exists() && file.length() > 0;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. Values below 16 give one digit
            // and are padded: byte 0x0A gives "a", written as "0a", so each byte takes exactly two
            // characters.
            String binary = Integer.toHexString(bytes[i] & 0xFF);
            if (binary.length() == 1) {
                hex.append('0');
            }
            hex.append(binary);
        }
        return hex.toString();
    }

    private static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                HwsnsLogger.error("FileMD5", "closeSecure IOException");
            }
        }
    }

    /**
     * Gets the SHA-256 hash value of a file
     *
     * @param file File
     * @return SHA-256 string of the file
     */
    public static String getSHA256(File file) {
        return FileSHA256.fileSHA256Encrypt(file);
    }

    /**
     * Gets the MD5 hash value of a file
     *
     * @param file File
     * @return MD5 string of the file
     */
    public static String getMD5(File file) {
        // Only MD5 goes through computeHash, so only it follows the empty-string and null results
        // described there.
        return computeHash(file, "MD5");
    }
}
