package com.huawei.appgallery.mediacallui;

/**
 * Data-binding property ids, each the BR field of the same name.
 */
public final class BindingIds {
    public static final int loudspeakerIcon = BR.loudspeakerIcon;
    public static final int mikeIcon = BR.mikeIcon;
    public static final int moreIcon = BR.moreIcon;
    public static final int stateFlag = BR.stateFlag;
    public static final int text = BR.text;
    public static final int textResId = BR.textResId;
    public static final int videoIcon = BR.videoIcon;
}
