package com.huawei.sns.logic.group;

import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.sns.model.group.GroupRecord;

/**
 * Group Cache Manager
 *
 */
public final class GroupCacheManager {

    /**
     * sharedInstance
     */
    private static GroupCacheManager INSTANCE = new GroupCacheManager();

    /**
     * groupCache
     */
    private LongSparseArray2<GroupRecord> groupCache = new LongSparseArray2<>();

    /**
     * secondaryGroupCache
     */
    private LongSparseArray2<GroupRecord> secondaryGroupCache = new LongSparseArray2<>();

    private GroupCacheManager() {

    }

    /**
     * getInstance
     *
     * @return GroupCacheManager instance.
     */
    public static GroupCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * getFromCache
     *
     * @param groupId groupId
     * @return group record
     */
    public GroupRecord getFromCache(long groupId) {
        // Each cache is guarded by its own lock, so the primary and secondary caches never block
        // each other.
        synchronized (groupCache) {
            return groupCache.get(groupId);
        }
    }

    /**
     * clearCache
     */
    public void clearCache() {
        // Empties only the primary cache. This class offers no way to clear the secondary cache as
        // a whole.
        synchronized (groupCache) {
            groupCache.clear();
        }
    }

    /**
     * putInCache
     *
     * @param groupId      groupId
     * @param groupRecord  GroupRecord
     */
    public void putInCache(long groupId, GroupRecord groupRecord) {
        synchronized (groupCache) {
            groupCache.put(groupId, groupRecord);
        }
    }

    /**
     * getFromSecondaryCache
     *
     * @param groupId groupId
     * @return group record
     */
    public GroupRecord getFromSecondaryCache(long groupId) {
        synchronized (secondaryGroupCache) {
            return secondaryGroupCache.get(groupId);
        }
    }

    /**
     * putInSecondaryCache
     *
     * @param groupId      groupId
     * @param groupRecord  GroupRecord
     */
    public void putInSecondaryCache(long groupId, GroupRecord groupRecord) {
        synchronized (secondaryGroupCache) {
            secondaryGroupCache.put(groupId, groupRecord);
        }
    }

    /**
     * remove cache
     *
     * @param groupId groupId
     */
    public void removeFromCache(long groupId) {
        // Removes from the primary cache only; use removeFromSecondaryCache for the other one.
        synchronized (groupCache) {
            groupCache.remove(groupId);
        }
    }

    /**
     * remove secondary cache
     *
     * @param groupId groupId
     */
    public void removeFromSecondaryCache(long groupId) {
        synchronized (secondaryGroupCache) {
            secondaryGroupCache.remove(groupId);
        }
    }
}
