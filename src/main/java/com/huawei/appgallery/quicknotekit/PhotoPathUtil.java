/*
 * Converts images for a markdown rich editor between files, base64 data URLs and ids.
 * convertImagesToBase64 encodes picked files, storing each data URL in imgDataMap under a random
 * UUID, and sends code 5032 with the ids. convertBase64Images walks markdown text, registers each
 * embedded data URL with the RichEditor under its bracketed id, then swaps every registered data
 * URL in the text for its id and sends code 5034. Large files are compressed to a temporary file
 * first, which is deleted afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.appgallery.quicknotekit.model.ImageBean;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.base.RichEditor;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhotoPathUtil {

    private static final String TAG = "PhotoPathUtil";

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; files failing the isFileSmallerThan check against this
     * are compressed before encoding.
     */
    public static final int MAX_BITMAP_SIZE = 5 * 1024 * 1024;

    private static final String PNG_MARKDOWN_IMAGE_BASE64_TYPE = "data:image/png;base64,";

    private static final String MARKDOWN_IMAGE_NEWLINE = "\n";

    private static final String MARKDOWN_IMAGE_NEWLINE2 = "#width:90%";

    private static final String ROOT_PATH = "/Huawei/CloudDrive/Markdown";

    private static final String BITMAP_TEMP_NAME = ROOT_PATH + "/TempBitmap";

    static {
        Environment.getDataDirectory().getAbsolutePath();
    }

    private static String buildTempBitmapPath(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(PathUtils.getRootPath());
        stringBuilder.append(BITMAP_TEMP_NAME);
        stringBuilder.append(File.separator);
        String fileName = String.valueOf(System.currentTimeMillis());
        // The temp name is the source's base name between its last slash and last dot, e.g.
        // /sdcard/DCIM/a.png gives .../TempBitmap/a.jpg; a path lacking either character uses the
        // current time in milliseconds instead, and the extension is always .jpg.
        if (path.contains(".") && path.contains("/")) {
            int endIndex = path.lastIndexOf(".");
            int startIndex = path.lastIndexOf("/") + 1;
            fileName = SafeString.substring(path, startIndex, endIndex);
        }
        stringBuilder.append(fileName);
        stringBuilder.append(".jpg");
        return stringBuilder.toString();
    }

    private static void sendImageMessage(int what, String sendPic, ArrayList<ImageBean> imageData,
        MarkdownHandler handler) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = sendPic;
        // The imgIds bundle is attached only for a non-empty list, so receivers may get a message
        // with no data.
        if (imageData != null && !imageData.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imgIds", imageData);
            msg.setData(bundle);
        }
        handler.sendMessage(msg);
    }

    public static void convertBase64Images(String content, int start, RichEditor richEditor, MarkdownHandler handler) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Only a match past position 0 counts; a prefix at the very start of content is treated
        // like none and ends the scan.
        int index = content.indexOf(PNG_MARKDOWN_IMAGE_BASE64_TYPE, start);
        if (index > 0) {
            // The id comes from the last brackets before the prefix, e.g.
            // ![pic1](data:image/png;base64,... gives pic1; a [ at position 0 of that slice is not
            // accepted.
            String image = StringUtils.substring(content, start, index - 1);
            int startImage = image.lastIndexOf("[");
            int endImage = image.lastIndexOf("]");
            if (startImage > 0 && endImage > 0) {
                String imageId = StringUtils.substring(image, startImage + 1, endImage);
                // The data URL ends at #width:90% if that marker appears anywhere in the content,
                // otherwise at the next newline, and the stored value keeps its
                // data:image/png;base64, prefix.
                int endIndex = content.indexOf(content.contains(MARKDOWN_IMAGE_NEWLINE2) ?
                    MARKDOWN_IMAGE_NEWLINE2 : MARKDOWN_IMAGE_NEWLINE, index);
                if (endIndex > 0) {
                    String base64 = StringUtils.substring(content, index, endIndex);
                    richEditor.putImgData(imageId, base64);
                    // Recursion resumes from the end marker, one level per image; if an id or end
                    // marker is missing, the scan stops without sending a message.
                    convertBase64Images(content, endIndex, richEditor, handler);
                }
            }
        } else {
            // Runs once no further prefix is found: every data URL held by the editor, including
            // ones from earlier calls, is replaced by its id.
            for (Map.Entry<String, String> entry : richEditor.getImgDataMap().entrySet()) {
                content = SafeString.replace(content, entry.getValue(), entry.getKey());
            }
            sendImageMessage(5034, content, null, handler);
        }
    }

    public static void convertImagesToBase64(ArrayList<String> selectedList, MarkdownHandler handler,
        HashMap<String, String> imgDataMap) {
        if (selectedList.isEmpty() || handler == null) {
            LogUtils2.error(TAG, "imageToBase64: selectedList or handler is null");
            return;
        }
        ArrayList<ImageBean> list = new ArrayList<>();
        // Paths that fail to encode are skipped, so the sent list can be shorter than
        // selectedList; each id fills both ImageBean fields.
        for (String path : selectedList) {
            String converResult = imageToBase64(path);
            String id = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(converResult)) {
                imgDataMap.put(id, converResult);
                list.add(new ImageBean(id, id));
            }
        }
        sendImageMessage(5032, "", list, handler);
    }

    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils2.error(TAG, "imageToBase64: path is null");
            return null;
        }

        String compressPath = buildTempBitmapPath(path);
        // Compression runs only when the original fails the size check, and a failed compression
        // returns null.
        boolean isImageCompress = FileUtil3.isFileSmallerThan(path, MAX_BITMAP_SIZE)
            || FileUtil3.compressPic(path, compressPath, MAX_BITMAP_SIZE);
        if (!isImageCompress) {
            LogUtils2.error(TAG, "imageToBase64: compressPic faild");
            return null;
        }
        String result = null;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(FileUtil3.isFileSmallerThan(path, MAX_BITMAP_SIZE)
                ? path: compressPath);
            // The whole file is read in one call sized by available(), and a short read leaves
            // result null.
            byte[] buffer = new byte[inputStream.available()];
            if (inputStream.read(buffer, 0, buffer.length) == buffer.length) {
                result = PNG_MARKDOWN_IMAGE_BASE64_TYPE
                    + SafeBase64.encodeToString(buffer, Base64.NO_WRAP);
            }
            inputStream.close();
        } catch (Exception e) {
            LogUtils2.error(TAG, "imageToBase64 error ");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils2.error(TAG, "imageToBase64 inputStream close error");
                }
            }
            // The temp file exists only when the original was too large, so only then is it
            // deleted, even when encoding failed.
            if (!FileUtil3.isFileSmallerThan(path, MAX_BITMAP_SIZE)) {
                boolean isRemoveFile = FileUtil3.deleteFile(compressPath);
                if (!isRemoveFile) {
                    LogUtils2.error(TAG, "imageToBase64: delete file faild" + isRemoveFile);
                }
            }
        }

        return result;
    }
}
