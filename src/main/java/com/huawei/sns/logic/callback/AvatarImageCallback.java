/*
 * Declares what an implementer supplies for ImageView images: default and per-long-id resource
 * lookups, sizes, an item count, an int type check, and ways to clear, reset or set images.
 */
package com.huawei.sns.logic.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface AvatarImageCallback {
    int getDefaultResId();

    int getHeight();

    int getIconResId(long j);

    int getItemCount();

    int getWidth();

    boolean isValidType(int i);

    void clearImage(ImageView imageView);

    void resetImage(ImageView imageView);

    void setImageDrawable(ImageView imageView, Drawable drawable, Context context);

    void setImageResource(ImageView imageView, int i);
}
