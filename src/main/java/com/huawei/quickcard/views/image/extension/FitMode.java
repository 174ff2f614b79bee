package com.huawei.quickcard.views.image.extension;

/**
 * The objectFit style of a card image: how the picture is fitted into the image view.
 */
public enum FitMode {
    /** Keeps the picture at its own size, centered. */
    NONE,
    /** Scales the whole picture into the view, keeping its aspect ratio. */
    CONTAIN,
    /** Fills the view, keeping the aspect ratio and cropping what overflows. */
    COVER,
    /** Stretches the picture to the view's size. */
    FILL,
    /** Keeps the picture at its own size, shrinking it only when it does not fit. */
    SCALE_DOWN
}
