/*
 * Reads a whole file from the app's assets into a UTF-8 string. Every failure comes back as an
 * empty string: an empty name, a name that is a directory, or an IOException while opening or
 * reading.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的文件内容
 *
 */
public class AssetFileReader {

    private static final String TAG = "c";

    /**
     * 根据文件名获取本地assets文件
     *
     * @param fileName 文件名
     * @param context 上下文
     * @return 字符串
     */
    public static String readAssetFile(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        InputStream receivedFile = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The name is checked as a java.io.File path, and a directory yields an empty string
            // before the assets are opened.
            if (new File(fileName).isDirectory()) {
                return "";
            }
            receivedFile = context.getAssets().open(fileName);

            // Copies in 8192-byte chunks until read returns -1, so files of any size are read
            // fully before decoding.
            byte[] buff = new byte[8192];
            int len;
            while ((len = receivedFile.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.flush();
            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Logger.w(TAG,
                    "local config file is not exist." + "filename is {%s}", fileName);
            return "";
        } finally {
            // Both streams are closed on every path, including the early returns and the case
            // where open threw and receivedFile is still null.
            IoUtils.closeSecure(byteArrayOutputStream);
            IoUtils.closeSecure(receivedFile);
        }
    }

}
