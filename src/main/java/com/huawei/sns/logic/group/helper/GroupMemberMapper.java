/*
 * Maps group members between database rows and GroupMember objects. toContentValues turns a member
 * into column values for a write. getProjection and getSearchProjection each list the same 21
 * columns, taken from t_group_member and t_user in one fixed order, and readMember reads a cursor
 * row back by position in that order. readMemberWithNickname is the reader for
 * getSearchProjection, whose column 12 is a computed sort name instead of t_user.display_name.
 * Column order is the only thing the projections and readers share, so a change to one array needs
 * the same change in the other array and in readMember.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.sns.model.group.GroupMember;

public class GroupMemberMapper {

    /**
     * Builds the values for one member row. The ints stored under state, age_group_flag and type
     * are the ones readMember reads back with getInt at indexes 4, 19 and 20.
     */
    public ContentValues toContentValues(GroupMember groupMember) {
        // These two calls run before any getter below is read, so whatever they change on the
        // member is what gets stored. They act on the caller's object, not on a copy.
        groupMember.decodeDisplayName();
        groupMember.decryptFields();
        ContentValues contentValues = new ContentValues();
        // The key pairing mirrors readMember: group_id holds getGroupId, user_id holds getUserId,
        // and join_time holds getPhone. A round trip through both methods keeps these fields in
        // place.
        contentValues.put("group_id", groupMember.getGroupId());
        contentValues.put("user_id", groupMember.getUserId());
        contentValues.put("state", groupMember.getGender());
        contentValues.put("user_group_nickname", groupMember.getEncryptedInfo());
        contentValues.put("grp_nickname_sort_pinyin", groupMember.getDisplayName());
        // join_time is left out when getPhone is null or empty. A ContentValues without that key
        // leaves the stored column unchanged on an update, and lets SQLite use the column default
        // on an insert.
        if (!TextUtils.isEmpty(groupMember.getPhone())) {
            contentValues.put("join_time", groupMember.getPhone());
        }
        // readMember fills getTitle4, getJobTitle and getDepartment from t_group_member's three
        // search columns (indexes 16 to 18). So member-level search keys that were read from a row
        // are written back under the same column names.
        contentValues.put("search_full_pinyin", groupMember.getTitle4());
        contentValues.put("search_short_pinyin", groupMember.getJobTitle());
        contentValues.put("search_pinyin_fenci", groupMember.getDepartment());
        contentValues.put("age_group_flag", groupMember.getStatus());
        contentValues.put("type", groupMember.getMemberLevel());
        return contentValues;
    }

    /**
     * 读取成员，并把第12列作为显示名
     *
     * @param cursor 已获得的cursor
     * @return GroupMember
     */
    public GroupMember readMemberWithNickname(Cursor cursor) {
        // Meant for a cursor from getSearchProjection. readMember has already put column 12 into
        // setNickname, and this line also copies it into the display name. With
        // getSearchProjection that column is the pinyin_alias sort key; with getProjection it
        // would be t_user.display_name.
        GroupMember groupMember = readMember(cursor);
        groupMember.setDisplayName(cursor.getString(12));
        return groupMember;
    }

    /**
     * 第12列为排序别名 pinyin_alias 的projection
     *
     * @return String[] 数据库字段名称
     */
    public String[] getSearchProjection() {
        // Same 21 columns as getProjection except index 12, a SQL CASE named pinyin_alias. Here
        // "blank" means null or empty after trim. If t_user.remark_name is not blank, the result
        // is t_user.sort_pinyin. If remark_name is blank and user_group_nickname is not, the
        // result is grp_nickname_sort_pinyin. If both are blank, it is contact_sort_pinyin when
        // that is not blank, else sort_pinyin. Example: remark_name ' ' with user_group_nickname
        // 'Li' gives grp_nickname_sort_pinyin. The query must join t_user with t_group_member for
        // these qualified names to resolve.
        return new String[] { new StringBuilder("t_group_member").append('.').append("user_id").toString(),
                new StringBuilder("t_group_member").append('.').append("group_id")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("user_group_nickname")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("join_time")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("state").toString(),
                new StringBuilder("t_user").append('.').append("nick_name").toString(),
                new StringBuilder("t_user").append('.').append("remark_name").toString(),
                new StringBuilder("t_user").append('.').append("image_url").toString(),
                new StringBuilder("t_user").append('.').append("image_url_download").toString(),
                new StringBuilder("t_user").append('.').append("old_image_url").toString(),
                new StringBuilder("t_user").append('.').append("site_id").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("grp_nickname_sort_pinyin")
                        .toString(),
                new StringBuffer("case when ").append("t_user").append('.').append("remark_name")
                        .append(" is null or LENGTH(trim(").append("t_user").append('.').append("remark_name")
                        .append("))<1 then ").append(" case when ")
                        .append("t_group_member")
                        .append('.')
                        .append("user_group_nickname")
                        .append(" is null or LENGTH(trim(")
                        .append("t_group_member")
                        .append('.')
                        .append("user_group_nickname")
                        .append("))<1 then ")
                        .append(" case when ")
                        .append("t_user")
                        .append('.')
                        .append("contact_sort_pinyin")
                        .append(" is not null and LENGTH(trim(")
                        .append("t_user")
                        .append('.')
                        .append("contact_sort_pinyin")
                        .append("))>0 then ")
                        .append("t_user")
                        .append('.')
                        .append("contact_sort_pinyin")
                        .append(" else ")
                        .append("t_user")
                        .append('.')
                        .append(
                                "sort_pinyin")
                        .append(" end ")
                        .append(" else ")
                        .append("t_group_member")
                        .append('.')
                        .append("grp_nickname_sort_pinyin")
                        .append(" end ")
                        .append(" else ")
                        .append("t_user")
                        .append('.')
                        .append("sort_pinyin")
                        .append(
                                " end as pinyin_alias")
                        .toString(),
                new StringBuilder("t_user").append('.').append("search_full_pinyin").toString(),
                new StringBuilder("t_user").append('.').append("search_short_pinyin")
                        .toString(),
                new StringBuilder("t_user").append('.').append("search_pinyin_fenci").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("search_full_pinyin").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("search_short_pinyin").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("search_pinyin_fenci").toString(),
                new StringBuilder("t_group_member").append('.').append("age_group_flag")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("type").toString() };
    }

    /**
     * 从cursor中读取对象
     *
     * @param cursor 已获得的cursor
     * @return GroupMember
     */
    public GroupMember readMember(Cursor cursor) {
        // Reads indexes 0 to 20, so the cursor needs all 21 columns of getProjection or
        // getSearchProjection in that order. Inserting a column in a projection shifts every later
        // index here. Column 0 (user_id) goes to setUserId and column 1 (group_id) goes to
        // setGroupId.
        GroupMember groupMember = new GroupMember();
        groupMember.setUserId(cursor.getLong(0));
        groupMember.setGroupId(cursor.getLong(1));
        groupMember.setEncryptedInfo(cursor.getString(2));
        groupMember.setPhone(cursor.getString(3));
        // state is read as an int into setGender, the inverse of toContentValues, which writes
        // getGender to state.
        groupMember.setGender(cursor.getInt(4));
        groupMember.setAlias(cursor.getString(5));
        groupMember.setGroupNickname(cursor.getString(6));
        groupMember.setAccount(cursor.getString(7));
        groupMember.setCompany(cursor.getString(8));
        groupMember.setEmail(cursor.getString(9));
        groupMember.setRole(cursor.getInt(10));
        groupMember.setDisplayName2(cursor.getString(11));
        // Column 12 depends on the projection: t_user.display_name from getProjection, or the
        // computed pinyin_alias from getSearchProjection.
        groupMember.setNickname(cursor.getString(12));
        groupMember.setPinyin(cursor.getString(13));
        groupMember.setSortKey(cursor.getString(14));
        groupMember.setShortName(cursor.getString(15));
        groupMember.setTitle4(cursor.getString(16));
        groupMember.setJobTitle(cursor.getString(17));
        groupMember.setDepartment(cursor.getString(18));
        groupMember.setStatus(cursor.getInt(19));
        groupMember.setMemberLevel(cursor.getInt(20));
        return groupMember;
    }

    /** 默认的projection */
    public String[] getProjection() {
        // readMember depends on this index order. Index 12, t_user.display_name, is the only entry
        // that differs from getSearchProjection.
        return new String[] { new StringBuilder("t_group_member").append('.').append("user_id").toString(),
                new StringBuilder("t_group_member").append('.').append("group_id")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("user_group_nickname")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("join_time")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("state").toString(),
                new StringBuilder("t_user").append('.').append("nick_name").toString(),
                new StringBuilder("t_user").append('.').append("remark_name").toString(),
                new StringBuilder("t_user").append('.').append("image_url").toString(),
                new StringBuilder("t_user").append('.').append("image_url_download").toString(),
                new StringBuilder("t_user").append('.').append("old_image_url").toString(),
                new StringBuilder("t_user").append('.').append("site_id").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("grp_nickname_sort_pinyin")
                        .toString(),
                new StringBuilder("t_user").append('.').append("display_name")
                        .toString(),
                new StringBuilder("t_user").append('.').append("search_full_pinyin").toString(),
                new StringBuilder("t_user").append('.').append("search_short_pinyin").toString(),
                new StringBuilder("t_user").append('.').append("search_pinyin_fenci").toString(),
                new StringBuilder("t_group_member").append('.').append("search_full_pinyin").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("search_short_pinyin").toString(),
                new StringBuilder("t_group_member").append('.')
                        .append("search_pinyin_fenci").toString(),
                new StringBuilder("t_group_member").append('.').append("age_group_flag")
                        .toString(),
                new StringBuilder("t_group_member").append('.').append("type").toString() };
    }
}
