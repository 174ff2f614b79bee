// Stand-in for the HMS dynamic-feature SDK's FileUtils: deleting files and random file names.
package com.huawei.hms.feature.utils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

public final class FileUtils {
    private static final char[] CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private FileUtils() {
    }

    /**
     * Deletes the file when it exists.
     *
     * @throws IOException when an existing file could not be deleted
     */
    public static void deleteFile(File file) throws IOException {
        if (file != null && file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file.getName());
        }
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            builder.append(CHARACTERS[RANDOM.nextInt(CHARACTERS.length)]);
        }
        return builder.toString();
    }
}
