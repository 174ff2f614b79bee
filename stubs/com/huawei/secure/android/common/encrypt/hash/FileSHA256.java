// Stand-in for the secure-android SDK's FileSHA256: SHA-256 of a file's content as lower-case hexadecimal text.
package com.huawei.secure.android.common.encrypt.hash;

import com.huawei.secure.android.common.util.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSHA256 {

    public static String fileSHA256Encrypt(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return HexUtil.byteArray2HexStr(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
