/*
 * Static facade that forwards group, member and record image requests to the backend chosen by the
 * flag. For each object it passes an id plus three descriptive fields as that backend's arguments.
 * The only shared state lives in the backends' caches, which cacheDrawable writes and
 * getCachedDrawable reads back.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupRecord;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageUtils;
import com.huawei.sns.storage.cache.ResourceImageCache;

/**
 * In every method the boolean picks the image backend: true goes to HeadImageManager, false to
 * ImageUtils. Pass the same flag to cacheDrawable and getCachedDrawable so both reach the same
 * backend.
 */
public class GroupImageUtil {
    public static Bitmap getMemberBitmap(GroupMember groupMember, boolean z) {
        long joinTime = groupMember.getUserId();
        // The user id goes first, then email, account and company, in the same order for both
        // backends.
        return z ? HeadImageManager.getHeadBitmap(joinTime, groupMember.getEmail(), groupMember.getAccount(), groupMember.getCompany()) : ImageUtils.getBitmapSync(joinTime, groupMember.getEmail(), groupMember.getAccount(), groupMember.getCompany());
    }

    public static Bitmap getDefaultBitmap(boolean z) {
        // The flag is not read here; the bitmap comes from ResourceImageCache at the width
        // reported by the registered avatar callback. When no callback is registered, the method
        // logs an error and returns null.
        AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
        if (imageCallback == null) {
            HwsnsLogger.error("GrpImageUtil", "imageManagerCallback is null, getDefaultBitmap fail.");
            return null;
        }
        return ResourceImageCache.getInstance().getOrLoadBitmap(imageCallback.getWidth());
    }

    public static Drawable getGroupDrawable(Group group, boolean z) {
        long groupId = group.getGroupId();
        return z ? HeadImageManager.loadRoundDrawable(groupId, group.getIcon(), group.getAvatarUrl(), group.getDescription()) : ImageUtils.getDrawableFromUrls(groupId, group.getIcon(), group.getAvatarUrl(), group.getDescription());
    }

    public static Drawable getCachedDrawable(String str, boolean z) {
        return z ? HeadImageManager.getDrawable(str) : ImageUtils.getCachedDrawable(str);
    }

    public static void loadGroupImage(ImageView imageView, GroupRecord groupRecord, boolean z) {
        // Both branches receive the same record fields in the same order: id, target view, icon,
        // name and code.
        if (z) {
            HeadImageManager.displayHeadImage(groupRecord.getId(), imageView, groupRecord.getIcon(), groupRecord.getName(), groupRecord.getCode());
        } else {
            ImageUtils.loadImage(groupRecord.getId(), imageView, groupRecord.getIcon(), groupRecord.getName(), groupRecord.getCode());
        }
    }

    public static void cacheDrawable(String str, Drawable drawable, boolean z) {
        if (z) {
            HeadImageManager.putDrawable(str, drawable);
        } else {
            ImageUtils.putDrawable(str, drawable);
        }
    }
}
