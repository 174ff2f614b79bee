/*
 * Maps ids to one of five tinted avatar drawables and puts a drawable resource onto an ImageView.
 * A cached bitmap is set at once; otherwise the bitmap is decoded on ImageWorker.TRIPLE_EXECUTOR
 * and set on the main thread. isAvatarRes tells callers whether a resource id comes from this
 * palette.
 */
package com.huawei.sns.ui.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.sns.storage.cache.ImageWorker;
import com.huawei.sns.storage.cache.ResourceImageCache;

/**
 * avatar image helper.
 */

public final class AvatarImageHelper {
    /**
     * Order matters: getAvatarRes indexes this array by id modulo its length, so reordering it
     * changes which color an id gets.
     */
    private static final int[] avatarResIds = new int[] {
            DrawableResources.sns_ic_del_avatar_pink,
            DrawableResources.sns_ic_del_avatar_purple,
            DrawableResources.sns_ic_del_avatar_blue,
            DrawableResources.sns_ic_del_avatar_yellow,
            DrawableResources.sns_ic_del_avatar_green
    };

    /**
     * @return the avatar resource id used when no id is given.
     */
    public static int getDefaultAvatarRes() {
        return getAvatarRes(-1);
    }

    public static int getAvatarRes(long id) {
        int index;
        // Only positive ids rotate through the palette; zero and negative ids fall to index 0.
        // Example: id 7 gives 7 % 5 = 2, the blue entry, and the default call with -1 gives the
        // pink entry.
        if (id > 0) {
            index = (int) (id % avatarResIds.length);
        } else {
            index = 0;
        }
        return avatarResIds[index];
    }

    public static void loadAvatar(final ImageView imageView, final int imageRes) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = ResourceImageCache.getInstance().getBitmap3(imageRes);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // On a cache miss the load runs off the UI thread; onPostExecute then runs on the main
            // thread, where the view may be touched.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    return ResourceImageCache.getInstance().getOrLoadBitmap(imageRes);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A failed load leaves whatever image the view already shows.
                    if (bitmap == null) {
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                }
            }.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR);
        }
    }

    public static boolean isAvatarRes(int batch) {
        for (int resId : avatarResIds) {
            if (resId == batch) {
                return true;
            }
        }
        return false;
    }
}
