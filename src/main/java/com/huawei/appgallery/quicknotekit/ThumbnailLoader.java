/*
 * Downloads thumbnail bytes with an HTTP GET and decodes them into a Bitmap, which is sampled down
 * when the target ImageView already has a size. Also offers case-insensitive file name lookups
 * over file lists, share lists and upload records. loadThumbnail downloads first and checks the
 * view only afterwards, so the download happens even when the view is gone. The single instance is
 * created lazily under the class lock and holds no other state.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThumbnailLoader {
    private static ThumbnailLoader thumbnailLoader;

    private ThumbnailLoader() {
    }

    public static synchronized ThumbnailLoader getInstance() {
        if (thumbnailLoader == null) {
            thumbnailLoader = new ThumbnailLoader();
        }
        return thumbnailLoader;
    }

    /**
     * Returns null when the download yields no bytes, when the weak reference is null, or when its
     * ImageView has been collected; otherwise it returns whatever BitmapFactory decodes.
     */
    public Bitmap loadThumbnail(String thumbnailUrl, String accessToken, WeakReference<ImageView> workerReference) {
        // 从网络获取缩略图bytes
        byte[] bytes = downloadThumbnail(thumbnailUrl, accessToken);
        if (bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        if (workerReference == null) {
            return null;
        }
        ImageView imageView = workerReference.get();
        if (imageView == null) {
            return null;
        }
        int imageViewHeight = imageView.getHeight();
        int imageViewWidth = imageView.getWidth();
        // A view that has not been measured yet reports zero size, so the image is decoded at full
        // size.
        if (imageViewHeight == 0 || imageViewWidth == 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            // 1.图片缩小原理如下
            // 1.1.只解析图片边界，不生成bitmap对象
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 1.2.解析图片，获取宽高信息
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // 1.3.解析图片的宽高
            final int height = options.outHeight;
            final int width = options.outWidth;
            // Both operands are ints, so the division already truncates. Example: an image 800
            // high and 1200 wide in a view 400 high and 200 wide gives ratios 2 and 6. The
            // smaller, 2, is used, which keeps the decoded size at or above the view in both
            // directions.
            final int heightRatio = (int) Math.floor(height / imageViewHeight);
            final int widthRatio = (int) Math.floor(width / imageViewWidth);
            // 1.4.根据原图的宽高与imageView的宽高比，生成inSampleSize值
            // 这里需要取图片宽高的最小压缩比，因为原图有可能是细高型的，这种方式要保证两个方向都能进行压缩。
            int inSampleSize = Math.min(heightRatio, widthRatio);
            // A ratio of zero, which happens when the image is smaller than the view in one
            // direction, becomes 1, so no downscaling is requested.
            inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
            // 1.5.给inSampleSize赋值。重要！
            options.inSampleSize = inSampleSize;
            // 允许设置完inSampleSize后解析图片。
            options.inJustDecodeBounds = false;
            // 1.6.对原图进行压缩
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return bitmap;
    }

    /**
     * Never returns null: a non-200 status or any exception gives an empty array, which
     * loadThumbnail treats as failure.
     */
    private byte[] downloadThumbnail(String thumbnailUrl, String accessToken) {
        InputStream in = null;
        HttpURLConnection conn = null;
        byte[] bytes;
        // The bearer token comes from RegionManager. The accessToken parameter only decides
        // whether the authorization headers are added, which happens when it equals
        // "thumbnaillink".
        RegionManager regionManager = RegionManager.getInstance();
        String at = regionManager.getAccessToken();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // 从缩略图地址获取缩略图bytes
            URL url = new URL(thumbnailUrl);
            conn = (HttpURLConnection) url.openConnection();

            //设置请求参数，使用get请求
            conn.setConnectTimeout(5 * 1000);
            // Connecting and reading each time out after 5000 ms.
            conn.setReadTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("version", "5.0.0.306");
            if ("thumbnaillink".equals(accessToken)) {
                conn.addRequestProperty("Authorization", "Bearer " + at);
                conn.addRequestProperty("content-type", "application/octet-stream");
                conn.addRequestProperty("Accept-Encoding", "identity");
            }
            conn.connect();

            //如果请求为200，则发送请求成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //读取服务器响应内容
                in = conn.getInputStream();
                // Copies the body in 1024-byte chunks until read returns -1.
                byte[] temp = new byte[1024];
                int len;
                while ((len = in.read(temp)) != -1) {
                    output.write(temp, 0, len);
                }
                bytes = output.toByteArray();
            } else {
                bytes = new byte[0];
            }
        } catch (Exception e) {
            DriveDocsLogger.error("MyNetDiskLogic", "getThumbnailDataFromUrl: download thumbnail failed. ");
            bytes = new byte[0];
        } finally {
            // Runs on every path, disconnecting the connection and closing the stream if one was
            // opened.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DriveDocsLogger.error("MyNetDiskLogic", "getThumbnailDataFromUrl: close inputStream failed ");
                }
            }
        }
        return bytes;
    }

    /**
     * Checks three sources in order and returns on the first match: list by file name only, then
     * shareList and uploadRecordList by serviceID as the parent plus the file name. The lists are
     * raw-typed, and their elements are used as FileModel for list and as UploadRecord for the
     * other two.
     */
    public boolean checkFileAccess(String serviceID, String fileName, CopyOnWriteArrayList list,
                                   CopyOnWriteArrayList shareList, CopyOnWriteArrayList uploadRecordList) {
        // 验证是否在我的网盘文件列表中
        if (list != null && !list.isEmpty() && containsFileName(fileName, list)) {
            return true;
        }
        // 验证是否在分享文件列表中
        if (shareList != null && !shareList.isEmpty() && containsCloudEntry(serviceID, fileName, shareList)) {
            return true;
        }
        // 验证是否再分享文件记录列表中
        return uploadRecordList != null && containsCloudEntry(serviceID, fileName, uploadRecordList);
    }

    /**
     * A null fileList gives false; otherwise the list is copied into a CopyOnWriteArrayList before
     * searching.
     */
    public boolean containsFile(String subString, ArrayList<FileModel> fileList) {
        if (fileList == null) {
            return false;
        }
        CopyOnWriteArrayList<FileModel> list = new CopyOnWriteArrayList<>(fileList);
        return !list.isEmpty() && containsFileName(subString, list);
    }

    /**
     * A null parentPath matches on file name alone; otherwise the entry's parent must equal
     * parentPath exactly, while the name comparison ignores case. Null entries and null names
     * never match.
     */
    private boolean containsCloudEntry(String parentPath, String fileName, CopyOnWriteArrayList<UploadRecord> list){
        for (UploadRecord e : list) {
            if (e != null) {
                if (parentPath == null) {
                    if (e.getFileName() != null && e.getFileName().equalsIgnoreCase(fileName)) {
                        return true;
                    }
                } else if (parentPath.equals(e.getFileParent()) && e.getFileName() != null && e.getFileName().equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean containsFileName(String subString, CopyOnWriteArrayList<FileModel> list) {
        for (FileModel e : list) {
            if (e != null) {
                if (e.getFileName() != null && e.getFileName().equalsIgnoreCase(subString)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * fileList must not be null, because the CopyOnWriteArrayList copy constructor throws
     * NullPointerException for it. shareList may be null, and its entries match on name alone.
     */
    public boolean containsFileOrShare(String subString, ArrayList<FileModel> fileList, ArrayList<UploadRecord> shareList) {
        CopyOnWriteArrayList<FileModel> fileCopyList = new CopyOnWriteArrayList<>(fileList);
        if (!fileCopyList.isEmpty()) {
            if (containsFileName(subString, fileCopyList)) {
                return true;
            }
        }

        if (shareList != null) {
            CopyOnWriteArrayList<UploadRecord> shareCopyList = new CopyOnWriteArrayList<>(shareList);
            if (!shareCopyList.isEmpty() && containsCloudEntry(null, subString, shareCopyList)) {
                return true;
            }
        }
        return false;
    }
}
