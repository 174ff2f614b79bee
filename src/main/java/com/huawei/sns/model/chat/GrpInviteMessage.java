/*
 * Represents a group-invite notice: who invited, which group, the member count, whether the notice
 * can be clicked, and a member list. Data arrives as JSON through parseJson, leaves as JSON
 * through toJson, and moves between components as a parcel. Both JSON methods use the same keys.
 * toJson omits "groupMember" for an empty list, and parseJson then leaves members as it was.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assistant group invite message bean.
 */
public class GrpInviteMessage implements Parcelable {
    private long operatorId;

    private String operatorName;

    private long groupId;

    private String groupName;

    private int memberCount;

    /**
     * Starts true; parseJson changes it only when the JSON has a "clickable" key.
     */
    private boolean clickable = true;

    private ArrayList<GroupMember> members;

    public GrpInviteMessage() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes. members is created before readList fills it, so it
     * is never null after unparcelling, though it may be empty.
     */
    private GrpInviteMessage(Parcel in) {
        operatorId = in.readLong();
        operatorName = in.readString();
        groupId = in.readLong();
        groupName = in.readString();
        memberCount = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false; any non-zero value reads as
        // true.
        clickable = in.readInt() != 0;
        members = new ArrayList<GroupMember>();
        in.readList(members, GroupMember.class.getClassLoader());
    }

    /**
     * Always replaces members with a new list, so a null array leaves an empty list. The JSON
     * fields map onto GroupMember as follows: userId through setUserId, userName as alias,
     * imageURL as account, imageURLDownload as company, and the group id as groupId. toJson reads
     * them back through the matching getters, so both mappings must change together. If a failure
     * occurs, members already added are kept.
     */
    private void parseGroupMembers(long grpID, JSONArray members) {
        this.members = new ArrayList<GroupMember>();
        if (members == null) {
            return;
        }

        String warnLog = "parseGroupMember error,JSONException";
        try {
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                if (member != null) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGroupId(grpID);
                    groupMember.setUserId(member.optLong("userId"));
                    groupMember.setAlias(member.optString("userName"));
                    groupMember.setAccount(member.optString("imageURL"));
                    groupMember.setCompany(member.optString("imageURLDownload"));
                    this.members.add(groupMember);
                }
            }
            return;
        } catch (RuntimeException exception) {
            warnLog = "parseGroupMember error,RuntimeException";
        } catch (JSONException exception) {
            // warnLog already describes this failure
        }
        HwsnsLogger.warn("GrpInviteMessage", warnLog);
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Each key is applied only if present, so missing keys keep their previous values, and fields
     * set before a failure stay set. groupId is read before the member array, so members are
     * stamped with the new id; for {"groupId":7,"groupMember":[...]}, each member gets group id 7.
     */
    public void parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        String warnLog = "parseJson error,JSONException";
        try {
            JSONObject extObject = new JSONObject(json);
            if (extObject.has("operatorId")) {
                operatorId = extObject.getLong("operatorId");
            }
            if (extObject.has("operatorName")) {
                operatorName = extObject.getString("operatorName");
            }
            if (extObject.has("groupId")) {
                groupId = extObject.getLong("groupId");
            }
            if (extObject.has("groupName")) {
                groupName = extObject.getString("groupName");
            }
            if (extObject.has("groupMemberCount")) {
                // The count comes from its own key and is not derived from the size of the member
                // list.
                memberCount = extObject.getInt("groupMemberCount");
            }
            if (extObject.has("clickable")) {
                clickable = extObject.getBoolean("clickable");
            }
            // A member array that is present but empty still replaces members with a new empty
            // list.
            if (extObject.has("groupMember")) {
                parseGroupMembers(groupId, extObject.getJSONArray("groupMember"));
            }
            return;
        } catch (RuntimeException exception) {
            warnLog = "parseJson error,RuntimeException";
        } catch (JSONException exception) {
            // warnLog already describes this failure
        }
        HwsnsLogger.warn("GrpInviteMessage", warnLog);
    }

    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises all scalar fields and, when members is non-empty, a "groupMember" array using the
     * same key mapping parseJson reads. Any failure is logged, and whatever was put before it is
     * still returned. org.json drops a key whose value is null, so a null operatorName produces no
     * "operatorName" entry.
     */
    public String toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("operatorId", operatorId);
            root.put("operatorName", operatorName);
            root.put("groupId", groupId);
            root.put("groupName", groupName);
            root.put("clickable", clickable);
            root.put("groupMemberCount", memberCount);

            if ((members != null) && (members.size() > 0)) {
                JSONArray memArray = new JSONArray();
                for (GroupMember mem : members) {
                    JSONObject memRoot = new JSONObject();
                    memRoot.put("userId", mem.getUserId());
                    memRoot.put("userName", mem.getAlias());
                    memRoot.put("imageURL", mem.getAccount());
                    memRoot.put("imageURLDownload", mem.getCompany());
                    memArray.put(memRoot);
                }
                root.put("groupMember", memArray);
            }
        } catch (Throwable err) {
            HwsnsLogger.error("GrpInviteMessage", "get Json meet exception.");
        }

        return root.toString();
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(operatorId);
        dest.writeString(operatorName);
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeInt(memberCount);
        // Written as 1 or 0 because the Parcel constructor decodes it with in.readInt() != 0.
        dest.writeInt((clickable ? 1 : 0));
        // The list's GroupMember elements are read back with GroupMember's class loader in the
        // Parcel constructor.
        dest.writeList(members);
    }

    public static final Creator<GrpInviteMessage> CREATOR = new Creator<GrpInviteMessage>() {
        @Override
        public GrpInviteMessage createFromParcel(Parcel in) {
            return new GrpInviteMessage(in);
        }

        @Override
        public GrpInviteMessage[] newArray(int size) {
            return new GrpInviteMessage[size];
        }
    };
}
