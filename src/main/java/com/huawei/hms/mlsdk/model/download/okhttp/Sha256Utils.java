/*
 * Computes lowercase hex SHA-256 digests of a single file and of a whole directory tree.
 * getDirectorySha256 walks the tree in pre-order with listFilesRecursively. It appends each
 * entry's file digest in listing order and then hashes that concatenated text as UTF-8, so the
 * result depends on the order listFiles returns entries. Failures are logged and come back as null
 * instead of being thrown.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * sha256 utils.
 *
 */
public class Sha256Utils {
    /**
     * Returns null for a null argument or anything that is not a regular file, such as a
     * directory, and also after any caught read or digest error.
     */
    public static String getFileSha256(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest messageDigest = null;
        FileInputStream in = null;
        byte[] bytes = new byte[1024];
        int len = 0;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            in = new FileInputStream(file);
            // Only the first len bytes are hashed, because the last read may fill the 1024-byte
            // buffer partly and leave stale bytes from the previous chunk after them.
            while ((len = in.read(bytes, 0, 1024)) != -1) {
                messageDigest.update(bytes, 0, len);
            }
            // The finally block still closes the stream after this return.
            return bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            SmartLog.e("MLSDK_MODEL_Sha256Utils", "getFileSha256 failed: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SmartLog.e("MLSDK_MODEL_Sha256Utils", "getFileSha256 failed " + e.getMessage());
                }
            }
        }
        // Reached only after a NoSuchAlgorithmException or IOException was caught and logged.
        return null;
    }

    /**
     * Null or empty input gives null, so a directory with no entries makes getDirectorySha256
     * return null rather than the digest of empty text.
     */
    private static String getSha256ByString(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(hashBytes);
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("MLSDK_MODEL_Sha256Utils", "getSha256ByString failed: " + e.getMessage());
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (int index = 0; index < bytes.length; index += 1) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff" instead
            // of "ffffffff". A value like 0x0a yields "a" and is padded to "0a", giving exactly
            // two characters per byte, 64 for a SHA-256 digest.
            String temp = Integer.toHexString(bytes[index] & 0xFF);
            if (temp.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }

    /**
     * Each entry is added before its children (pre-order). If listFiles returns null, for example
     * because the argument is not a directory, the result is an empty list.
     */
    private static List<File> listFilesRecursively(File directory) {
        List<File> filesList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }

        for (File file : files) {
            filesList.add(file);
            if (file.isDirectory()) {
                filesList.addAll(listFilesRecursively(file));
            }
        }
        return filesList;
    }

    public static String getDirectorySha256(File directory) {
        StringBuilder stringBuilder = new StringBuilder();
        List<File> files = listFilesRecursively(directory);

        for (File file : files) {
            // Subdirectories are in the list too; getFileSha256 returns null for them, and
            // StringBuilder appends that as the text "null", so the tree's folder layout also
            // shapes the final hash.
            stringBuilder.append(getFileSha256(file));
        }
        String result = getSha256ByString(stringBuilder.toString());
        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }
}
