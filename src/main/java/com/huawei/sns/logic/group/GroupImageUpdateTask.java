/*
 * Uploads a new group avatar bitmap and updates the local group data and image caches with the
 * URLs returned by the server. uploadGroupImage queues a Transformer on TaskExecutor2. The
 * Transformer writes the bitmap as a JPEG temp file in the head-image directory, keeps its path in
 * the imagePath field, sends an UpdateGroupImageRequest through SNSAgent, and hands the response
 * to handleUploadResponse. On success that method drops cached images for the old URL, updates the
 * Group object and the stored group, and renames the temp file after the new URL. It then caches
 * round and plain bitmaps, puts a GroupRecord into GroupCacheManager and sends 421 with the bitmap
 * and both URLs. Failures post 417 for no response, 418 for result errors and 2730 for a non-zero
 * responseCode.
 */
package com.huawei.sns.logic.group;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupRecord;
import com.huawei.sns.server.group.UpdateGroupImageRequest;
import com.huawei.sns.server.group.UpdateGroupImageResponse;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.ImageUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 更新群头像
 */
public class GroupImageUpdateTask {

    private static final String TAG = "UpdateGroupImageTask";

    private Handler handler = null;

    /**
     * 临时图片路径
     */
    private String imagePath = null;

    public GroupImageUpdateTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Gives package-level access to the directory logic; it returns null when the directory cannot
     * be created or resolved, and otherwise a path ending in the file separator.
     */
    static String getImageDirectory() {
        return ensureImageDirectory();
    }

    /**
     * The Message receives what, arg1 and arg2 in that order; nothing is sent when no handler was
     * given.
     */
    private void postResult(int what, int arg1, int arg2) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, arg2);
            handler.sendMessage(msg);
        }
    }

    /**
     * Updates the group stored by GroupManager, which is separate from the Group object passed to
     * the upload. The head URL goes into the avatar and the download URL into the description. An
     * unknown id is a no-op.
     */
    private static void updateGroupUrls(long groupId, String headImg, String backGroundImg) {
        Group group = GroupManager.getInstance().getGroupById(groupId);
        if (group != null) {
            group.setAvatarUrl(headImg);
            group.setDescription(backGroundImg);
            GroupManager.getInstance().saveGroup(group);
        }
    }

    /**
     * 更新群图片的返回
     */
    private void handleUploadResponse(ResponseBean responseBean, Group group,
                                      final Bitmap bitmap, boolean isSaveToDB) {
        // A null response also covers the cases where the temp file could not be saved and no
        // request was sent.
        if (responseBean == null) {
            postResult(417, 0, 0);
            return;
        }

        // responseCode must be 0 first, or 2730 is posted. After that, resultCode_ must be 0 and
        // the bean must be an UpdateGroupImageResponse, or 418 is posted with both codes.
        if (responseBean.responseCode == 0) {
            if (responseBean.resultCode_ == 0 && responseBean instanceof UpdateGroupImageResponse) {
                UpdateGroupImageResponse igiResponse = (UpdateGroupImageResponse) responseBean;
                UpdateGroupImageResponse.UpdateGroupImgRsp subRsp = igiResponse
                        .getUpdateGroupImgRsp();
                // A missing payload is reported to the handler as an error for this upload.
                if (subRsp == null) {
                    postResult(418, responseBean.responseCode,
                            responseBean.resultCode_);
                    return;
                }
                String headUrl = subRsp.getImageURL();
                String bgUrl = subRsp.getImageURLDownload();
                // The old URL is read before the Group is overwritten, so its cached images can be
                // cleared and it can be kept in the record's icon.
                String oldHeadUrl = group.getAvatarUrl();
                clearImageCache(oldHeadUrl);
                group.setAvatarUrl(headUrl);
                group.setDescription(bgUrl);
                renameImageFile(headUrl, isSaveToDB);
                // The id comes from the server reply, not from the Group passed in, and it keys
                // both the stored-group update and the cache entry.
                long groupId = subRsp.getGrpID();
                updateGroupUrls(groupId, headUrl, bgUrl);

                // The rounded copy goes to HeadImageManager and the original to ImageUtils, both
                // keyed by the new head URL; the helpers skip caching when the URL is empty.
                Bitmap circularImage = HeadImageManager.roundBitmap(bitmap);
                cacheGroupImage(headUrl, circularImage);
                cacheImage(headUrl, bitmap);

                // Field mapping: name holds the new head URL, icon the previous head URL and code
                // the download URL.
                GroupRecord unit = new GroupRecord();
                unit.setId(groupId);
                unit.setSelected(true);
                unit.setName(headUrl);
                unit.setIcon(oldHeadUrl);
                unit.setCode(bgUrl);
                GroupCacheManager.getInstance().putInCache(groupId, unit);
                // The success message carries the original bitmap in obj and both URLs in its
                // Bundle under the keys shown.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 421;
                    msg.obj = bitmap;
                    Bundle data = new Bundle();
                    data.putString("groupImageUrl", headUrl);
                    data.putString("group_download_image_url", bgUrl);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            } else {
                postResult(418, responseBean.responseCode,
                        responseBean.resultCode_);
                HwsnsLogger.error(TAG,
                        "updateGroupImage error! resultCode_: " + responseBean.resultCode_);
            }
        } else {
            postResult(2730, responseBean.responseCode,
                    responseBean.resultCode_);
            HwsnsLogger.error(TAG,
                    "updateGroupImage error! responseCode: " + responseBean.responseCode);
        }
    }

    /**
     * Removes the in-memory drawable for the old URL, then cleans both variants of the head
     * bitmap, selected by the false and true flag, from the head-image directory.
     */
    private static void clearImageCache(String oldHeadUrl) {
        HeadImageManager.removeDrawable(oldHeadUrl);
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(),
                oldHeadUrl, false);
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(),
                oldHeadUrl, true);
    }

    private static void cacheImage(String name, Bitmap bitmap) {
        if (!TextUtils.isEmpty(name)) {
            ImageUtils.putBitmap(name, bitmap);
        }
    }

    /**
     * 修改临时图片的名字（请求获取图片名字之后）
     */
    private void renameImageFile(String name, boolean isSaveToDB) {
        // Does nothing when no temp file was saved. The target is the directory plus
        // ImageCache.hashKey of the new URL plus _hd.jpg when isSaveToDB is true, else _sd.jpg;
        // e.g. a hash "k" gives dir/k_hd.jpg. If the rename fails, the temp file is deleted and
        // the delete result is only logged.
        if (imagePath != null) {
            String key = ImageCache.hashKey(name);
            String postfixKey = isSaveToDB ? "_hd.jpg"
                    : "_sd.jpg";

            File tmpFile = new File(imagePath);
            boolean delResult;
            String dirStr = ensureImageDirectory();
            File fileDirFile = new File((dirStr + key + postfixKey));
            boolean result = tmpFile.renameTo(fileDirFile);
            if (!result) {
                delResult = tmpFile.delete();
                HwsnsLogger.warn(TAG, "renameImageFile : delete file resule = " + delResult);
            }
        }
    }

    private Transformer<Boolean> createUploadTask(final Group group,
                                                  final Bitmap bitmap, final boolean isSaveToDB) {
        return new Transformer<Boolean>() {

            // imagePath is reset to null first so a path from an earlier run is not reused. When
            // no directory or file is available, no request is sent and the null response leads to
            // 417. The method returns true in every case; callers learn the outcome only through
            // the handler.
            @Override
            public Boolean transform(Cancellable c) {
                ResponseBean responseBean = null;
                String pathImage = getImageDirectory();
                imagePath = null;
                if (pathImage != null) {
                    imagePath = saveBitmap(bitmap, pathImage);
                }
                if (imagePath != null) {
                    UpdateGroupImageRequest request = new UpdateGroupImageRequest();
                    request.grpID_ = group.getGroupId();
                    request.setFilePath(imagePath);
                    responseBean = SNSAgent.runSNSRequest(request);
                }
                handleUploadResponse(responseBean, group, bitmap, isSaveToDB);
                return true;
            }
        };
    }

    /**
     * mkdir creates only the last path element, so the parent directories must already exist. A
     * failed mkdir or getCanonicalPath yields null, and the separator is appended so callers can
     * concatenate file names directly.
     */
    private static String ensureImageDirectory() {
        String dirCache = ImageDirectoryManager.getInstance().getHeadImageDirPath();
        File cacheDir = new File(dirCache);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdir()) {
                HwsnsLogger.error(TAG, "create cache dir error");
                return null;
            }
        }

        String cachePath = null;
        try {
            cachePath = cacheDir.getCanonicalPath();
            cachePath += File.separator;
        } catch (IOException e) {
            HwsnsLogger.error(TAG, "getCanonicalPath error");
        }
        return cachePath;
    }

    /**
     * The file name is fixed, so each upload overwrites the previous temp file. The bitmap is
     * written as JPEG at quality 90. Closing the buffered stream first flushes its data into the
     * file stream, and a close failure is only logged. On an IOException, the path resolved so
     * far, possibly null, is still returned.
     */
    private static String saveBitmap(Bitmap bitmap, String dirPath) {
        String filePath = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File file = new File(dirPath + "groupHead.jpg");
            if (!file.exists()) {
                boolean result = file.createNewFile();
                HwsnsLogger.debug(TAG, "createNewFile result is " + result);
            }
            filePath = file.getCanonicalPath();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (IOException e) {
            HwsnsLogger.warn(TAG, "saveBitmap exception");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                HwsnsLogger.warn(TAG, "saveBitmap close exception");
            }
        }
        return filePath;
    }

    private static void cacheGroupImage(String name, Bitmap bitmap) {
        if (!TextUtils.isEmpty(name)) {
            HeadImageManager.putBitmap(name, bitmap);
        }
    }

    /**
     * 更新群头像
     */
    public void uploadGroupImage(final Group group,
                                 final Bitmap bitmap, final boolean isSaveToDB) {
        // Returns at once; the save, upload and cache updates all run later on the executor.
        TaskExecutor2.getInstance().execute(createUploadTask(group, bitmap, isSaveToDB));
    }
}
