package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * Measures a video render view: the frame keeps the video's aspect ratio and either fits inside
 * the space given (letterbox) or fills it and is cropped (center crop). A rotation of 90 or 270
 * degrees swaps the video's width and height.
 */
final class RenderViewMeasure {
    private int videoWidth;

    private int videoHeight;

    private int rotation;

    private boolean centerCrop;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    void setRotation(int degrees) {
        rotation = degrees;
    }

    void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    /**
     * @return the measured width and height, or null while the video size is unknown
     */
    int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        int width = videoWidth;
        int height = videoHeight;
        if (rotation % 180 != 0) {
            width = videoHeight;
            height = videoWidth;
        }
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        float scale = centerCrop
            ? Math.max((float) maxWidth / width, (float) maxHeight / height)
            : Math.min((float) maxWidth / width, (float) maxHeight / height);
        int measuredWidth = Math.round(width * scale);
        int measuredHeight = Math.round(height * scale);
        if (rotation % 180 != 0) {
            // The view is rotated after layout, so it is laid out with the unrotated sides.
            return new int[] {measuredHeight, measuredWidth};
        }
        return new int[] {measuredWidth, measuredHeight};
    }
}
