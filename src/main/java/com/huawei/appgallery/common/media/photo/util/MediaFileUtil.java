package com.huawei.appgallery.common.media.photo.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccessHelper;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.framework.common.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Copies a picked file that has no readable path of its own into the app's external files, where
 * the media screens can read it by path.
 */
public final class MediaFileUtil {
    private MediaFileUtil() {
    }

    /**
     * The kind of a copied file, which picks the folder it goes to.
     */
    public enum FileType {
        FILE,
        PIC,
        VIDEO
    }

    /**
     * The stream of the content behind the uri, or null when it cannot be opened.
     */
    public static InputStream openUriInputStream(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return AccessHelper.getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            Logger.w("MediaFileUtil", "open uri failed.");
            return null;
        }
    }

    /**
     * The last segment of the path in lower case; empty for an empty path.
     */
    public static String getLowerCaseFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName().toLowerCase(Locale.ROOT);
    }

    /**
     * Writes the stream to a new file of the type's folder and closes it; the file's path, or null
     * when nothing could be written. A file of the same name gets a numbered name.
     */
    public static String saveStreamToDisk(InputStream in, String name, FileType type) {
        if (in == null) {
            return null;
        }
        OutputStream out = null;
        try {
            Context context = AccessHelper.getContext();
            File dir = context.getExternalFilesDir(folderOf(type));
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return null;
            }
            String fileName = TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
            File file = UriPathUtil.createUniqueFile(fileName, dir);
            if (file == null) {
                return null;
            }
            out = new FileOutputStream(file);
            IoUtils.copy(in, out);
            return file.getPath();
        } catch (IOException e) {
            Logger.e("MediaFileUtil", "save stream failed.");
            return null;
        } finally {
            IoUtils.closeSecure(in);
            IoUtils.closeSecure(out);
        }
    }

    private static String folderOf(FileType type) {
        if (type == FileType.PIC) {
            return Environment.DIRECTORY_PICTURES;
        }
        if (type == FileType.VIDEO) {
            return Environment.DIRECTORY_MOVIES;
        }
        return Environment.DIRECTORY_DOCUMENTS;
    }
}
