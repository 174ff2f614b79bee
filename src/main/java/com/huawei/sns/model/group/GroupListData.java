/*
 * Bundles an optional GroupNotify with a list of groups and passes both through Parcels.
 * getAllCards flattens them into one card list with the notify first. getGroups hands out a new
 * list, so callers cannot change which groups are stored.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

import java.util.ArrayList;

public class GroupListData implements Parcelable {
    private GroupNotify notify;

    private ArrayList<Group> groups;

    public GroupListData() {
        notify = null;
        groups = null;
    }

    /**
     * The list is created before readList, because readList appends into an existing list.
     */
    private GroupListData(Parcel in) {
        notify = in.readParcelable(GroupNotify.class.getClassLoader());
        groups = new ArrayList<>();
        in.readList(groups, Group.class.getClassLoader());
    }

    /**
     * The notify card, when present, is at index 0, followed by the groups in stored order; with
     * neither set, the result is empty.
     */
    public ArrayList<FunctionBaseCardBean> getAllCards() {
        ArrayList<FunctionBaseCardBean> cards = new ArrayList<>();
        if (notify != null) {
            cards.add(notify);
        }

        if (groups != null) {
            for (Group group : groups) {
                cards.add(group);
            }
        }

        return cards;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public ArrayList<Group> getGroups() {
        // Returns a new list on each call holding the same Group objects. Adding or removing
        // entries leaves the stored list untouched, while changes to a Group are shared. An unset
        // list yields an empty list, not null.
        ArrayList<Group> temp = new ArrayList<>();
        if (groups != null) {
            for (Group grp : groups) {
                temp.add(grp);
            }
        }
        return temp;
    }

    public int getNotifyType() {
        // Returns 0 when no notify is set.
        if (notify != null) {
            return notify.getFlag();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order: notify first, then the group list.
        dest.writeParcelable(notify, flags);
        dest.writeList(groups);
    }

    public static final Parcelable.Creator<GroupListData> CREATOR =
        new Parcelable.Creator<GroupListData>() {
            @Override
            public GroupListData createFromParcel(Parcel source) {
                return new GroupListData(source);
            }

            @Override
            public GroupListData[] newArray(int size) {
                return new GroupListData[size];
            }
        };
}
