package com.huawei.appgallery.quicknotekit;

public final class AttrIds {
    public static final int cardBackgroundColor = 2130968741;
    public static final int cardCornerRadius = 2130968742;
    public static final int cardElevation = 2130968743;
    public static final int cardMaxElevation = 2130968746;
    public static final int cardPreventCornerOverlap = 2130968747;
    public static final int cardUseCompatPadding = 2130968749;
    /**
     * Because it is assigned in the static block, cardViewStyle is not a compile-time constant and
     * is read at run time. The other fields are constants and can be inlined into callers.
     */
    public static final int cardViewStyle;
    public static final int contentPadding = 2130969031;
    public static final int contentPaddingBottom = 2130969032;
    public static final int contentPaddingLeft = 2130969034;
    public static final int contentPaddingRight = 2130969035;
    public static final int contentPaddingTop = 2130969037;

    static {
        cardViewStyle = 2130968750;
    }
}
