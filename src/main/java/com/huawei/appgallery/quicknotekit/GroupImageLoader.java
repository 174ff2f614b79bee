/*
 * Loads group avatars into ImageViews, either synchronously as a Bitmap or asynchronously into a
 * view. The public load methods go through loadGroupImageInternal, which checks a cached
 * GroupRecord against the current theme prefix. A matching cached drawable is shown at once, and
 * refreshImage reloads it if the member key has changed, fetching members on taskExecutor when
 * none were given. Otherwise showLoadingImage puts an AsyncGroupDrawable placeholder holding a
 * GroupAvatarTask into the view and runs the task on bitmapExecutor. cancelStaleLoad keeps each
 * view to one pending task per group.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.sns.logic.group.GroupCacheManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupRecord;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GroupImageLoader {
    /**
     * Two separate single-thread executors: bitmap tasks run one at a time on one, member lookups
     * on the other, so a lookup never waits behind a bitmap task.
     */
    private static final Executor bitmapExecutor;
    private static final Executor taskExecutor;

    static {
        // This factory is built but not handed to the executors below, which use default threads.
        new ThreadFactory() {
            private final AtomicInteger threadNum = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Sns-GroupImageWorker-" + this.threadNum.getAndIncrement());
                thread.setUncaughtExceptionHandler(new SnsExceptionHandler());
                return thread;
            }
        };
        bitmapExecutor = Executors.newSingleThreadExecutor();
        taskExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * A null drawable gives the default bitmap for the checked state; a non-bitmap drawable is
     * drawn into a new bitmap.
     */
    private static Bitmap resolveBitmap(Drawable drawable, boolean checked) {
        if (drawable != null) {
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : BitmapDecoder.drawableToBitmap(drawable);
        }
        return GroupImageUtil.getDefaultBitmap(checked);
    }

    /**
     * Returns null for a null group, a null member list or an empty member key. A single member
     * gives that member's head bitmap with no composition; otherwise it tries the cache under key
     * plus "RoundCorner;", then composes.
     */
    public static Bitmap getGroupBitmap(Group group) {
        Bitmap cachedBitmap;
        if (group == null) {
            return null;
        }
        // A group with a description takes its image through ImageUtils and skips member
        // composition.
        if (!TextUtils.isEmpty(group.getDescription())) {
            return ImageUtils.getBitmapSync(group.getGroupId(), group.getIcon(), group.getAvatarUrl(), group.getDescription());
        }
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<GroupMember> members = GroupMemberHelper.collectGroupMembers(stringBuffer, group);
        if (members == null) {
            return null;
        }
        // collectGroupMembers filled the buffer with the members' joined key, which becomes the
        // cache key.
        String joinedKey = stringBuffer.toString();
        if (!TextUtils.isEmpty(joinedKey)) {
            String cacheKey = joinedKey + "RoundCorner;";
            if (members.size() == 1) {
                GroupMember groupMember = members.get(0);
                return HeadImageManager.getHeadBitmap(groupMember.getUserId(), groupMember.getEmail(), groupMember.getAccount(), groupMember.getCompany());
            }
            Drawable drawable = HeadImageManager.getDrawable(cacheKey);
            if (!(drawable == null || (cachedBitmap = BitmapDecoder.drawableToBitmap(drawable)) == null)) {
                return cachedBitmap;
            }
            return composeGroupBitmap(members, cacheKey);
        }
        return null;
    }

    /**
     * A missing member bitmap is replaced by the default so each member keeps a slot; only a
     * composed bitmap is cached, and if composition yields null the default is returned uncached.
     */
    private static Bitmap composeGroupBitmap(ArrayList<GroupMember> arrayList, String cacheKey) {
        Bitmap defaultBitmap = GroupImageUtil.getDefaultBitmap(true);
        ArrayList<Bitmap> memberBitmaps = new ArrayList<>();
        Iterator<GroupMember> it = arrayList.iterator();
        while (it.hasNext()) {
            Bitmap memberBitmap = GroupImageUtil.getMemberBitmap(it.next(), true);
            if (memberBitmap == null) {
                memberBitmap = defaultBitmap;
            }
            memberBitmaps.add(memberBitmap);
        }
        Bitmap groupBitmap = ComposeUtil.buildCircleBitmap(memberBitmaps);
        if (groupBitmap != null) {
            GroupImageUtil.cacheDrawable(cacheKey, new BitmapDrawable(AppContext2.getAppContext().getResources(), groupBitmap), true);
        } else {
            groupBitmap = defaultBitmap;
        }
        return groupBitmap;
    }

    private static GroupAvatarTask getAvatarTaskFromView(ImageView imageView) {
        Drawable drawable;
        // While a load is pending the view's drawable is an AsyncGroupDrawable, so its task can be
        // found from the view.
        if (imageView == null || (drawable = imageView.getDrawable()) == null || !(drawable instanceof AsyncGroupDrawable)) {
            return null;
        }
        return ((AsyncGroupDrawable) drawable).getTask();
    }

    private static GroupAvatarRequest createLoadParams(long groupId, ArrayList<GroupMember> arrayList, boolean checked, String groupName) {
        GroupAvatarRequest params = new GroupAvatarRequest();
        params.setGroupId(groupId);
        params.setMembers(arrayList);
        // Expanded is true exactly when the member list is non-empty.
        params.setExpanded(arrayList != null && arrayList.size() > 0);
        params.setChecked(checked);
        params.setGroupName(groupName);
        return params;
    }

    /**
     * With explicit members the record comes from the secondary cache; otherwise from the primary
     * cache.
     */
    private static GroupRecord findGroup(ArrayList<GroupMember> arrayList, long groupId) {
        boolean hasMembers = true;
        if (arrayList == null || arrayList.size() <= 0) {
            hasMembers = false;
        }
        if (hasMembers) {
            return GroupCacheManager.getInstance().getFromSecondaryCache(groupId);
        }
        return GroupCacheManager.getInstance().getFromCache(groupId);
    }

    public static void loadGroupImage(ImageView imageView, long groupId) {
        loadGroupImageInternal(imageView, groupId, null, false, null);
    }

    public static void loadGroupImageByUrl(ImageView imageView, long groupId, String groupName) {
        loadGroupImageInternal(imageView, groupId, null, true, groupName);
    }

    public static void loadGroupImageByMembers(ImageView imageView, long groupId, ArrayList<GroupMember> arrayList) {
        loadGroupImageInternal(imageView, groupId, arrayList, true, null);
    }

    private static void loadGroupImageInternal(ImageView imageView, long groupId, ArrayList<GroupMember> arrayList, boolean checked, String groupName) {
        Drawable cachedDrawable;
        if (imageView != null) {
            GroupRecord findGroup = findGroup(arrayList, groupId);
            String themePrefix = EmuiHelper.getThemePrefix();
            // A missing record, a missing tag, or a tag from another theme prefix means a full
            // asynchronous load.
            if (findGroup == null || findGroup.getTag() == null || !findGroup.getTag().startsWith(themePrefix)) {
                showLoadingImage(imageView, null, createLoadParams(groupId, arrayList, checked, groupName));
            } else if (findGroup.isSelected()) {
                GroupImageUtil.loadGroupImage(imageView, findGroup, checked);
            } else {
                String tag = findGroup.getTag();
                // The cached drawable is shown at once; refreshImage then decides whether it is
                // stale.
                if (!TextUtils.isEmpty(tag) && (cachedDrawable = GroupImageUtil.getCachedDrawable(tag, checked)) != null) {
                    imageView.setImageDrawable(cachedDrawable);
                    refreshImage(imageView, cachedDrawable, tag, createLoadParams(groupId, arrayList, checked, groupName));
                } else {
                    showLoadingImage(imageView, null, createLoadParams(groupId, arrayList, checked, groupName));
                }
            }
        }
    }

    private static void refreshImage(ImageView imageView, Drawable drawable, String tag, GroupAvatarRequest params) {
        ArrayList<GroupMember> members = params.getMembers();
        // With no members the key cannot be rebuilt here, so members are fetched in the background
        // first.
        if (members == null || members.size() <= 0) {
            fetchGroupMembers(imageView, drawable, params);
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(EmuiHelper.getThemePrefix());
        GroupMemberHelper.collectMembers(members, stringBuffer);
        // The tag is theme prefix plus member key; on a mismatch the current drawable stays as the
        // placeholder while a new load starts.
        if (!tag.equals(stringBuffer.toString())) {
            showLoadingImage(imageView, drawable, params);
        }
    }

    private static boolean cancelStaleLoad(long groupId, ImageView imageView) {
        GroupAvatarTask avatarTaskFromView = getAvatarTaskFromView(imageView);
        if (avatarTaskFromView != null) {
            // A pending task for the same group is left running and false stops a duplicate load;
            // a task for another group is cancelled. With no task, or after a cancel, the result
            // is true.
            if (avatarTaskFromView.getGroupId() == groupId) {
                return false;
            }
            avatarTaskFromView.cancel(true);
        }
        return true;
    }

    public static void loadGroupImageDefault(ImageView imageView, long groupId) {
        loadGroupImageInternal(imageView, groupId, null, true, null);
    }

    private static void fetchGroupMembers(final ImageView imageView, final Drawable drawable, GroupAvatarRequest params) {
        final GroupAvatarRequest loadParams = params;
        new AsyncTask<Void, Void, GroupAvatarRequest>() {
            @Override
            protected GroupAvatarRequest doInBackground(Void... voidArr) {
                ArrayList<GroupMember> memberList;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(EmuiHelper.getThemePrefix());
                ArrayList<GroupMember> members = loadParams.getMembers();
                long groupId = loadParams.getGroupId();
                // Without members the group is looked up and its members collected; an unknown
                // group ends the fetch with no reload.
                if (members == null || members.size() == 0) {
                    Group groupById = GroupManager.getInstance().getGroupById(groupId);
                    if (groupById == null) {
                        return null;
                    }
                    memberList = GroupMemberHelper.collectGroupMembers(stringBuffer, groupById);
                } else {
                    memberList = GroupMemberHelper.collectMembers(members, stringBuffer);
                }
                loadParams.setMembers(memberList);
                String joinedKey = stringBuffer.toString();
                if (TextUtils.isEmpty(joinedKey)) {
                    return null;
                }
                GroupRecord fromCache = GroupCacheManager.getInstance().getFromCache(groupId);
                // No reload when there is no cached record or its tag already equals the rebuilt
                // key.
                if (fromCache == null || joinedKey.equals(fromCache.getTag())) {
                    return null;
                }
                // The rebuilt key replaces the request's group name before the reload.
                loadParams.setGroupName(joinedKey);
                HwsnsLogger.debug("SNSGroupImage", "SNSGroupImage urlJoinStr change.");
                return loadParams;
            }

            @Override
            protected void onPostExecute(GroupAvatarRequest result) {
                // A view that no longer shows this drawable has been reused for another load.
                if (result != null && imageView.getDrawable() == drawable) {
                    GroupImageLoader.showLoadingImage(imageView, drawable, result);
                }
            }
        }.executeOnExecutor(taskExecutor, new Void[0]);
    }

    private static void showLoadingImage(ImageView imageView, Drawable drawable, GroupAvatarRequest params) {
        // A null request does nothing. The placeholder holds the task before execution starts, so
        // a later load on this view finds it through getAvatarTaskFromView.
        if (params != null && cancelStaleLoad(params.getGroupId(), imageView)) {
            GroupAvatarTask avatarTask = new GroupAvatarTask(imageView, params);
            imageView.setImageDrawable(new AsyncGroupDrawable(AppContext2.getAppContext().getResources(), resolveBitmap(drawable, params.isChecked()), avatarTask));
            avatarTask.executeOnExecutor(bitmapExecutor, new Void[0]);
        }
    }
}
