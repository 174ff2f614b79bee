/*
 * Turns a content or file URI into a filesystem path, copying the content to disk when no usable
 * path is found. resolveFilePath takes the path straight from a file URI, or else from
 * getPathFromUri. It then saves the stream through MediaFileUtil when the path is empty, sits in
 * the app's data directory, or names a missing or empty file. For document URIs, getPathFromUri
 * tries the external-storage id, then MediaStore, then the download providers, and finally a copy
 * into cache/documents. For plain content URIs it reads the _data column. The only shared state is
 * the fixed list of download provider URIs.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccessHelper;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * file util
 */
public class UriPathUtil
{
    /**
     * Download providers tried in this order by getPathFromDocument, each with the numeric
     * document id appended.
     */
    private static String[] DOWNLOAD_URIS =
    {
        "content://downloads/public_downloads", "content://downloads/my_downloads",
        "content://downloads/all_downloads"
    };

    /**
     * Obtain the path of the documents cache directory, creating it if it does not exist.
     *
     * @param context context
     * @return file
     */
    public static File getDocumentsDir(Context context)
    {
        // Returns cache/documents, creating it if needed, or null when it is missing and could not
        // be created.
        File file = FileUtil.resolveFile(context.getCacheDir(), "documents");
        if (!file.exists() && file.mkdirs())
        {
            return file;
        }
        return !file.exists() ? null : file;
    }

    /**
     * Create a temporary file
     *
     * @param fileName filename
     * @param storageDir dir
     * @return file
     */
    public static File createUniqueFile(String fileName, File storageDir)
    {
        if (fileName != null && storageDir != null)
        {
            File file = FileUtil.resolveFile(storageDir, fileName);

            // An existing file is deleted first, and a counter is added only when that delete
            // fails. For example, report.pdf becomes report(1).pdf, then report(2).pdf, until a
            // free name is found.
            if (file.exists() && !file.delete())
            {
                int namePos = fileName.lastIndexOf('.');
                String extension = "";
                // namePos > 0 keeps names that start with a dot whole, so .nomedia becomes
                // .nomedia(1).
                if (namePos > 0)
                {
                    extension = SafeString.substring(fileName, namePos);
                    fileName = SafeString.substring(fileName, 0, namePos);
                }
                int n = 0;

                while (file.exists())
                {
                    n++;
                    file = FileUtil.resolveFile(storageDir, fileName + '(' + n + ')' + extension);
                }

            }
            boolean isMkFile;

            try
            {
                isMkFile = file.createNewFile();
            }
            catch (IOException exception)
            {
                Logger.w("FileUtil", "file does not exist.");
                return null;
            }

            // createNewFile returns false when a file of that name already exists, and null tells
            // callers that no file was made.
            if (!isMkFile)
            {
                return null;
            }
            return file;
        }
        return null;
    }

    /**
     * Obtain the file name from the URI
     *
     * @param context context
     * @param uri uri
     * @return file name
     */
    private static String getFileName(Context context, Uri uri)
    {
        String uriName = null;
        try
        {
            Cursor cursor =
                    context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
            {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                uriName = cursor.getString(nameIndex);
                cursor.close();
            }
        }
        catch (SecurityException securityException)
        {
            Logger.e("FileUtil", "getFileName SecurityException");
        }
        // The display name is reduced to its base name before it is used as a file name in
        // createUniqueFile. A null result there makes createUniqueFile return null.
        return toBaseName(uriName);
    }

    private static String toBaseName(String name)
    {
        if (name == null)
        {
            return null;
        }
        // Cuts after the last / or \, so a/b\c.jpg gives c.jpg. A name ending in a separator, or
        // one equal to . or .., gives null.
        int separatorPos = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(separatorPos + 1);
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName))
        {
            return null;
        }
        return baseName;
    }

    /**
     * Obtain the actual file path from the URI
     *
     * @param context context
     * @param uri uri
     * @param selection select
     * @param selectionArgs selection args
     * @return path
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        String column = "_data";
        String[] projection =
        {
            column
        };

        try
        {
            // Returns null without querying when AccessHelper does not allow the URI. Any query
            // error is logged and also gives null.
            if (!AccessHelper.isAllowed("getPicPath", uri))
            {
                return null;
            }
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row's _data value is used, and a cursor with no rows gives null.
            if (cursor != null && cursor.moveToFirst())
            {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        catch (Exception exception)
        {
            Logger.e("FileUtil", "Get file path, no files were retrieved.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copy the contents of a URI to a file on the disk.
     *
     * @param context context
     * @param uri uri
     * @param temporaryPath temporary file path
     * @param temporaryFile temporary file
     * @return copy status
     */
    public static boolean copyUriToFile(Context context, Uri uri, String temporaryPath, File temporaryFile)
    {
        InputStream inputStream = null;
        BufferedOutputStream out = null;
        boolean success = false;
        try
        {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null)
            {
                return false;
            }
            out = new BufferedOutputStream(new FileOutputStream(temporaryPath, false));
            long copied = IoUtils.copy(inputStream, out);
            out.flush();
            // Success means the byte count copied equals the file's length after flushing, so a
            // short write reports false.
            success = (temporaryFile.length() == copied);
            inputStream.close();
            out.close();
        }
        catch (IOException io2Exception)
        {
            Logger.e("FileUtil", "saveFileFromUri is failed.  ");
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioException)
            {
                Logger.e("FileUtil", "saveFileFromUri io close is failed.  ");
            }
        }
        return success;
    }

    /**
     * Check whether it is an external storage file.
     *
     * @param uri uri
     * @return about available
     */
    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Check whether the file exists and is not empty
     *
     * @param filePath Specify the file path.
     * @return true if the file exists and its size is greater than 0
     */
    public static boolean isFileNonEmpty(String filePath)
    {
        if (filePath == null)
        {
            return false;
        }
        File file = FileUtil.newFile(filePath);
        return file.exists() && file.length() > 0;
    }

    /**
     * Obtains the actual path of the file based on the URI passed in by the caller.
     *
     * @param context context
     * @param uri uri
     * @return path
     */
    public static String getPathFromUri(Context context, Uri uri)
    {
        // Document URIs from the storage access framework take this branch. Other URIs are handled
        // by scheme further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri))
        {
            if (isExternalStorageDocument(uri))
            {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Ids look like volume:path, so an id without a colon gives null at once.
                // primary:DCIM/a.jpg gives the external storage directory plus /DCIM/a.jpg, but
                // only below Android Q. Other volumes, and primary on Q or later, go on to the
                // lookups below.
                final String[] split = docId.split(":");
                final String type = split[0];
                if (split.length <= 1)
                {
                    return null;
                }

                if ("primary".equalsIgnoreCase(type) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }

            String fileName = null;

            // MediaStore is tried first. getPathFromDocument can end up copying the content to
            // disk, so it runs only when the MediaStore lookup gives null.
            fileName = getPathFromMediaStore(context, uri);
            if (fileName == null)
            {
                fileName = getPathFromDocument(context, uri);
            }
            if (fileName == null)
            {
                Logger.w("FileUtil", "get file path, no match.");
            }
            return fileName;
        }

        if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            // A non-document content URI is resolved only through its _data column.
            return getDataColumn(context, uri, null, null);
        }
        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        else
        {
            Logger.w("FileUtil", "get file path, no match.");
        }
        return null;
    }

    private static boolean isOutsideAppDir(String path)
    {
        boolean isOutside = false;
        Context context = AppContext2.getAppContext();
        // The app's data directory is the parent of the files directory. A path counts as inside
        // if it starts with that directory plus a trailing separator, or with its canonical form.
        // Any path containing ./ or .\ is reported as not outside, which makes resolveFilePath
        // copy the content.
        String parentDir = context.getFilesDir().getParent();
        if (path.contains("./") || path.contains(".\\"))
        {
            return isOutside;
        }
        if (parentDir.lastIndexOf(File.separator) != parentDir.length() - 1)
        {
            parentDir += File.separator;
        }
        String parentDirPath = parentDir;
        try
        {
            parentDirPath = Objects.requireNonNull(context.getFilesDir().getParentFile()).getCanonicalPath();
        }
        catch (IOException exception)
        {
            Logger.i("FileUtil", "start ioException. ");
        }
        isOutside = !path.startsWith(parentDir) && !path.startsWith(parentDirPath);
        return isOutside;
    }

    /**
     * Obtain the original file path
     *
     * @param context context
     * @param fileUri file uri
     * @return path
     */
    public static String resolveFilePath(Context context, Uri fileUri)
    {
        String path;
        if ("file".equalsIgnoreCase(fileUri.getScheme()))
        {
            path = fileUri.getPath();
        }
        else
        {
            path = UriPathUtil.getPathFromUri(context, fileUri);
        }
        // A path is kept only when it is non-empty, outside the app data directory, and names a
        // non-empty file. Otherwise the stream is saved to disk through MediaFileUtil, and that
        // saved path is returned.
        if (TextUtils.isEmpty(path) || !UriPathUtil.isOutsideAppDir(Objects.requireNonNull(path))
                || !UriPathUtil.isFileNonEmpty(path))
        {
            Logger.i("FileUtil", "get path failed. start to copy file to disk. ");
            MediaFileUtil.FileType type = MediaFileUtil.FileType.FILE;
            // The document id prefix picks the saved type: image gives PIC, video gives VIDEO, and
            // anything else, or no document id, gives FILE.
            String documentId = DocumentsContract.isDocumentUri(context, fileUri)
                    ? DocumentsContract.getDocumentId(fileUri) : null;
            if (!TextUtils.isEmpty(documentId))
            {
                String[] docValues = documentId.split(":");
                if (docValues.length > 0)
                {
                    String docValue = docValues[0];
                    if ("image".equals(docValue))
                    {
                        type = MediaFileUtil.FileType.PIC;
                    }
                    else if ("video".equals(docValue))
                    {
                        type = MediaFileUtil.FileType.VIDEO;
                    }
                }
            }
            InputStream in = MediaFileUtil.openUriInputStream(fileUri);
            String lowerCaseFileName = MediaFileUtil.getLowerCaseFileName(path);
            path = MediaFileUtil.saveStreamToDisk(in, lowerCaseFileName, type);
        }
        return path;
    }

    private static String getPathFromDocument(Context context, Uri uri)
    {
        final String docId = DocumentsContract.getDocumentId(uri);
        String fileName = null;

        if (TextUtils.isEmpty(docId))
        {
            return null;
        }

        // raw: ids carry the path directly, so raw:/storage/x.pdf gives /storage/x.pdf.
        if (docId.startsWith("raw:"))
        {
            return SafeString.substring(docId, 4);
        }

        long id = 0L;
        // Only all-digit ids are parsed. Any other id leaves 0, which is still appended to each
        // download URI.
        if (StringUtil.hasContent(docId))
        {
            id = Long.parseLong(docId);
        }

        for (final String uriStr : DOWNLOAD_URIS)
        {
            final Uri realUri = ContentUris.withAppendedId(Uri.parse(uriStr), id);
            final String path = getDataColumn(context, realUri, null, null);
            if (path != null)
            {
                return path;
            }
        }

        // When no provider gives a _data path, the content is copied into cache/documents under
        // its base display name, and the copy's canonical path is returned.
        String uriFileName = getFileName(context, uri);

        File temporaryDir = getDocumentsDir(context);
        if (temporaryDir == null)
        {
            // Without the documents directory there is nowhere to copy to, so null is returned.
            return null;
        }
        File temporaryFile = createUniqueFile(uriFileName, temporaryDir);
        if (temporaryFile != null)
        {
            try
            {
                fileName = temporaryFile.getCanonicalPath();
                copyUriToFile(context, uri, fileName, temporaryFile);
            }
            catch (IOException e)
            {
                Logger.e("FileUtil", "getCanonicalPath exception. ");
            }
        }
        return fileName;
    }

    private static String getPathFromMediaStore(Context context, Uri uri)
    {
        String res = null;
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(":");
        final String type = split[0];
        final Uri contentUri;

        if (split.length <= 1)
        {
            return null;
        }

        // The id prefix chooses the MediaStore table: image:42 queries external images with 42 as
        // the selection argument. An unknown prefix passes a null URI on to getDataColumn.
        if ("image".equals(type))
        {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        else if ("audio".equals(type))
        {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        else if ("video".equals(type))
        {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        else
        {
            Logger.w("FileUtil", "get file path, no match.");
            contentUri = null;
        }

        final String selection = "";
        final String[] selectionArgs =
        {
            split[1]
        };

        res = getDataColumn(context, contentUri, selection, selectionArgs);

        return res;
    }
}
