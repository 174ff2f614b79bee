/*
 * Static file helpers: reading a text file as UTF-8, saving a note as a markdown file, compressing
 * an image to a JPEG under a byte limit, and checking strings for illegal or emoji characters.
 * Saving runs saveNoteFile, then saveFile, then writeFileRecord, which writes the content and then
 * calls CloudUploader.uploadFile. Outcomes go back to the caller's handler as a Message built by
 * sendErrorMessage: code 2031 for the failures it reports, and 2030 with an empty errorInfo when
 * both the write and the upload succeed. The only shared state is the constant character tables.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * 静态文件工具类。
 *
 */
public class FileUtil3 {
    private static final String FILE_TAG = "FileUtil";

    /**
     * Each entry is matched by containsIllegalChar as a plain substring, not as a pattern.
     */
    private static final String[] ILLEGAL_PATH_CHARS = {
        "/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\"
    };

    /**
     * Because "." is listed, any name containing a dot is reported illegal; for example, "note.md"
     * with path=false returns true.
     */
    private static final String[] ILLEGAL_NAME_CHARS = {
        "/", "?", "\"", "<", ">", "|", "*", ":", "\\", ".", ".."
    };

    public static File newFile(String parent, String child) {
        // Empty arguments are only logged and the File is still built; a null child makes the File
        // constructor throw NullPointerException.
        if (TextUtils.isEmpty(parent) || TextUtils.isEmpty(child)) {
            LogUtils2.info(FILE_TAG, "newFile Parameters error");
        }

        return new File(parent, child);
    }

    public static String readFileContent(File file) {
        // A null file returns null, but a read or open failure returns the text gathered so far,
        // which is empty if the file never opened.
        if (file == null) {
            return null;
        }
        StringBuilder noteContent = new StringBuilder();
        BufferedReader input = null;
        InputStreamReader inputStream = null;
        try {
            inputStream = new InputStreamReader(newFileInputStream(file), "UTF-8");
            input = new BufferedReader(
                inputStream
            );
            String inputStr = null;
            while ((inputStr = input.readLine()) != null) {
                // readLine strips line endings, so each line gets the platform separator back; the
                // result therefore ends with a separator whenever the file has at least one line.
                noteContent.append(inputStr + System.lineSeparator());
            }
        } catch (FileNotFoundException ex) {
            LogUtils2.error(FILE_TAG, "getFileContent fail.");
        } catch (IOException ex) {
            LogUtils2.error(FILE_TAG, "getFileContent IOException:");
        } finally {
            closeQuietly(inputStream);
            closeQuietly(input);
        }
        return noteContent.toString();
    }

    /**
     * A missing key yields "" rather than null, so the later path and name concatenation does not
     * see "null"; a key mapped to null still returns null.
     */
    private static String getMapValue(String key, HashMap<String, String> content) {
        String value = "";
        if (content.containsKey(key)) {
            value = content.get(key);
        }
        return value;
    }

    /**
     * Puts fileId and errorInfo in the Message bundle under those key names; it also carries the
     * success code 2030, not only errors.
     */
    private static void sendErrorMessage(Handler handler, int msg, String fileId, String errorInfo) {
        Message message = Message.obtain();
        message.what = msg;
        Bundle data = new Bundle();
        data.putString("fileId", fileId);
        data.putString("errorInfo", errorInfo);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * An IOException on close is logged and dropped, so finally blocks can call this without their
     * own try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                LogUtils2.error(FILE_TAG, "inputStream close exception.");
            }
        }
    }

    private static void saveFile(File newFile, String noteContent, HashMap<String, String> content, String fileName, MarkdownHandler handler) {
        String fileId = getMapValue("fileId", content);
        try {
            // createNewFile returns false when the file already exists, and that case is reported
            // with code 2031 just like an IOException.
            if (newFile.createNewFile()) {
                writeFileRecord(newFile, noteContent, content, fileName, handler);
            } else {
                LogUtils2.error(FILE_TAG, "create newFile failed.");
                sendErrorMessage(handler, 2031, fileId, "create newFile failed.");
            }
        } catch (IOException ex) {
            String errorInfo = "saveFile failed:" + ex.toString();
            LogUtils2.error(FILE_TAG, errorInfo);
            sendErrorMessage(handler, 2031, fileId, errorInfo);
        }
    }

    /**
     * Reads filePath, fileId and fileName from metadata; absent keys become "". The file is named
     * fileName plus ".md" inside filePath.
     */
    public static void saveNoteFile(HashMap<String, String> metadata, String noteContent, MarkdownHandler handler) {
        String filePath = getMapValue("filePath", metadata);
        String fileId = getMapValue("fileId", metadata);
        String fileName = getMapValue("fileName", metadata);

        File file = new File(filePath);
        // mkdirs runs only when the directory is absent; a failure sends 2031 and stops before any
        // file is touched.
        if (!file.exists() && !file.mkdirs()) {
            LogUtils2.error(FILE_TAG, "make dir failed.");
            sendErrorMessage(handler, 2031, fileId, "make dir failed.");
            return;
        }

        fileName += ".md";
        File newFile = new File(filePath, fileName);
        // On a name clash the note is saved under the current millisecond count plus ".md"; if
        // that file also exists, the method returns without sending any message.
        if (newFile.exists()) {
            LogUtils2.debug(FILE_TAG, "file is local exist");
            newFile = new File(filePath, System.currentTimeMillis() + ".md");
            if (newFile.exists()) {
                LogUtils2.debug(FILE_TAG, "newFile is local exist");
                return;
            }
        }
        saveFile(newFile, noteContent, metadata, fileName, handler);
    }

    /**
     * Tests a single UTF-16 code unit against fixed ranges and then isSymbolChar; it never
     * combines surrogate pairs into code points.
     */
    private static boolean isEmojiChar(char vChar) {
        return (vChar >= 0x2600 && vChar <= 0x27BF)
                || vChar == 0x303D
                || vChar == 0x2049
                || vChar == 0x203C
                || (vChar >= 0x2000 && vChar <= 0x200F)
                || (vChar >= 0x2028 && vChar <= 0x202F)
                || vChar == 0x205F
                || (vChar >= 0x2065 && vChar <= 0x206F)
                || (vChar >= 0x2100 && vChar <= 0x214F)
                || isSymbolChar(vChar);
    }

    private static boolean writeContent(File newFile, String noteContent, String fileId, MarkdownHandler handler) {
        OutputStreamWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // FileOutputStream opened this way truncates any existing content at the canonical
            // path.
            fileWriter = new OutputStreamWriter(newFileOutputStream(newFile.getCanonicalPath()), "UTF-8");
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(noteContent);
            // The flush pushes the buffered text into the underlying writer before the finally
            // block closes it.
            bufferedWriter.flush();
            return true;
        } catch (IOException ex) {
            LogUtils2.error(FILE_TAG, "save content failed.");
            sendErrorMessage(handler, 2031, fileId, "save content failed.");
        } finally {
            closeQuietly(fileWriter);
            closeQuietly(bufferedWriter);
        }
        return false;
    }

    /**
     * Creates missing parent directories and then an empty file; an existing file returns true
     * untouched. destPath needs a parent component, because getParentFile returns null otherwise
     * and the exists call throws.
     */
    private static boolean ensureFileExists(String destPath) {
        File destFile = new File(destPath);
        if (!destFile.getParentFile().exists() && !destFile.getParentFile().mkdirs()) {
            LogUtils2.warn(FILE_TAG, "make dir failed.");
            return false;
        }
        if (!destFile.exists()) {
            try {
                if (!destFile.createNewFile()) {
                    LogUtils2.error(FILE_TAG, "create file failed");
                    return false;
                }
            } catch (IOException e) {
                LogUtils2.error(FILE_TAG, "saveFile failed:IOException");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断文件是否小于指定大小
     *
     * @param filePath
     * @param fileSize
     * @return true:小于，false，大于
     */
    public static boolean isFileSmallerThan(String filePath, long fileSize) {
        // A missing or empty file returns false; the comparison is inclusive, so a 500-byte file
        // with fileSize 500 returns true.
        if (!isFileNonEmpty(filePath)) {
            return false;
        }

        long length = new File(filePath).length();
        return length <= fileSize;
    }

    /**
     * 压缩图片
     *
     * @param originPath
     * @param destPath
     * @param maxSize
     * @return
     */
    public static boolean compressPic(String originPath, String destPath, long maxSize) {
        FileOutputStream fos = null;
        Bitmap bitmap = null;

        File originFile = new File(originPath);
        if (!originFile.exists()) {
            LogUtils2.error(FILE_TAG, "compressPic: originfile is error");
            return false;
        }

        if (!ensureFileExists(destPath)) {
            LogUtils2.error(FILE_TAG, "compressPic: destFile is error");
            return false;
        }
        long length = originFile.length();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(originPath, opts);
        } catch (OutOfMemoryError error) {
            LogUtils2.error("compressPic", "Decode decodeFile OutOfMemoryError");
        }
        int heightRatio = opts.outHeight;
        int widthRatio = opts.outWidth;
        if (maxSize != 0) {
            // The scale comes from the byte ratio. For example, a 4,000,000-byte file with maxSize
            // 1,000,000 gives sqrt(4)=2.0 and inSampleSize (int)2.5=2. A file already under the
            // limit, say ratio 0.25, gives sqrt=0.5 and inSampleSize 1. A maxSize of 0 skips
            // scaling entirely.
            double radio = Math.sqrt((float) length / maxSize);
            if (radio != 0) {
                opts.outHeight = (int) (heightRatio / radio);
                opts.outWidth = (int) (widthRatio / radio);
                opts.inSampleSize = (int) (radio + 0.5);
            }
        }
        // The second decode produces real pixels using the sample size set above.
        opts.inJustDecodeBounds = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap = BitmapFactory.decodeFile(originPath, opts);
            if (bitmap == null) {
                LogUtils2.error("compressPic", "compressPic decode fail");
                return false;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 90;
            // Re-encodes at quality 90, 80, and so on down to 0 until the JPEG fits within maxSize;
            // the first pass uses 100.
            while (baos.toByteArray().length > maxSize && quality >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            // The last encoding is written even if it is still over maxSize; with maxSize 0 every
            // pass runs, ending at quality 0.
            File destFile = new File(destPath);
            fos = new FileOutputStream(destFile);
            fos.write(baos.toByteArray());
            baos.flush();
            fos.flush();
        } catch (IOException ex) {
            LogUtils2.error("compressPic", "compressPic fail");
            return false;
        } catch (OutOfMemoryError error) {
            LogUtils2.error("compressPic", "OutOfMemoryError fail,");
            return false;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                LogUtils2.error("compressPic", "compressPic baos close fail");
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils2.error("compressPic", "compressPic fos close fail");
                }
            }
            // The bitmap is recycled in the finally block, so its pixel memory is released on
            // success as well as on IOException or OutOfMemoryError.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * The D800–DFFF range matches both halves of every surrogate pair, so any character outside
     * the Basic Multilingual Plane makes containsEmoji return true.
     */
    private static boolean isSymbolChar(char vChar) {
        return (vChar >= 0x2300 && vChar <= 0x23FF)
                || (vChar >= 0x2B00 && vChar <= 0x2BFF)
                || (vChar >= 0x2900 && vChar <= 0x297F)
                || (vChar >= 0x3200 && vChar <= 0x32FF)
                || (vChar >= 0xD800 && vChar <= 0xDFFF)
                || (vChar >= 0xE000 && vChar <= 0xF8FF)
                || (vChar >= 0xFE00 && vChar <= 0xFE0F);
    }

    public static boolean containsIllegalChar(String str, boolean path) {
        // Null, empty or whitespace-only input counts as free of illegal characters.
        if (str == null || str.trim().equals("")) {
            return false;
        }
        String[] illegalChars;
        if (path) {
            illegalChars = ILLEGAL_PATH_CHARS;
        } else {
            illegalChars = ILLEGAL_NAME_CHARS;
        }
        StringBuilder sb = new StringBuilder(str);
        for (String illegalChar : illegalChars) {
            // indexOf does a substring search; the first entry found returns true.
            if (sb.indexOf(illegalChar) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsEmoji(String source) {
        // A null source throws NullPointerException; an empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (isEmojiChar(hs)) {
                return true;
            }
        }

        return false;
    }

    /**
     * isFileNonEmpty。
     *
     * @param filePath 文件路径
     * @return true：文件存在且非空，false：文件不存在或为空。
     */
    public static boolean isFileNonEmpty(String filePath) {
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    /**
     * deleteFile。
     *
     * @param filePath 文件路径。
     * @return boolean true：文件删除成功，false：文件删除失败。
     */
    public static boolean deleteFile(String filePath) {
        // Only files that exist and are non-empty are deleted; an empty file returns false and
        // stays on disk.
        if (!isFileNonEmpty(filePath)) {
            return false;
        }

        return new File(filePath).delete();
    }

    /**
     * newFileInputStream。
     *
     * @param file 文件。
     * @return FileInputStream 文件输入流对象。
     * @throws FileNotFoundException
     */
    public static FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        // A null file becomes a FileNotFoundException, so callers such as readFileContent handle
        // it in their existing catch.
        if (file == null) {
            LogUtils2.error(FILE_TAG, "newFileInputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        return new FileInputStream(file);
    }

    private static FileOutputStream newFileOutputStream(String filePath) throws FileNotFoundException {
        if (filePath == null) {
            LogUtils2.error(FILE_TAG, "newFileOutputStream  filePath is null");
            throw new FileNotFoundException("file is null");
        }
        return new FileOutputStream(filePath);
    }

    private static void writeFileRecord(File newFile, String noteContent, HashMap<String, String> content, String fileName, MarkdownHandler handler) {
        String fileId = getMapValue("fileId", content);
        String parentId = getMapValue("parentId", content);
        // The && short-circuits, so upload runs only after a successful write. Write failures are
        // already reported inside writeContent, and the 2030 message is sent only when the upload
        // also returns true.
        if (writeContent(newFile, noteContent, fileId, handler)
                && CloudUploader.uploadFile(newFile, fileId, parentId, fileName, handler)) {
            sendErrorMessage(handler, 2030, fileId, "");
        }
    }
}
