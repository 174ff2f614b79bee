/*
 * Re-exports the ConferenceShadowLayout styleable: the int[] of attribute ids that
 * obtainStyledAttributes takes, and four entries that belong with that array.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class QuickNoteStyleables {
    public static final int[] ConferenceShadowLayout = R.styleable.ConferenceShadowLayout;
    /**
     * Each int from here down is an index into the ConferenceShadowLayout array for TypedArray
     * getters, not a resource id.
     */
    public static final int ConferenceShadowLayout_conferenceui_hw_cornerRadius = R.styleable.ConferenceShadowLayout_conferenceui_hw_cornerRadius;
    public static final int ConferenceShadowLayout_conferenceui_hw_shadowBackColor = R.styleable.ConferenceShadowLayout_conferenceui_hw_shadowBackColor;
    public static final int ConferenceShadowLayout_conferenceui_hw_shadowColor = R.styleable.ConferenceShadowLayout_conferenceui_hw_shadowColor;
    public static final int ConferenceShadowLayout_conferenceui_hw_shadowLimit = R.styleable.ConferenceShadowLayout_conferenceui_hw_shadowLimit;
}
