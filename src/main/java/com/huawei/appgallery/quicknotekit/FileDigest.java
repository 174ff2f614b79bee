/*
 * Streams a file through a SHA-256 MessageDigest and keeps the hex text in an immutable holder
 * that only compute can build.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The SHA-256 digest of a file's content, as lower-case hex. A file that cannot be read gives a
 * null digest, which matches no expected hash.
 */
public final class FileDigest {

    private static final String TAG = "FileDigest";

    private final String sha256;

    private FileDigest(String sha256) {
        this.sha256 = sha256;
    }

    public static FileDigest compute(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Reading in 8 KB chunks keeps memory flat however large the file is, and only the
            // count actually read is fed to the digest.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a signed byte into 0 to 255 and %02x pads it to two
                // digits, so -1 gives "ff", 10 gives "0a" and a digest is 64 characters.
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return new FileDigest(hex.toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            DriveDocsLogger.error(TAG, "compute sha256 failed");
            return new FileDigest(null);
        }
    }

    public String getSha256() {
        return sha256;
    }
}
