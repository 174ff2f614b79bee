/*
 * Saves avatar pictures as JPEG files under the image base path plus StoragePaths.LINK_NOW_PATH
 * and registers them with the system gallery. The three public entry points check their input and
 * queue a Transformer on TaskExecutor2. saveGroupAvatar and saveUserAvatar turn a Drawable into a
 * Bitmap and write it with saveBitmap, while saveAvatarFromUrl downloads the file with FileUtil2.
 * Each outcome is reported to the Handler as message 1 for success or 2 for failure, with a path
 * string as the message object. On success the picture is then inserted into MediaStore and a
 * media scan broadcast is sent.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * save picture in local path
 *
 */
public class PictureSaver {
    private static final String TAG = PictureSaver.class.getSimpleName();
    /**
     * Used only by insertImageToGallery, which does nothing while it is null; the isPie branches
     * use AppContext2 instead.
     */
    private Context context;
    /**
     * May be null, in which case sendMessage drops every result.
     */
    private Handler handler;

    public PictureSaver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void sendMessage(int messageId, String path) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(messageId, path));
        }
    }

    /**
     * Does nothing when the JPEG write failed. When VersionInfo.isPie() is true, the Bitmap itself
     * is inserted into MediaStore and the returned content URI, if any, is broadcast for scanning;
     * otherwise the written file's canonical path goes to insertImageToGallery.
     */
    private void saveImage(Bitmap bitmap, String fileName, File file, boolean result) {
        if (!result) {
            return;
        }
        if (VersionInfo.isPie()) {
            String url = "";
            try {
                url = MediaStore.Images.Media.insertImage(AppContext2.getAppContext()
                        .getContentResolver(), bitmap, fileName, null);
            } catch (Throwable err) {
                HwsnsLogger.warn(TAG, "savePic FileNotFound when insertImage");
            }
            // insertImage may return nothing or throw; an empty or null URL leaves uri null, and
            // then no broadcast is sent.
            Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
            if (uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                BroadcastManager.sendBroadcast(intent);
            }
        } else {
            try {
                insertImageToGallery(file.getCanonicalPath(), fileName);
            } catch (IOException e) {
                HwsnsLogger.warn(TAG, "getCanonicalPath IOException");
            }
        }
    }

    private void saveBitmap(Bitmap bitmap, String path, String fileName) {
        File fileForPath;
        FileOutputStream out = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileForPath = new File(path);
            // message 1 reports a saved picture, message 2 a failure
            if (!fileForPath.exists() && !fileForPath.mkdirs()) {
                sendMessage(2, path);
                return;
            }
            // Any existing file of the same name is deleted first, so saving the same id again
            // replaces the earlier picture; a failed delete reports message 2.
            File file = new File(path + File.separator + fileName);
            if (file.exists() && !file.delete()) {
                sendMessage(2, path);
                return;
            }
            boolean tmpResult = file.createNewFile();
            HwsnsLogger.debug(TAG, "saveBitmap result " + tmpResult);

            out = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(out);
            // Quality 100 is the highest JPEG setting; the boolean from compress decides between
            // message 1 and 2.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            // The result message is sent before saveImage touches the gallery, so the receiver is
            // notified even if the gallery insert later fails. Its path is the localized gallery
            // name string when isPie is true and LINK_NOW_PATH otherwise, while the early failures
            // above carry the raw directory path.
            sendMessage(result ? 1 : 2,
                    VersionInfo.isPie() ? CallbackRegistry.getInstance()
                            .getStringCallback()
                            .getString4(StringEnum.sns_menu_grp_gallery) :
                            StoragePaths.LINK_NOW_PATH);
            saveImage(bitmap, fileName, file, result);
        } catch (IOException exception) {
            sendMessage(2, path);
            HwsnsLogger.error(TAG, "saveBitmap exception");
        } finally {
            // Both streams are closed in the finally block whether or not writing succeeded; a
            // close failure is only logged.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException exception) {
                HwsnsLogger.error(TAG, "saveBitmap close exception");
            }
        }
    }

    private void insertImageToGallery(String path, String fileName) {
        if (null != context && !TextUtils.isEmpty(path)) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        path, fileName, null);
            } catch (Throwable err) {
                HwsnsLogger.warn(TAG, "sendMsg2G FileNotFound when insertImage");
            }
            // The scan broadcast is sent even when insertImage threw, using a file URI built from
            // the path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            BroadcastManager.sendBroadcast(intent);
        }
    }

    private Transformer<Boolean> createDownloadJob(final String url) {
        return new Transformer<Boolean>() {

            @Override
            public Boolean transform(Cancellable cancellable) {
                String filePath = ImageDirectoryManager.getInstance().getBasePath()
                        + StoragePaths.LINK_NOW_PATH;
                // The file name is the upper-case SHA-256 of the URL plus .jpg, so downloading the
                // same URL twice writes the same target file.
                String name = HashUtils.sha256Upper(url) + ".jpg";
                String targetFile = filePath + File.separator + name;
                // A return value of 0 counts as success; any other value sends message 2 and skips
                // the gallery step.
                int ret = FileUtil2.download(url, targetFile);
                String path = VersionInfo.isPie() ? CallbackRegistry.getInstance()
                        .getStringCallback()
                        .getString4(StringEnum.sns_menu_grp_gallery) :
                        StoragePaths.LINK_NOW_PATH;
                sendMessage(ret == 0 ? 1 : 2, path);
                if (ret == 0) {
                    if (VersionInfo.isPie()) {
                        String strUri = "";
                        try {
                            strUri = MediaStore.Images.Media.insertImage(AppContext2.getAppContext()
                                    .getContentResolver(), targetFile, name, null);
                        } catch (Throwable err) {
                            HwsnsLogger.warn(TAG, "savePic FileNotFound when insertImage");
                        }
                        Uri uri = TextUtils.isEmpty(strUri) ? null : Uri.parse(strUri);
                        if (uri != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(uri);
                            BroadcastManager.sendBroadcast(intent);
                        }
                    } else {
                        insertImageToGallery(targetFile, name);
                    }
                }
                return true;
            }
        };
    }

    private Transformer<Boolean> createSaveBitmapJob(final String assetName,
                                                     final Drawable drawable) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // A BitmapDrawable supplies its Bitmap directly; other drawables, or a
                // BitmapDrawable with no bitmap, are rendered through BitmapDecoder.decode.
                Bitmap bitmap = drawable instanceof BitmapDrawable
                        ? ((BitmapDrawable) drawable).getBitmap() : null;
                if (bitmap == null) {
                    bitmap = BitmapDecoder.decode(drawable);
                }
                String filePath = ImageDirectoryManager.getInstance().getBasePath()
                        + StoragePaths.LINK_NOW_PATH;
                // The file name is the upper-case SHA-256 of the id string, so a group and a user
                // with the same numeric id map to the same file.
                String name = HashUtils.sha256Upper(assetName);
                saveBitmap(bitmap, filePath, name + ".jpg");
                return true;
            }
        };
    }

    /**
     * save group picture in local path
     *
     * @param group    group info
     * @param drawable drawable
     */
    public void saveGroupAvatar(Group group, Drawable drawable) {
        // Null arguments return at once without any Handler message.
        if (group == null || drawable == null) {
            return;
        }
        TaskExecutor2.getInstance().execute(createSaveBitmapJob(
                String.valueOf(group.getGroupId()), drawable));
    }

    /**
     * save user picture in local path
     *
     * @param user    user info
     * @param drawable drawable
     */
    public void saveUserAvatar(User user, Drawable drawable) {
        if (user == null || drawable == null) {
            return;
        }
        TaskExecutor2.getInstance().execute(createSaveBitmapJob(
                String.valueOf(user.getUserId()), drawable));
    }

    /**
     * download picture from url and save it in local path
     *
     * @param url url address
     */
    public void saveAvatarFromUrl(final String url) {
        // Empty or null URLs are ignored without a message.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor2.getInstance().execute(createDownloadJob(url));
    }
}
