/*
 * Builds a Bitmap off the main thread from a LinkMsgBlobItem and hands it to a BitmapLoadCallback
 * on the main thread. doInBackground decodes the file named by getName() or, when that is empty,
 * the Base64 text in getUrl(). onPostExecute then passes the result to the listener, and that
 * result can be null.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    // 定义一个接口用于回调Bitmap
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private LinkMsgBlobItem blobItem;
    private BitmapLoadCallback listener;

    // 构造函数，接收 LinkMsgBlobItem 对象和回调接口
    public BitmapLoadTask(LinkMsgBlobItem blobItem, BitmapLoadCallback listener) {
        this.blobItem = blobItem;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Stays null when both getName() and getUrl() are empty, or when decoding throws one of
        // the caught errors, so the callback can receive null.
        Bitmap bitmap = null;
        String logMsg = "createBitmap IllegalArgumentException";
        try {
            // A non-empty local path always wins and goes to decodeFile; the Base64 data is
            // decoded only when the path is empty.
            if (!TextUtils.isEmpty(blobItem.getName())) {
                // 不为空时直接由其创建 Bitmap
                return BitmapDecoder.decodeFile(blobItem.getName());
            }
            // 获取 Base64 编码的数据
            if (!TextUtils.isEmpty(blobItem.getUrl())) {
                byte[] byteArray = SafeBase64.decode(blobItem.getUrl(), Base64.DEFAULT);
                // 从字节数组创建 Bitmap
                bitmap = BitmapDecoder.decodeByteArray(byteArray);
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            logMsg = "createBitmap OutOfMemoryError";
        } catch (IllegalArgumentException iae) {
            // ignore
        }
        // Reached only through a caught OutOfMemoryError or IllegalArgumentException. The
        // IllegalArgumentException branch keeps the initial message text.
        HwsnsLogger.error("GetBitmapTask", logMsg);
        return bitmap;
    }

    // 在主线程中执行，将 Bitmap 通过接口回调
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
