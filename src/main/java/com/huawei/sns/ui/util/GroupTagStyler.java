/*
 * Colors a group's tag label and picks its background: a non-null group with status 5 and raw tag
 * type "class" gets the connected color and class background, while every other case, a null group
 * included, gets the toolbar-active color and team background.
 */
package com.huawei.sns.ui.util;

import android.content.Context;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.sns.model.group.Group;

public class GroupTagStyler {
    public static void applyGroupTagStyle(Context context, TextView tagView, Group group) {
        int bgResId;
        if (group != null
                && group.getStatus() == 5
                && group.getTagTypeRaw().equals("class")) {
            tagView.setTextColor(context.getColor(ColorRes3.emui_color_connected));
            bgResId = DrawableResources7.sns_group_class_tag_bg;
        } else {
            tagView.setTextColor(context.getColor(ColorRes3.emui_toolbar_icon_actived));
            bgResId = DrawableResources7.sns_group_team_tag_bg;
        }
        tagView.setBackground(context.getDrawable(bgResId));
    }
}
