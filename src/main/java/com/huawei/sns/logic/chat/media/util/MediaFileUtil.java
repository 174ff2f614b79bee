/*
 * Loads images from content URIs, shrinks and re-encodes them into the app's image cache, and
 * saves streams or files to the shared Pictures and Downloads areas. Image input enters through
 * openUriStream, which checks storage permission first. compressUriImage copies the content to a
 * cache temp file and hands it to compressImagePath, which either copies a small file and caches a
 * scaled bitmap, or rescales and writes a JPEG named from a hash of the source path plus the
 * current time. Saving goes through copyStreamToDisk, which uses MediaStore on API 29 and later
 * and direct file writes below it. Both routes share the static export subfolder set by
 * setExportSubDir.
 */
package com.huawei.sns.logic.chat.media.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.StoragePaths;
import com.huawei.sns.util.LocaleTextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MediaFileUtil {
    /**
     * Appended straight after the Downloads directory for FileType.Export in both save routes,
     * with no separator added, so a non-empty value needs its own leading separator. Because it is
     * static, one setExportSubDir call changes every later export in the process.
     */
    private static String exportSubDir = "";

    /**
     * Returns null for a null URI, for missing storage permission, for a failed read, or when
     * decoding runs out of memory. reqSize is used as both the width bound and the height bound.
     * The whole stream is held in memory so that it can be decoded twice.
     */
    public static Bitmap decodeSampledBitmap(Uri imageUri, int reqSize) {
        if (imageUri == null) {
            return null;
        }
        InputStream inputStream = openUriStream(imageUri);
        if (inputStream == null) {
            return null;
        }
        byte[] dataList = readStreamBytes(inputStream);
        if (dataList == null) {
            IoUtils4.closeQuietly(inputStream);
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(dataList, 0, dataList.length, options);
            // BitmapDecoder gets the measured bounds and reqSize for both dimensions;
            // inJustDecodeBounds must be cleared afterwards or the second decode would also return
            // no pixels.
            options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, reqSize, reqSize);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(dataList, 0, dataList.length, options);
        } catch (OutOfMemoryError e) {
            HwsnsLogger.warn("MediaFileUtil", "decodeSampledBitmapFromInputStream OutOfMemoryError ");
        } finally {
            IoUtils4.closeQuietly(inputStream);
        }
        return bitmap;
    }

    /**
     * The caller owns the returned stream and must close it. Null is returned for a null URI, when
     * the storage permission check fails, or when the resolver throws FileNotFoundException.
     */
    public static InputStream openUriStream(Uri uri) {
        InputStream inputStream = null;
        if (uri == null) {
            HwsnsLogger.error("MediaFileUtil", "getInputStream error. the uri is null.");
            return null;
        }
        if (!StoragePermissionChecker.getInstance().checkStoragePermission(AppContext2.getAppContext())) {
            HwsnsLogger.info("MediaFileUtil", "no storage permission.");
            return null;
        }
        ContentResolver contentResolver = AppContext2.getAppContext().getContentResolver();
        try {
            inputStream = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            HwsnsLogger.warn("MediaFileUtil", "open file failed.");
        }
        if (inputStream == null) {
            return null;
        }
        return inputStream;
    }

    /**
     * Whether saveFilePath exists on disk decides between the saved and the failed messages. On
     * Pie and later, a saved picture names the gallery group. In other saved cases the hint names
     * the folder: the optional "SDCard" prefix, then the standard directory, then the app subpath,
     * run through LocaleTextUtil.
     */
    public static String getSaveHint(Context context, String saveFilePath, FileType fileType) {
        String prefix = "";
        if (ImageDirectoryManager.getInstance().isCacheEnabled()) {
            prefix = "SDCard";
        }
        // saveFilePath must not be null, because the File constructor throws NullPointerException
        // on null.
        boolean isSDCardAvailable = new File(saveFilePath).exists();
        UIStringCallBack uiStringCallBack = CallbackRegistry.getInstance().getStringCallback();
        String saveHint;
        if (VersionInfo.isPie() && isSDCardAvailable && fileType == FileType.PIC) {
            String groupString = uiStringCallBack.getString4(StringEnum.sns_menu_grp_gallery);
            saveHint = uiStringCallBack.getString4(StringEnum.sns_photo_save_to, groupString);
        } else {
            if (isSDCardAvailable) {
                if (fileType == FileType.PIC) {
                    saveHint = uiStringCallBack.getString4(StringEnum.sns_photo_save_to, LocaleTextUtil.translateString(prefix + Environment.DIRECTORY_PICTURES + StoragePaths.LINK_NOW_PATH));
                } else {
                    saveHint = uiStringCallBack.getString4(StringEnum.sns_file_save_to, LocaleTextUtil.translateString(prefix + Environment.DIRECTORY_DOWNLOADS + StoragePaths.MESSAGE_DOWNLOAD_PATH));
                }
            } else if (fileType == FileType.PIC) {
                saveHint = uiStringCallBack.getString4(StringEnum.sns_photo_save_fail);
            } else {
                saveHint = uiStringCallBack.getString4(StringEnum.sns_file_save_fail);
            }
        }
        return saveHint;
    }

    /**
     * createTempFile with a null suffix gives a name ending in ".tmp", which
     * compressCopiedFileToSize later rewrites into a "_b.jpg" name. The input stream is closed on
     * every path once the copy has been tried, and the temp file is deleted after compression.
     */
    public static String compressUriImage(Uri uri, String subPath) {
        InputStream inputStream = openUriStream(uri);
        if (inputStream == null) {
            return null;
        }
        File tmpFile = null;
        try {
            tmpFile = File.createTempFile("hwsns_image_", null, AppContext2.getAppContext().getCacheDir());
        } catch (IOException e) {
            HwsnsLogger.warn("MediaFileUtil", "creat tmp file failed");
        }
        if (tmpFile == null) {
            IoUtils4.closeQuietly(inputStream);
            return null;
        }
        boolean copySuccess = copyStreamToFile(inputStream, tmpFile);
        IoUtils4.closeQuietly(inputStream);
        String destPath = null;
        if (copySuccess) {
            try {
                // When ImageUtils2.isGifBmpOrWebp reports true, the file is forced through
                // rescaling and JPEG re-encoding whatever its size.
                destPath = compressImagePath(tmpFile.getCanonicalPath(), subPath, ImageUtils2.isGifBmpOrWebp(tmpFile.getCanonicalPath()));
            } catch (IOException e) {
                HwsnsLogger.info("MediaFileUtil", "imageCompress happen IOException. ");
            }
        } else {
            HwsnsLogger.warn("MediaFileUtil", "copy file failed.");
        }
        if (!tmpFile.delete()) {
            HwsnsLogger.warn("MediaFileUtil", "tmp file delete failed.");
        }
        return destPath;
    }

    /**
     * Returns the saved path, null when MediaStore refuses the insert or gives no output stream,
     * or "" on a failed write; the same FileType picks the folder in both routes.
     */
    public static String copyStreamToDisk(InputStream inStream, String name, FileType fileType) {
        String newName = "";
        if (Build.VERSION.SDK_INT >= 29) {
            newName = copyStreamToMediaStore(inStream, name, fileType);
        } else {
            newName = copyStreamToExternalStorage(inStream, name, fileType);
        }
        return newName;
    }

    /**
     * If the source file cannot be opened, the source path itself is returned in place of a saved
     * path.
     */
    public static String copyFileToDisk(String fileName, String name, FileType fileType) {
        String newName;
        try {
            newName = copyStreamToDisk(new FileInputStream(fileName), name, fileType);
        } catch (FileNotFoundException e) {
            newName = fileName;
            HwsnsLogger.warn("MediaFileUtil", "copyFileToDisk FileNotFoundException");
        }
        return newName;
    }

    /**
     * Copies the source into subPath under the temp file's own name, then decodes it with rotation
     * corrected and caches the bitmap under that new path. subPath is joined with no separator
     * added. The copy path is returned in every case, including when the copy or the decode
     * failed.
     */
    private static String compressCopiedFile(String srcPath, String subPath, File tmpFile) {
        String tempBitmapPath = subPath + tmpFile.getName();
        String path = srcPath;
        if (copyFileSafely(srcPath, tempBitmapPath)) {
            path = tempBitmapPath;
        } else {
            HwsnsLogger.info("MediaFileUtil", "imageCompress copy file failed ");
        }
        String errorString = "decodeFile failed";
        try {
            Bitmap bitmap = ImageUtils2.decodeAndFixRotation(path);
            MediaImageManager.putBitmap(tempBitmapPath, bitmap);
            return tempBitmapPath;
        } catch (OutOfMemoryError e) {
            errorString = "decodeFile OutOfMemoryError";
        } catch (Throwable th) {
        }
        HwsnsLogger.warn("MediaFileUtil", errorString);
        return tempBitmapPath;
    }

    /**
     * Like compressCopiedFile, but the cached bitmap is scaled to fit width by height and no
     * rotation fix is applied.
     */
    private static String compressCopiedFileToSize(String srcPath, String subPath, File tmpFile, int width, int height) {
        String name = tmpFile.getName();
        // For example, "hwsns_image_42.tmp" is cut at its last dot and becomes subPath +
        // "hwsns_image_42_b.jpg"; a name not ending in ".tmp" is kept as it is.
        String tempBitmapPath = subPath + (name.endsWith(".tmp") ? (name.substring(0, name.lastIndexOf(".")) + "_b.jpg") : name);
        String path = srcPath;
        if (copyFileSafely(srcPath, tempBitmapPath)) {
            path = tempBitmapPath;
        } else {
            HwsnsLogger.info("MediaFileUtil", "imageCompress copy file failed ");
        }
        String errorString = "decodeFile failed";
        try {
            Bitmap bitmap = ImageUtils2.loadScaledBitmap(path, width, height);
            MediaImageManager.putBitmap(tempBitmapPath, bitmap);
            return tempBitmapPath;
        } catch (OutOfMemoryError e) {
            errorString = "decodeFile OutOfMemoryError";
        } catch (Throwable th) {
        }
        HwsnsLogger.warn("MediaFileUtil", errorString);
        return tempBitmapPath;
    }

    /**
     * Returns null for a null or empty path, and the path unchanged when no file exists there.
     * Otherwise the returned path is under the image cache directory for subPath, even when no
     * bitmap could be written.
     */
    private static String compressImagePath(String srcPah, String subPath, boolean isForced) {
        if (srcPah == null || srcPah.length() <= 0) {
            HwsnsLogger.info("MediaFileUtil", "error. the path file for compress is null.");
            return null;
        }
        HwsnsLogger.info("MediaFileUtil", "imageCompress isForced = " + isForced);
        File oriImage = new File(srcPah);
        Bitmap bitmap = null;
        String bitmapPath = srcPah;
        if (!oriImage.exists()) {
            HwsnsLogger.warn("MediaFileUtil", "error. the path file is not exist.");
            return bitmapPath;
        }
        // Integer division truncates, so a 410,000-byte file gives 400 KB and still counts as
        // small in the check below.
        long sizeKB = oriImage.length() / 1024;
        String parentPath = ImageDirectoryManager.getInstance().getImageFilePath(subPath);
        // The screen width bounds both sides of the decoded image.
        int maxSize = ParamManager.getInstance().getScreenWidth();
        // Small files that are not forced keep their original encoding on disk and only the scaled
        // bitmap goes to the cache.
        if (sizeKB <= 400 && !isForced) {
            return compressCopiedFileToSize(srcPah, parentPath, oriImage, maxSize, maxSize);
        }
        bitmap = ImageUtils2.loadScaledBitmap(srcPah, maxSize, maxSize);
        if (bitmap == null) {
            HwsnsLogger.debug("MediaFileUtil", "imageCompress bitmap failed. try again");
            // The retry uses the smaller dimension from ParamManager, which decodes fewer pixels
            // when the first attempt returned null.
            int size = ParamManager.getInstance().getSmallDimension();
            bitmap = ImageUtils2.loadScaledBitmap(srcPah, size, size);
        }
        // Adding the current time to the hash key gives repeated compressions of one source
        // different output names.
        bitmapPath = parentPath + ImageCache.hashKey(srcPah + System.currentTimeMillis()) + "_b.jpg";
        if (bitmap != null) {
            saveBitmapToFile(bitmapPath, bitmap);
        } else {
            HwsnsLogger.debug("MediaFileUtil", "imageCompress bitmap failed. bitmap is null.");
        }
        return bitmapPath;
    }

    /**
     * Writes a JPEG at quality 100, or at 55 when the in-memory bitmap exceeds 400 KB. For
     * example, a 1080 by 1920 ARGB_8888 bitmap holds 8,294,400 bytes, which is 8100 KB, so it gets
     * quality 55. Every failure is logged and swallowed, and the stream is closed in all cases.
     */
    private static void saveBitmapToFile(String path, Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            int quality = 100;
            if ((long) (bitmap.getByteCount() / 1024) > 400) {
                quality = 55;
            }
            outputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            // The bitmap is cached under the path only after compress and flush have not thrown.
            MediaImageManager.putBitmap(path, bitmap);
        } catch (RuntimeException e12) {
            HwsnsLogger.warn("MediaFileUtil", "compressAndAddtoCache RuntimeException");
        } catch (OutOfMemoryError e2) {
            HwsnsLogger.warn("MediaFileUtil", "compressAndAddtoCache OutOfMemoryError");
        } catch (Throwable th) {
            HwsnsLogger.warn("MediaFileUtil", "compressAndAddtoCache Throwable");
        } finally {
            IoUtils4.closeQuietly(outputStream);
        }
    }

    /**
     * The result depends only on whether the media cache path from ImageDirectoryManager passes
     * isPathValid.
     */
    public static boolean isSdCardMounted() {
        String cacheDirPath = ImageDirectoryManager.getInstance().getMediaCachePath();
        boolean isAvailable = isPathValid(cacheDirPath);
        return isAvailable;
    }

    /**
     * msgItem must not be null. Without a merge id the sender id is parsed and compared with the
     * current user id, and Long.parseLong throws NumberFormatException on non-numeric text. With a
     * merge id, the item's deleted flag is returned instead.
     */
    public static boolean isSelfMessage(MessageItem msgItem) {
        long senderId = 0;
        if (TextUtils.isEmpty(msgItem.getMergeMsgId())) {
            senderId =  Long.parseLong(msgItem.getSenderIdValue());
            return senderId == AccountManager.getInstance().getUserId();
        }
        return msgItem.isDeleted();
    }

    /**
     * Returns false only when opening, reading, writing or flushing throws IOException; a failed
     * sync is only logged. The input stream is left open for the caller.
     */
    private static boolean copyStreamToFile(InputStream inputStream, File file) {
        FileOutputStream out = null;
        boolean result = true;
        try {
            // Removing an existing file first means the copy starts from an empty file.
            if (file.exists() && !file.delete()) {
                HwsnsLogger.warn("MediaFileUtil", "delete exist file failed.");
            }
            out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int n = inputStream.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                out.flush();
                try {
                    // Syncing pushes the bytes to the device before the temp file is read again by
                    // path.
                    out.getFD().sync();
                } catch (IOException e2) {
                    HwsnsLogger.warn("MediaFileUtil", "copyToFile failed.");
                }
            }
        } catch (IOException e) {
            result = false;
        } finally {
            IoUtils4.closeQuietly(out);
        }
        return result;
    }

    public static boolean isPathValid(String path) {
        return FileUtil2.isAppFileExists(path);
    }

    /**
     * Copies through a sibling file named newPath plus the current millisecond time plus ".bak",
     * then renames it, so newPath never holds a half-written copy. Returns false when the source
     * is missing or the rename fails; after an IOException the partial temp file is deleted.
     */
    private static boolean copyFileSafely(String oldPath, String newPath) {
        boolean success = false;
        FileOutputStream out = null;
        InputStream in = null;
        File outFile = null;
        try {
            if (new File(oldPath).exists()) {
                in = new FileInputStream(oldPath);
                String tmpPath = newPath + System.currentTimeMillis() + ".bak";
                outFile = new File(tmpPath);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    int byteRead = in.read(buffer);
                    if (byteRead == -1) {
                        break;
                    }
                    out.write(buffer, 0, byteRead);
                }
                out.flush();
                if (outFile.renameTo(new File(newPath))) {
                    success = true;
                } else {
                    HwsnsLogger.info("MediaFileUtil", "copyFile renameTo Exception");
                }
            }
        } catch (IOException e) {
            HwsnsLogger.warn("MediaFileUtil", "copyFile IOException.");
            FileUtil2.deleteFileSafe(outFile);
        } finally {
            IoUtils4.closeQuietly(in);
            IoUtils4.closeQuietly(out);
        }
        return success;
    }

    /**
     * Reads the whole stream into memory and always closes it. Returns null on IOException; an
     * empty stream gives an empty array.
     */
    private static byte[] readStreamBytes(InputStream is) {
        ByteArrayOutputStream os = null;
        byte[] byteArray = null;
        try {
            byte[] dataBuf = new byte[1024];
            os = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = is.read(dataBuf);
                if (bytesRead == -1) {
                    break;
                }
                os.write(dataBuf, 0, bytesRead);
            }
            byteArray = os.toByteArray();
        } catch (IOException e) {
            HwsnsLogger.warn("MediaFileUtil", "readStream IOException");
        } finally {
            IoUtils4.closeQuietly(os);
            IoUtils4.closeQuietly(is);
        }
        return byteArray;
    }

    /**
     * An empty path gives the default 24. Otherwise the text after the last dot is lowercased with
     * the default locale; a path whose only dot is at index 0, such as ".jpg", yields an empty
     * extension, which getMediaContentType maps to MediaFormatEnum.UNKNOWN. For example "/a/B.JPG"
     * gives "jpg".
     */
    public static int getMediaFormat(String filePath) {
        Locale locale = Locale.getDefault();
        int format = 24;
        if (TextUtils.isEmpty(filePath)) {
            return format;
        }
        int index = filePath.lastIndexOf(".");
        String extension = "";
        if (index > 0) {
            extension = filePath.substring(index + 1).toLowerCase(locale);
        }
        format = getMediaContentType(extension);
        return format;
    }

    /**
     * Inserts a pending row into the Images or Downloads collection under RELATIVE_PATH, streams
     * the bytes into it, then clears IS_PENDING to publish it. The input stream is closed once the
     * try block is entered.
     */
    private static String copyStreamToMediaStore(InputStream inStream, String name, FileType fileType) {
        String filePath;
        Uri contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        if (fileType == FileType.PIC) {
            filePath = Environment.DIRECTORY_PICTURES + StoragePaths.LINK_NOW_PATH;
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (fileType == FileType.Export) {
            filePath = Environment.DIRECTORY_DOWNLOADS + exportSubDir;
        } else {
            filePath = Environment.DIRECTORY_DOWNLOADS + StoragePaths.MESSAGE_DOWNLOAD_PATH;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, filePath);
        // A pending item is kept hidden from other apps by MediaStore until IS_PENDING is cleared
        // below.
        values.put(MediaStore.MediaColumns.IS_PENDING, true);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        ContentResolver contentResolver = AppContext2.getAppContext().getContentResolver();
        Uri uri = contentResolver.insert(contentUri, values);
        OutputStream outputStream = null;
        // An insert failure returns null, which differs from the "" returned when writing fails.
        if (uri == null) {
            HwsnsLogger.error("MediaFileUtil", "copy to disk failed insert uri. Null fileUri.");
            return null;
        }
        String path = normalizeFileName(FileUtil2.getRealPathFromUri(AppContext2.getAppContext(), uri));
        try {
            outputStream = contentResolver.openOutputStream(uri, "w");
            // If the file at the resolved, normalized path already has as many bytes as the stream
            // reports available, the content is taken as already saved. The new row is published
            // and then deleted, and the existing path is returned.
            if (path != null && new File(path).length() == inStream.available()) {
                HwsnsLogger.info("MediaFileUtil", "file exist. ");
                values.put(MediaStore.MediaColumns.IS_PENDING, false);
                contentResolver.update(uri, values, null, null);
                contentResolver.delete(uri, null, null);
                return path;
            }
            if (outputStream == null) {
                HwsnsLogger.error("MediaFileUtil", "copy to disk failed insert uri. Null outputStream.");
                return null;
            }
            byte[] buffer = new byte[1024];
            while (true) {
                int byteRead = inStream.read(buffer);
                if (byteRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, byteRead);
            }
            outputStream.flush();
            values.put(MediaStore.MediaColumns.IS_PENDING, false);
            contentResolver.update(uri, values, null, null);
        } catch (IOException e) {
            HwsnsLogger.warn("MediaFileUtil", "copyFile IOException");
            contentResolver.delete(uri, null, null);
            return "";
        } finally {
            IoUtils4.closeQuietly(inStream);
            IoUtils4.closeQuietly(outputStream);
        }
        // The path is resolved again after writing and passed through normalizeFileName. After an
        // IOException the row is removed and "" is returned, as getSaveHint reads a path.
        return normalizeFileName(FileUtil2.getRealPathFromUri(AppContext2.getAppContext(), uri));
    }

    /**
     * Entry point for a file path; GIF, BMP and WebP sources are forced into re-encoding.
     */
    public static String compressImage(String srcPah, String subPath) {
        return compressImagePath(srcPah, subPath, ImageUtils2.isGifBmpOrWebp(srcPah));
    }

    /**
     * Writes directly under the public Pictures or Downloads directory. A failed mkdirs is only
     * logged, and the write below then fails and returns "". The result is the written path or "".
     */
    private static String copyStreamToExternalStorage(InputStream inStream, String name, FileType fileType) {
        String filePath;
        if (fileType == FileType.PIC) {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + StoragePaths.LINK_NOW_PATH;
        } else if (fileType == FileType.FILE) {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + StoragePaths.MESSAGE_DOWNLOAD_PATH;
        } else {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + exportSubDir;
        }
        if (TextUtils.isEmpty(filePath)) {
            HwsnsLogger.warn("MediaFileUtil", "getDiskSavePath() empty");
            return "";
        }
        File dir = new File(filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            HwsnsLogger.error("", "copyFileToDisk create cacheFile failed.");
        }
        String fileName = name;
        String destPath = filePath + File.separator + fileName;
        File destFile = new File(destPath);
        // An existing file is never overwritten. For example "a.jpg" becomes "a(1).jpg" and "a"
        // becomes "a(1)".
        if (destFile.exists()) {
            String uniquePath = generateUniqueFileName(destPath);
            destPath = uniquePath.equals(destPath) ? appendUniqueIndex(destPath) : uniquePath;
            destFile = new File(destPath);
        }
        // A name containing ".." or separators that resolves outside the target directory is
        // refused; for example "../x.jpg" returns "" without writing.
        if (!isInsideDir(dir, destFile)) {
            HwsnsLogger.warn("MediaFileUtil", "copyFileToDisk invalid file name.");
            IoUtils4.closeQuietly(inStream);
            return "";
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int byteRead = inStream.read(buffer);
                if (byteRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, byteRead);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            // A partly written file is deleted and "" is returned, as for the other failures.
            FileUtil2.deleteFileSafe(destFile);
            destPath = "";
            HwsnsLogger.warn("MediaFileUtil", "copy file to disk under R file error" + e.getMessage());
        } catch (IOException e2) {
            FileUtil2.deleteFileSafe(destFile);
            destPath = "";
            HwsnsLogger.warn("MediaFileUtil", "copy file to disk under R error" + e2.getMessage());
        } finally {
            IoUtils4.closeQuietly(inStream);
            IoUtils4.closeQuietly(outputStream);
        }
        return destPath;
    }

    /**
     * Compares canonical paths and requires the directory path followed by a separator as prefix,
     * so "/a/bc/f" is not taken as inside "/a/b". Returns false when a canonical path cannot be
     * computed.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Tries path(1) up to path(99) and returns the first that does not exist; after 99 candidates
     * the last one is returned whether or not it exists.
     */
    private static String appendUniqueIndex(String path) {
        String newPath = path;
        for (int i = 1; i < 100 && new File(newPath).exists(); i++) {
            newPath = path + "(" + i + ")";
        }
        return newPath;
    }

    /**
     * Inserts "(i)" before the last dot and returns the first candidate that does not exist, for i
     * from 1 to 99. For example "/d/a.jpg" gives "/d/a(1).jpg". A name with no dot is returned
     * unchanged.
     */
    public static String generateUniqueFileName(String filename) {
        String newName = "";
        int position = filename.lastIndexOf(".");
        if (position == -1) {
            return filename;
        }
        for (int i = 1; i < 100; i++) {
            newName = filename.substring(0, position) + "(" + i + ")" + filename.substring(position, filename.length());
            File file = new File(newName);
            if (!file.exists()) {
                break;
            }
        }
        return newName;
    }

    /**
     * Unlike compressImagePath, no size threshold applies: non-forced images are copied and cached
     * with rotation corrected, while GIF, BMP and WebP sources are rescaled to the screen width
     * and re-encoded. Null or empty paths give null; a missing file gives the path back.
     */
    public static String compressAndCache(String path, String tmpPath) {
        boolean isForced = ImageUtils2.isGifBmpOrWebp(path);
        if (path == null || path.length() <= 0) {
            HwsnsLogger.info("MediaFileUtil", "error. the path file for compress is null.");
            return null;
        }
        HwsnsLogger.info("MediaFileUtil", "imageCompress isForced = " + isForced);
        File oriImage = new File(path);
        Bitmap bitmap = null;
        if (!oriImage.exists()) {
            HwsnsLogger.warn("MediaFileUtil", "error. the path file is not exist.");
            return path;
        }
        String parentPath = ImageDirectoryManager.getInstance().getImageFilePath(tmpPath);
        String bitmapPath = path;
        if (!isForced) {
            return compressCopiedFile(path, parentPath, oriImage);
        }
        int maxSize = ParamManager.getInstance().getScreenWidth();
        bitmap = ImageUtils2.loadScaledBitmap(path, maxSize, maxSize);
        if (bitmap == null) {
            HwsnsLogger.debug("MediaFileUtil", "imageCompress bitmap failed. try again");
            int size = ParamManager.getInstance().getSmallDimension();
            bitmap = ImageUtils2.loadScaledBitmap(path, size, size);
        }
        bitmapPath = parentPath + ImageCache.hashKey(path + System.currentTimeMillis()) + "_b.jpg";
        if (bitmap != null) {
            saveBitmapToFile(bitmapPath, bitmap);
        } else {
            HwsnsLogger.debug("MediaFileUtil", "imageCompress bitmap failed. bitmap is null.");
        }
        return bitmapPath;
    }

    /**
     * Returns the lowercased text after the last "/". It returns "" for an empty path, a path with
     * no "/", or one whose only "/" is at index 0. For example "dir/Pic.PNG" gives "pic.png".
     */
    public static String getFileNameFromPath(String filePath) {
        Locale locale = Locale.getDefault();
        String fileName = "";
        if (TextUtils.isEmpty(filePath)) {
            return fileName;
        }
        int index = filePath.lastIndexOf("/");
        if (index > 0) {
            fileName = filePath.substring(index + 1).toLowerCase(locale);
        }
        return fileName;
    }

    /**
     * An empty extension gives MediaFormatEnum.UNKNOWN's code; any other extension is looked up
     * through MediaFormatEnum.getFormat.
     */
    public static int getMediaContentType(String extension) {
        int mediaType = 24;
        if (TextUtils.isEmpty(extension)) {
            return MediaFormatEnum.UNKNOWN.getMediaContentType();
        }
        mediaType = MediaFormatEnum.getFormat(extension);
        return mediaType;
    }

    // Cuts off a "(n)" part that follows the last extension dot.
    private static String normalizeFileName(String fileName) {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int indexSuffix = fileName.lastIndexOf(".");
        int indexVar = fileName.lastIndexOf("(");
        // The cut applies only when "(" comes after the last dot: "photo.jpg(2)" gives
        // "photo.jpg", "a(1).jpg" stays unchanged, and a name with no dot such as "name(1)" gives
        // "name". A cut result is also trimmed and lowercased.
        if (indexSuffix < indexVar) {
            return fileName.substring(0, indexVar).trim().toLowerCase(locale);
        }
        return fileName;
    }

    public static String getMimeType(String fileName) {
        Locale locale = Locale.ROOT;
        String type = "*/*";
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return type;
        }
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i > 0) {
            extension = fileName.substring(i + 1).toLowerCase(locale);
        }

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "*/*";
        }
        type = mimeType;
        return type;
    }

    public static boolean isUnknownMediaType(String filePath) {
        // Compares against the same default code that getMediaFormat returns for an empty path.
        return getMediaFormat(filePath) == 24;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Takes effect for every later export save, through both the MediaStore route and the direct
     * file route.
     */
    public static void setExportSubDir(String dir) {
        exportSubDir = dir;
    }

    /**
     * PIC saves under Pictures plus LINK_NOW_PATH, FILE under Downloads plus
     * MESSAGE_DOWNLOAD_PATH, and Export under Downloads plus exportSubDir; the MediaStore route
     * also stores PIC in the Images collection.
     */
    public enum FileType {
        PIC,
        FILE,
        Export
    }
}
