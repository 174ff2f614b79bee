/*
 * Groups the widgets of one file list row: icon, checkbox, name, info, thumbnail, layouts and the
 * more button. They are public fields that callers assign and read directly.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 文件列表ViewHolder
public class FileViewHolder {
    public ImageView iconView;

    public CheckBox checkBox;

    public TextView nameView;

    public TextView infoView;

    public ImageView thumbnailView;

    public RelativeLayout itemLayout;

    public LinearLayout extraLayout;

    public LinearLayout bottomLayout;

    public ImageView moreView;
}
