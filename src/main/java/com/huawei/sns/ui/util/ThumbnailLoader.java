/*
 * Shows a thumbnail of the media at a uri in an ImageView. It decodes the media off the main
 * thread in an AsyncTask, then sets the bitmap, or the default picture when decoding returns null.
 */
package com.huawei.sns.ui.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;

public class ThumbnailLoader {
    public static void showThumbnail(ImageView view, Uri uri) {
        if (view == null) {
            return;
        }
        ThumbnailTask task = new ThumbnailTask(view, uri);
        // The shared thread-pool executor lets several thumbnails decode at once instead of
        // queueing on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView view;

        private final Uri uri;

        public ThumbnailTask(ImageView view, Uri uri) {
            this.view = view;
            this.uri = uri;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return MediaFileUtil.decodeSampledBitmap(uri, 500);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (view != null) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(DrawableResources7.sns_default_pic);
                }
            }
        }
    }
}
