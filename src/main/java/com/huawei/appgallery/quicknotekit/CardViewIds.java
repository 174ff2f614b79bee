/*
 * Integer style resource ids, held as constants, for the base, default, dark and light card view
 * styles.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Style resource ids for card views.
 */
public final class CardViewIds {
    public final static int Base_CardView = 2132017296;

    public final static int CardView = 2132017515;

    public final static int CardView_Dark = 2132017516;

    public final static int CardView_Light = 2132017517;
}
