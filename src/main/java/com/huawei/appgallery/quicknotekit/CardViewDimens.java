/*
 * Integer resource ids for the card view inset shadow, default elevation and default radius
 * dimensions, kept as constants.
 */
package com.huawei.appgallery.quicknotekit;

public final class CardViewDimens {

    public static final int cardview_compat_inset_shadow;

    static {
        cardview_compat_inset_shadow = 2131165458;
    }

    public static final int cardview_default_elevation = 2131165459;

    public static final int cardview_default_radius = 2131165460;

}
