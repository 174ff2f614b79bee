/*
 * Holds two integer id constants, the second always the first plus one.
 */
package com.huawei.appgallery.quicknotekit;

public final class InterpolatorIds {
    public static final int lb_decelerator_2 = 2130968647;
    public static final int lb_decelerator_4 = lb_decelerator_2 + 1;
}
