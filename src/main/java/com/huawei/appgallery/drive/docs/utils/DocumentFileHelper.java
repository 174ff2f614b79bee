/*
 * Builds files and streams with java.io, then adds recursive deletion, stream copying and moving
 * on top of them. moveDocumentFile falls back to copyFile plus deleteLocalFile, and both copy
 * methods share the private buffer loop in copy.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations of the documents module: files made from paths, streams, copies, moves and
 * deletions. The boolean operations log a failure and return false rather than throw.
 */
public final class DocumentFileHelper {
    private static final String TAG = "DocumentFileHelper";

    private DocumentFileHelper() {
    }

    public static File newFileByPath(String path) {
        return new File(path);
    }

    public static File newFile(File parent, String child) {
        return new File(parent, child);
    }

    public static FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static FileOutputStream newFileOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    /** Deletes a file, or a folder with everything in it. A missing file counts as deleted. */
    public static boolean deleteLocalFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so only folders recurse. The children's results
        // are ignored, but any child left behind makes the folder's own delete fail and return
        // false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteLocalFile(child);
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            DriveDocsLogger.error(TAG, "deleteLocalFile failed");
        }
        return deleted;
    }

    public static boolean copyFile(File source, File target) {
        // Both streams close even on failure. Opening the output creates or truncates the target
        // first, so a failed copy can leave a partial file.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "copyFile failed: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /** Copies the asset to dir/fileName, making the folder when needed. */
    public static boolean copyAssetFile(Context context, String assetName, String dir, String fileName) {
        File folder = new File(dir);
        // A folder that already exists skips mkdirs, whose false return would otherwise count as a
        // failure.
        if (!folder.exists() && !folder.mkdirs()) {
            DriveDocsLogger.error(TAG, "copyAssetFile: cannot make the folder");
            return false;
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "copyAssetFile failed: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /** Moves the source to the target: a rename, else a copy and a deletion of the source. */
    public static boolean moveDocumentFile(File target, File source) {
        File parent = target.getParentFile();
        // A target with no parent folder, such as a bare relative name, skips folder creation.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            DriveDocsLogger.error(TAG, "moveDocumentFile: cannot make the folder");
            return false;
        }
        // renameTo can fail, for example across storage volumes, and the copy path then takes
        // over.
        if (source.renameTo(target)) {
            return true;
        }
        // The source is deleted only after a full copy. If that deletion fails, false is returned
        // even though the target already holds the data.
        return copyFile(source, target) && deleteLocalFile(source);
    }

    public static void applyCachedPath(FileModel fileModel, String cachePath) {
        fileModel.setCachePath(cachePath);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Only the read count is written, since the last chunk is usually short: a 10000-byte
        // stream writes 8192 bytes, then 1808, and read gives -1 at the end.
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }
}
