/*
 * Loads a group avatar off the main thread and places it on an ImageView. The view is held weakly
 * and updated only while its drawable is an AsyncGroupDrawable pointing back at this task, so a
 * recycled view never gets an image meant for another group. doInBackground tries a cached bitmap
 * keyed by group name, then the group's own avatar URL, then composes member bitmaps into one
 * circle bitmap saved to the image cache. Results are recorded in GroupCacheManager, in the
 * secondary cache when the request is expanded and the primary one otherwise; onPostExecute shows
 * the drawable or a default image.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.group.GroupCacheManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupRecord;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.UserImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class GroupAvatarTask extends AsyncTask<Void, Void, Drawable> {
    private static final String TAG = GroupAvatarTask.class.getSimpleName();
    /**
     * Weak so a pending task does not keep a detached view alive.
     */
    private final WeakReference<ImageView> imageViewReference;

    private GroupAvatarRequest request = null;

    public GroupAvatarTask(ImageView paramImageView, GroupAvatarRequest paramGroupInfo) {
        this.imageViewReference = new WeakReference<>(paramImageView);
        this.request = paramGroupInfo;
    }

    /**
     * Reuses a bitmap already cached under the avatar key; otherwise composes one from member
     * bitmaps, using the default bitmap for any member without one, and saves it so later loads
     * hit the cache.
     */
    private Bitmap createGroupAvatar(ArrayList<GroupMember> paramArrayList, String paramString, Group paramGroup) {
        UserImageRequest localUserImageRequest = new UserImageRequest(-1L, paramString, paramString, paramString);
        Bitmap localBitmap = HeadImageManager.getBitmap(localUserImageRequest);
        if (localBitmap == null) {
            ArrayList localArrayList = new ArrayList();
            Iterator localIterator = paramArrayList.iterator();
            while (localIterator.hasNext()) {
                GroupMember member = (GroupMember) localIterator.next();
                Bitmap localBitmap1 = GroupImageUtil.getMemberBitmap(member, true);
                if (localBitmap1 == null) {
                    localBitmap1 = GroupImageUtil.getDefaultBitmap(true);
                }
                localArrayList.add(localBitmap1);
            }
            localBitmap = ComposeUtil.buildCircleBitmap(localArrayList);
            saveBitmapToFile(localUserImageRequest, localBitmap);
        }
        // Writes the key back as the group icon only when it changed, avoiding a merge on every
        // load.
        if ((paramGroup != null) && (!Objects.equals(paramGroup.getIcon(), paramString))) {
            paramGroup.setIcon(paramString);
            GroupManager.getInstance().mergeGroup(paramGroup);
        }
        return localBitmap;
    }

    /**
     * Used when the group has an avatar URL; unlike createDrawableFromBitmap it always writes to
     * the primary cache, whatever isExpanded says.
     */
    private Drawable loadGroupDrawable(Group paramGroup) {
        GroupRecord localGroupRecord = new GroupRecord();
        localGroupRecord.setId(this.request.getGroupId());
        localGroupRecord.setSelected(true);
        localGroupRecord.setIcon(paramGroup.getIcon());
        localGroupRecord.setCode(paramGroup.getDescription());
        localGroupRecord.setName(paramGroup.getAvatarUrl());
        Drawable drawable = GroupImageUtil.getGroupDrawable(paramGroup, this.request.isChecked());
        GroupCacheManager.getInstance().putInCache(this.request.getGroupId(), localGroupRecord);
        return drawable;
    }

    /**
     * Caches the drawable under the key and checked state, then records the key as the group
     * record's tag in the cache chosen by isExpanded.
     */
    private Drawable createDrawableFromBitmap(String paramString, Bitmap paramBitmap, GroupAvatarRequest paramGroupInfo) {
        BitmapDrawable localBitmapDrawable = new BitmapDrawable(AppContext2.getAppContext().getResources(), paramBitmap);
        GroupImageUtil.cacheDrawable(paramString, localBitmapDrawable, paramGroupInfo.isChecked());
        GroupRecord localGroupRecord = new GroupRecord();
        localGroupRecord.setId(paramGroupInfo.getGroupId());
        localGroupRecord.setTag(paramString);
        updateGroupInfo(paramGroupInfo.isExpanded(), paramGroupInfo.getGroupId(), localGroupRecord);
        return localBitmapDrawable;
    }

    /**
     * Returns the task bound to the view's current drawable, or null when the view is null or
     * shows some other drawable.
     */
    private GroupAvatarTask getAvatarTaskFromView(ImageView view) {
        GroupAvatarTask task = null;
        if (view != null) {
            Drawable localDrawable = view.getDrawable();
            if ((localDrawable instanceof AsyncGroupDrawable)) {
                AsyncGroupDrawable avatarDrawable = (AsyncGroupDrawable) localDrawable;
                task = avatarDrawable.getTask();
            }
        }
        return task;
    }

    /**
     * Writes the bitmap as PNG into the request's cache directory under a hashed name plus suffix;
     * PNG is lossless, so the quality value 100 has no effect. Every failure is only logged, and
     * the stream is closed in finally.
     */
    private static void saveBitmapToFile(UserImageRequest request, Bitmap bitmap) {
        if ((request != null) && (bitmap != null)) {
            FileOutputStream fileOutputStream = null;
            try {
                File directory = new File(request.getCacheDir());
                // A failed mkdirs is only logged; opening the stream then fails with an
                // IOException caught below.
                if ((!directory.exists()) && (!directory.mkdirs())) {
                    HwsnsLogger.error(TAG, "save Bitmap mkdirs is Failed!");
                }
                String str1 = ImageCache.hashKey(request.getUrl5());
                String str2 = new File(request.getCacheDir() + str1).getCanonicalPath() + request.getSuffix();
                File localFile = new File(str2);
                fileOutputStream = new FileOutputStream(localFile);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    HwsnsLogger.error(TAG, "save Bitmap To File is Failed!");
                }
                fileOutputStream.flush();
            } catch (IOException localIOException) {
                HwsnsLogger.error(TAG, "save Bitmap To File is Failed!");
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException localIOException) {
                        HwsnsLogger.error(TAG, "save Bitmap To File close  is Failed!");
                    }
                }
            }
        } else {
            HwsnsLogger.error(TAG, "bm is null!");
        }
    }

    /**
     * Removes the group's entry from the secondary cache when the flag is true and from the
     * primary cache otherwise, mirroring updateGroupInfo.
     */
    private void setGroupMute(boolean paramBoolean, long paramLong) {
        if (paramBoolean) {
            GroupCacheManager.getInstance().removeFromSecondaryCache(paramLong);
            return;
        } else {
            GroupCacheManager.getInstance().removeFromCache(paramLong);
        }
    }

    private void updateGroupInfo(boolean paramBoolean, long paramLong, GroupRecord paramGroupRecord) {
        if (paramBoolean) {
            GroupCacheManager.getInstance().putInSecondaryCache(paramLong, paramGroupRecord);
            return;
        } else {
            GroupCacheManager.getInstance().putInCache(paramLong, paramGroupRecord);
        }
    }

    private boolean isMemberListEmpty(ArrayList<GroupMember> memberList) {
        return (memberList == null || memberList.size() == 0);
    }

    /**
     * Null when the view was collected or has been rebound to another task, which stops stale
     * results from being drawn.
     */
    private ImageView getImageView() {
        ImageView imageView = this.imageViewReference.get();
        GroupAvatarTask task = getAvatarTaskFromView(imageView);
        if (this == task) {
            return imageView;
        }
        return null;
    }

    private boolean isTaskValid() {
        return ((this.request != null) && (!isCancelled()) && (getImageView() != null));
    }

    /**
     * 0 stands for no request.
     */
    long getGroupId() {
        long l;
        if (this.request != null) {
            l = this.request.getGroupId();
        } else {
            l = 0L;
        }
        return l;
    }

    @Override
    protected Drawable doInBackground(Void... paramVarArgs) {
        // Skips all work when cancelled, without a request, or when the view is no longer bound to
        // this task.
        if (!isTaskValid()) {
            return null;
        }
        String str = this.request.getGroupName();
        String prefix = EmuiHelper.getThemePrefix();
        // A group name starting with the theme prefix is itself an avatar key; on a cache hit the
        // member lookup is skipped.
        if ((!TextUtils.isEmpty(str)) && (str.startsWith(prefix))) {
            Bitmap cachedBitmap = HeadImageManager.getBitmap(new UserImageRequest(-1L, str, str, str));
            if (cachedBitmap != null) {
                return createDrawableFromBitmap(str, cachedBitmap, this.request);
            }
        }
        ArrayList<GroupMember> memberList = this.request.getMembers();
        // The key starts with the theme prefix, and the collect helpers append to it, so the
        // finished string names the composite avatar.
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(prefix);
        Group group;
        ArrayList<GroupMember> avatarMembers;
        // Without members in the request the group is loaded by id; a group with an avatar URL
        // uses that and skips composition.
        if (isMemberListEmpty(memberList)) {
            group = GroupManager.getInstance().getGroupById(this.request.getGroupId());
            if (group == null) {
                return null;
            }
            if (!TextUtils.isEmpty(group.getAvatarUrl())) {
                return loadGroupDrawable(group);
            }
            avatarMembers = GroupMemberHelper.collectGroupMembers(keyBuffer, group);
        } else {
            avatarMembers = GroupMemberHelper.collectMembers(memberList, keyBuffer);
            group = null;
        }
        // With no members to draw, the cached entry is removed and no drawable is returned.
        if (isMemberListEmpty(avatarMembers)) {
            setGroupMute(this.request.isExpanded(), this.request.getGroupId());
            return null;
        }
        String avatarKey = keyBuffer.toString();
        Bitmap bitmap;
        // One member and an unchecked request use that member's own bitmap, which is not saved;
        // one member with a checked request still goes through composition.
        if ((avatarMembers.size() == 1) && (!this.request.isChecked())) {
            bitmap = GroupImageUtil.getMemberBitmap(avatarMembers.get(0), false);
        } else {
            // The group is fetched here only when the request supplied the members, since it was
            // already loaded otherwise.
            if (group == null) {
                group = GroupManager.getInstance().getGroupById(this.request.getGroupId());
            }
            bitmap = createGroupAvatar(avatarMembers, avatarKey, group);
        }
        if (bitmap != null) {
            return createDrawableFromBitmap(avatarKey, bitmap, this.request);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Drawable paramDrawable) {
        // A cancelled result is dropped, but a view still bound to this task may then get the
        // default image.
        if (isCancelled()) {
            paramDrawable = null;
        }
        ImageView localImageView = getImageView();
        if (localImageView != null) {
            if (paramDrawable != null) {
                localImageView.setImageDrawable(paramDrawable);
                localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (!this.request.isChecked()) {
                AvatarImageCallback callback = CallbackRegistry.getInstance().getImageCallback();
                if (callback == null) {
                    HwsnsLogger.error(TAG, "imageManagerCallback is null, getDefaultPhoto fail.");
                    return;
                }
                localImageView.setImageResource(callback.getDefaultResId());
                localImageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }
}
