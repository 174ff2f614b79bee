// Stand-in for the quick-card engine's image holder: what the image component's attribute binders
// set on a card image view.
package com.huawei.quickcard.views.image.view;

import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.unit.Length;
import com.huawei.quickcard.views.image.extension.FitMode;

public interface ImageHolder {
    /**
     * The picture to show: a data URI, a file path or a network URL.
     */
    void setSrc(String src);

    void setCacheEnabled(boolean cacheEnabled);

    void setNetworkEnhance(boolean networkEnhance);

    /**
     * Which part of a cropped picture stays visible, from the left.
     */
    void setClipX(Length clipX);

    /**
     * Which part of a cropped picture stays visible, from the top.
     */
    void setClipY(Length clipY);

    void setFitMode(FitMode fitMode);

    /**
     * The width in pixels the layout gives the image.
     */
    void setImageWidth(int width);

    void setBorder(BorderParams border);

    /**
     * The stand-in drawable (alt) last set, with the source it was made from; null before any.
     */
    Pair<String, Drawable> getDrawableEntry(String source);

    /**
     * The drawable shown while, or instead of, the picture, with the source it was made from.
     */
    void setDrawable(String source, Drawable drawable);
}
