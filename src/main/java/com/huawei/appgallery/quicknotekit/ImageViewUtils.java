/*
 * Helpers that connect card image options to an Android ImageView: mapping FitMode to ScaleType,
 * casting views, applying cached drawables and detecting data URIs.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.huawei.quickcard.views.image.extension.FitMode;
import com.huawei.quickcard.views.image.extension.ImageLoadRequest;
import com.huawei.quickcard.views.image.view.FitImageView;

public class ImageViewUtils {
  /**
   * A null or unlisted fitMode yields wrapScaleType, so the caller chooses the fallback; for
   * example, COVER gives CENTER_CROP, and null with FIT_START gives FIT_START.
   */
  public static ScaleType toScaleType(FitMode fitMode, ScaleType wrapScaleType) {
    if (fitMode == null) {
      return wrapScaleType;
    }

    switch (fitMode) {
      case NONE:
        return ScaleType.CENTER;
      case CONTAIN:
        return ScaleType.FIT_CENTER;
      case COVER:
        return ScaleType.CENTER_CROP;
      case FILL:
        return ScaleType.FIT_XY;
      case SCALE_DOWN:
        return ScaleType.CENTER_INSIDE;
      default:
        return wrapScaleType;
    }
  }

  public static FitImageView toFitImageView(View view) {
    if (view instanceof FitImageView) {
      return (FitImageView) view;
    } else {
      return null;
    }
  }

  public static void applyDrawable(ImageLoadRequest imageLoadRequest, ImageView imageView) {
    Pair<String, Drawable> cacheEntry = imageLoadRequest.getCacheEntry();
    // Without a cache entry the view keeps its current drawable.
    if (cacheEntry != null) {
      imageView.setImageDrawable(cacheEntry.second);
    }
  }

  public static boolean isDataImageUri(String uri) {
    // Case-sensitive prefix check; a null uri throws NullPointerException.
    return uri.startsWith("data:image/");
  }
}
