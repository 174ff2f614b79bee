/*
 * Holds one set of values (a type code, a timestamp, a count, three flags and an optional
 * GroupNotify) and carries it across Android Parcels. The values are fixed at construction and
 * afterwards only read through getters. Writing and reading follow one field order, so
 * writeToParcel and the Parcel constructor must change together.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;

public class FindGroupJobBean implements Parcelable {
    //类型
    private int type;

    //时间戳
    private long timestamp;

    //数量
    private int count;

    private boolean enabled;

    private boolean visible;

    private GroupNotify notify;

    //是否静默
    private boolean silent;

    public FindGroupJobBean(int type, long timestamp, int count, boolean enabled, boolean visible,
        GroupNotify notify, boolean silent) {
        this.type = type;
        this.timestamp = timestamp;
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
        this.notify = notify;
        this.silent = silent;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value. Each boolean comes back as true for any nonzero byte.
     */
    protected FindGroupJobBean(Parcel in) {
        type = in.readInt();
        timestamp = in.readLong();
        count = in.readInt();
        enabled = in.readByte() != 0;
        visible = in.readByte() != 0;
        // notify may be null, because readParcelable returns null when writeParcelable was given
        // null.
        notify = in.readParcelable(GroupNotify.class.getClassLoader());
        silent = in.readByte() != 0;
    }

    public static final Creator<FindGroupJobBean> CREATOR = new Creator<FindGroupJobBean>() {
        @Override
        public FindGroupJobBean createFromParcel(Parcel in) {
            return new FindGroupJobBean(in);
        }

        @Override
        public FindGroupJobBean[] newArray(int size) {
            return new FindGroupJobBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public GroupNotify getNotify() {
        return notify;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 是否静默标志
     */
    public boolean isSilent() {
        return silent;
    }

    /**
     * 获取开关状态
     * @return 状态
     */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(timestamp);
        dest.writeInt(count);
        // Each boolean takes one byte in the stream, 1 for true and 0 for false.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        // The nested notify sits between visible and silent, so silent can only be read after the
        // whole nested object.
        dest.writeParcelable(notify, flags);
        dest.writeByte((byte) (silent ? 1 : 0));
    }
}
