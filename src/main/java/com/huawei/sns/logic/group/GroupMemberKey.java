/*
 * Key object for one group member entry, holding user id, group id, type, timestamp and version
 * through plain getters and setters. Equality and hashing use user id, group id, type and version.
 * Two keys that differ only in timestamp therefore count as equal and land in the same hash
 * bucket.
 */
package com.huawei.sns.logic.group;

import java.util.Objects;

public class GroupMemberKey {
    private long userId;
    private long groupId;
    private int type;
    private long timestamp;
    private long version;

    public long getGroupId() {
        return groupId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMemberKey)) {
            return false;
        }
        GroupMemberKey that = (GroupMemberKey) obj;
        return this.userId == that.getUserId()
            && this.groupId == that.getGroupId()
            && this.type == that.getType()
            && this.version == that.getVersion();
    }

    /**
     * Hashes the same four fields that equals compares, which keeps equal keys equal in hash; any
     * field added to one of the two methods must be added to the other as well.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getUserId(), getGroupId(), getType(), getVersion());
    }
}
