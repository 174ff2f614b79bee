/*
 * Reads one search row that joins t_group_member, t_user and t_group into both a Group and a
 * GroupMember. getGroupProjection fixes 16 columns: readGroupMember reads indexes 0 to 11 and
 * readGroup reads 12 to 15, so the same cursor row can feed both readers. For each shared column
 * the member setters are the same ones GroupMemberMapper.readMember uses, though at different
 * indexes.
 */
package com.huawei.sns.logic.group.helper;

import android.database.Cursor;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;

public class GroupSearchMapper {
    /**
     * Needs a cursor built from getGroupProjection. group_type goes into setStatus and group_state
     * into setBitFlags, both read with getInt. Inserting an earlier column shifts these indexes.
     */
    public Group readGroup(Cursor cursor) {
        Group group = new Group();
        group.setGroupId(cursor.getLong(12));
        group.setGroupName(cursor.getString(13));
        group.setStatus(cursor.getInt(14));
        group.setBitFlags(cursor.getInt(15));
        return group;
    }

    /**
     * 默认的projection
     *
     * @return String[] 数据库字段名称
     */
    public String[] getGroupProjection() {
        // The trailing index comments are the positions the two readers hard-code. Adding a column
        // anywhere but the end means updating readGroup or readGroupMember to match.
        return new String[] { new StringBuilder("t_group_member").append('.').append("user_id").toString(), // 0
                new StringBuilder("t_group_member").append('.').append("group_id")
                        .toString(), // 1
                new StringBuilder("t_group_member").append('.').append("user_group_nickname")
                        .toString(), // 2
                new StringBuilder("t_group_member").append('.').append("search_full_pinyin").toString(), // 3
                new StringBuilder("t_group_member").append('.').append("search_short_pinyin")
                        .toString(), // 4
                new StringBuilder("t_group_member").append('.').append("search_pinyin_fenci").toString(), // 5
                new StringBuilder("t_user").append('.').append("nick_name").toString(), // 6
                new StringBuilder("t_user").append('.').append("remark_name").toString(), // 7
                new StringBuilder("t_user").append('.').append("display_name")
                        .toString(), // 8
                new StringBuilder("t_user").append('.').append("search_full_pinyin").toString(), // 9
                new StringBuilder("t_user").append('.').append("search_short_pinyin").toString(), // 10
                new StringBuilder("t_user").append('.').append("search_pinyin_fenci").toString(), // 11
                new StringBuilder("t_group").append('.').append("group_id")
                        .toString(), // 12
                new StringBuilder("t_group").append('.').append("group_name")
                        .toString(), // 13
                new StringBuilder("t_group").append('.').append("group_type")
                        .toString(), // 14
                new StringBuilder("t_group").append('.').append("group_state")
                        .toString() // 15
        };
    }

    /**
     * 从cursor中读取群成员
     *
     * @param cursor 已获得的cursor
     * @return GroupMember
     */
    public GroupMember readGroupMember(Cursor cursor) {
        // Fills only the twelve fields held in columns 0 to 11. Fields such as phone, gender and
        // member level keep whatever a new GroupMember holds, because this projection does not
        // select them.
        GroupMember groupMember = new GroupMember();
        groupMember.setUserId(cursor.getLong(0));
        groupMember.setGroupId(cursor.getLong(1));
        groupMember.setEncryptedInfo(cursor.getString(2));
        groupMember.setTitle4(cursor.getString(3));
        groupMember.setJobTitle(cursor.getString(4));
        groupMember.setDepartment(cursor.getString(5));
        groupMember.setAlias(cursor.getString(6));
        groupMember.setGroupNickname(cursor.getString(7));
        groupMember.setNickname(cursor.getString(8));
        groupMember.setPinyin(cursor.getString(9));
        groupMember.setSortKey(cursor.getString(10));
        groupMember.setShortName(cursor.getString(11));
        return groupMember;
    }
}
