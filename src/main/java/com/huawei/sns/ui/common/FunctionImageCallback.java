/*
 * Supplies image choices to users of AvatarImageCallback. It gives palette avatars through
 * AvatarImageHelper, fixed drawables for the default, more-background and selection marks, and a
 * dark-theme fallback for ChatImage backgrounds. Resource loads go through
 * AvatarImageHelper.loadAvatar, so they share its cache and background decoding.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.ui.widget.ChatImage;

/**
 * Image callback for assistant.
 */

public class FunctionImageCallback implements AvatarImageCallback {

    /**
     * The background of the "more" image; photo placeholders load it.
     */
    @Override
    public int getItemCount() {
        return DrawableResources.sns_more_img_bg;
    }

    @Override
    public int getIconResId(long groupId) {
        // Same rule as AvatarImageHelper.getAvatarRes: positive ids rotate through five colors,
        // and all other ids get the first one.
        return AvatarImageHelper.getAvatarRes(groupId);
    }

    @Override
    public void clearImage(ImageView view) {
        // clearImage shows the default message image, while resetImage shows the more-image
        // background.
        AvatarImageHelper.loadAvatar(view, DrawableResources.sns_assist_msg_default_img);
    }

    @Override
    public void setImageResource(ImageView view, int imageResId) {
        AvatarImageHelper.loadAvatar(view, imageResId);
    }

    @Override
    public void setImageDrawable(ImageView view, Drawable drawable, Context context) {
        if (view == null) {
            return;
        }
        // A ChatImage gets the drawable as its background, not its image. Only when the drawable
        // is null under a dark theme does it fall through and get the team-tag drawable as its
        // image. Any other view gets the drawable as its image, even when it is null.
        if (view instanceof ChatImage) {
            if (drawable != null || !EmuiHelper.isDarkTheme(context)) {
                view.setBackgroundDrawable(drawable);
                return;
            }
            drawable = context.getDrawable(DrawableResources.sns_bg_team_tag);
        }
        view.setImageDrawable(drawable);
    }

    @Override
    public boolean isValidType(int resType) {
        // True only for the five palette avatars, not for the default message image or the other
        // drawables here.
        return AvatarImageHelper.isAvatarRes(resType);
    }

    @Override
    public int getDefaultResId() {
        return DrawableResources.sns_assist_msg_default_img;
    }

    @Override
    public void resetImage(ImageView view) {
        AvatarImageHelper.loadAvatar(view, DrawableResources.sns_more_img_bg);
    }

    /**
     * The default avatar, shown while a head image loads or when it has none.
     */
    @Override
    public int getWidth() {
        return AvatarImageHelper.getDefaultAvatarRes();
    }

    /**
     * The mark of a selected picture.
     */
    @Override
    public int getHeight() {
        return DrawableResources.sns_picture_selected;
    }
}
