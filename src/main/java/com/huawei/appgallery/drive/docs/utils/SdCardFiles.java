/*
 * Resolves write access to files on removable storage. getSdRootPaths collects storage roots into
 * a shared static list, getSdCardFolder matches a file's canonical path against them, and
 * getSdDocumentFile turns the file into a DocumentFile by walking down from a tree URI saved per
 * root in the sd_root_dir preferences. getOutputStream ties these together: it writes directly
 * when the file is writable or not under any root, and otherwise opens a stream through the
 * content resolver on the resolved DocumentFile.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import androidx.documentfile.provider.DocumentFile;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取SD卡上的文件信息
 */
public class SdCardFiles {
    private static final String logTag = SdCardFiles.class.getSimpleName();
    /**
     * Filled lazily by getSdRootPaths and returned directly, so every caller shares this one list.
     */
    private static List<String> sdRootPaths = new ArrayList<>();

    private SdCardFiles() {
    }

    /**
     * 获取SD卡上文件对应的文档节点，不存在的路径段会被创建
     */
    public static DocumentFile getSdDocumentFile(File file, boolean isDirectory, Context context) {
        // On API 19 and below, the file goes straight to DocumentFile.fromFile without using any saved tree URI.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromFile(file);
        }

        boolean isRootUri;
        // Files outside every known root return null, as do roots with no saved tree URI further
        // down.
        String baseFolder = getSdCardFolder(file);
        if (baseFolder == null) {
            return null;
        }

        String relativePath;
        try {
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath)) {
                // Strips the root and the separator after it, e.g. root /storage/sd1 and file
                // /storage/sd1/Docs/a.txt give Docs/a.txt; a path equal to the root maps straight
                // to the tree URI's document.
                relativePath = SafeString.substring(fullPath, baseFolder.length() + 1);
                isRootUri = false;
            } else {
                relativePath = "";
                isRootUri = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            // Any other failure while computing the path falls back to the root document rather
            // than returning null.
            isRootUri = true;
            relativePath = "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("sd_root_dir", Context.MODE_PRIVATE);
        // Tree URIs are stored under the root path itself as the key; with none saved for this
        // root there is no tree to walk and null is returned.
        String uriStr = sharedPreferences.getString(baseFolder, null);
        Uri treeUri = null;
        if (uriStr != null) {
            treeUri = Uri.parse(uriStr);
        }
        if (treeUri == null) {
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        if (isRootUri) {
            return documentFile;
        }
        String[] tokens = relativePath.split("/");
        DocumentFile currentFile = documentFile;
        String token;
        // Walks one path segment at a time, reusing existing children and creating missing ones;
        // e.g. Docs/a.txt with isDirectory false creates Docs as a directory and a.txt as a file
        // with an empty MIME type.
        for (int i = 0; i < tokens.length; i++) {
            token = tokens[i];
            DocumentFile nextFile = currentFile.findFile(token);
            if (nextFile == null) {
                // 只有最后一段且目标不是目录时才按文件创建
                boolean createDirectory = true;
                if (i >= tokens.length - 1 && !isDirectory) {
                    createDirectory = false;
                }
                currentFile = createDirectory ? currentFile.createDirectory(token) : currentFile.createFile("", token);
            } else {
                currentFile = nextFile;
            }
        }
        return currentFile;
    }

    /**
     * 获取输出流的方法
     *
     * @param context context
     * @param file file
     * @return OutputStream
     */
    public static OutputStream getOutputStream(Context context, File file) throws IOException {
        // Returns null when no stream could be opened, so callers must check.
        // FileNotFoundException, SecurityException and an IOException from createNewFile are
        // only logged.
        OutputStream outputStream = null;
        try {
            try {
                // The file is created first, so canWrite then checks an existing file instead of
                // probing with a create and delete.
                if (!file.exists() && !file.createNewFile()) {
                    AppLogger2.debug(logTag, "creat file error");
                }
            } catch (IOException e) {
                AppLogger2.debug(logTag, "creat file error");
            }
            // Paths already writable or not under any root use a plain FileOutputStream; other SD
            // paths go through the DocumentFile, and the stream stays null if that node is missing
            // or not writable.
            if (canWrite(file) || !isOnSdCard(file)) {
                outputStream = new FileOutputStream(file);
                DriveDocsLogger.info(logTag, "getOutputStream inner file.");
            } else {
                DocumentFile documentFile = getSdDocumentFile(file, false, context);
                if (documentFile != null && documentFile.canWrite()) {
                    outputStream = context.getContentResolver().openOutputStream(documentFile.getUri());
                    DriveDocsLogger.info(logTag, "getOutputStream sd file.");
                }
            }
        } catch (FileNotFoundException e) {
            DriveDocsLogger.error(logTag, "getOutputStream error.");
        } catch (SecurityException e) {
            Log.e(logTag, "getOutputStream: SecurityException");
        }
        return outputStream;
    }

    public static List<String> getSdRootPaths() {
        // A non-empty list means already loaded; if both sources return nothing, they are queried
        // again on every call.
        if (sdRootPaths.size() > 0) {
            return sdRootPaths;
        }
        List<String> sdlist = StoragePathManager.getInstance().listStoragePaths();
        if (sdlist != null) {
            // Storage paths come first, then root storage paths; an entry present in both lists is
            // stored twice.
            for (String sdDirs : sdlist) {
                sdRootPaths.add(sdDirs);
            }
        }
        List<String> sdRootList = StoragePathManager.getInstance().listRootStoragePaths();
        if (sdRootList != null) {
            for (String sdPath : sdRootList) {
                sdRootPaths.add(sdPath);
            }
        }
        return sdRootPaths;
    }

    /**
     * 判断文件是否可写
     */
    public static boolean canWrite(File file) {
        // An existing but read-only file returns false without probing; a missing path is probed
        // by creating it, and the result is whether the follow-up delete succeeded.
        boolean res = file.exists() && file.canWrite();
        if (!res && !file.exists()) {
            try {
                if (!file.isDirectory()) {
                    if (file.createNewFile()) {
                        res = file.delete();
                    }
                } else {
                    if (file.mkdirs()) {
                        res = file.delete();
                    }
                }
            } catch (IOException e) {
                DriveDocsLogger.error(logTag, "canWrite error: IOException");
            }
        }

        return res;
    }

    private static String getSdCardFolder(File file) {
        List<String> specRootList = getSdRootPaths();
        try {
            for (int i = 0; i < specRootList.size(); i++) {
                String baseFolder = specRootList.get(i);
                // Roots are tried in list order and the first string-prefix match on the canonical
                // path wins; an IOException ends the search with null.
                if (file.getCanonicalPath().startsWith(baseFolder)) {
                    return baseFolder;
                }
            }
        } catch (IOException e) {
            DriveDocsLogger.error(logTag, "getExtSdCardFolder error: IOException");
        }
        return null;
    }

    /**
     * 判断文件是否在SDCard上
     */
    public static boolean isOnSdCard(File file) {
        return getSdCardFolder(file) != null;
    }
}
