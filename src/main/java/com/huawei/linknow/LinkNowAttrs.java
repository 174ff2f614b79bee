package com.huawei.linknow;

import com.huawei.welinknow.R;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class LinkNowAttrs {
    public static final int[] PointIndicator = R.styleable.PointIndicator;
    public static final int[] ToolBarIcon = R.styleable.ToolBarIcon;
    public static final int[] download_btn = R.styleable.download_btn;
    public static final int[] enterlayout_column_system_widget = R.styleable.enterlayout_column_system_widget;
    public static final int[] round_image_view = R.styleable.round_image_view;
}
