/*
 * Maps a Group object to and from rows of the t_group table. toContentValues builds a full row for
 * insert or update. toStateContentValues builds a partial row touching only group_id, group_state
 * and, for status 0 or 2, group_type and save_to_group_mode. Reading comes in two forms: toGroup
 * reads by position and depends on the column order of getProjection, while toGroupByColumnNames
 * looks each column up by name. The field-to-column pairing is the same in both directions
 * (createTime goes to manager_id and is read back from it), so a change on one side must be
 * mirrored on the other.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.sns.model.group.Group;

public class GroupDbConverter {
    /**
     * Treats -1 as unset: the key is left out, so an update keeps the stored value, while any
     * other int, including 0, is written.
     */
    private void putIntIfSet(ContentValues values, String key, int value) {
        if (value != -1) {
            values.put(key, Integer.valueOf(value));
        }
    }

    /**
     * Long form of the same -1 rule, applied here only to manager_id.
     */
    private void putLongIfSet(ContentValues values, String key, long value) {
        if (value != -1) {
            values.put(key, Long.valueOf(value));
        }
    }

    /**
     * Null or empty becomes an empty string that is always written, so on update it clears the
     * column instead of leaving it untouched.
     */
    private void putStringOrEmpty(ContentValues values, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        values.put(key, value);
    }

    /**
     * Same rule as putIntIfSet: -1 is skipped and anything else is written.
     */
    private void putIntOrSkip(ContentValues values, String key, int value) {
        if (value != -1) {
            values.put(key, Integer.valueOf(value));
        }
    }

    /**
     * Null or empty leaves the key out, so an update keeps what the column already holds; contrast
     * putStringOrEmpty, which would blank it.
     */
    private void putStringIfNotEmpty(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    /**
     * This mutates the group first: buildCoverUrl and decryptFields run on it, and group type 1
     * forces nameFlag to 1 before it is written. Calling it twice on one object runs those steps
     * twice.
     */
    public ContentValues toContentValues(Group group) {
        group.buildCoverUrl();
        group.decryptFields();
        if (group.getStatus() == 1) {
            group.setNameFlag(1);
        }
        ContentValues values = new ContentValues();
        // group_id is written with no -1 check, unlike every other numeric column in this map.
        values.put("group_id", Long.valueOf(group.getGroupId()));
        putLongIfSet(values, "manager_id", group.getCreateTime());
        putStringIfNotEmpty(values, "group_name", group.getGroupName());
        putStringIfNotEmpty(values, "sort_pinyin", group.getCoverUrl());
        putIntOrSkip(values, "group_type", group.getStatus());
        // The avatar URL is written only when non-empty, so an empty value leaves group_image_url
        // as stored, whereas icon and description just below are written as empty strings and
        // clear their columns.
        if (!TextUtils.isEmpty(group.getAvatarUrl())) {
            putStringOrEmpty(values, "group_image_url", group.getAvatarUrl());
        }
        putStringOrEmpty(values, "old_group_image_url", group.getIcon());
        putStringOrEmpty(values, "group_image_download_url", group.getDescription());
        putIntOrSkip(values, "disturb_mode", group.getMemberState());
        putIntOrSkip(values, "save_to_group_mode", group.getUserRole());
        putIntOrSkip(values, "show_nickname_mode", group.getPendingCount());
        putStringIfNotEmpty(values, "stick_time", group.getTag());
        putStringIfNotEmpty(values, "create_time", group.getOwnerId());
        putStringIfNotEmpty(values, "group_member_version", group.getOwnerName());
        putIntOrSkip(values, "site_id", group.getLevel());
        putStringIfNotEmpty(values, "qr_code", group.getRemark());
        putStringIfNotEmpty(values, "qr_expire_time", group.getAnnouncement());
        putIntOrSkip(values, "grp_name_flag", group.getNameFlag());
        putIntIfSet(values, "group_state", group.getBitFlags());
        // These four columns, and national_code at the end, are always written; a null or empty
        // field stores an empty string.
        putStringOrEmpty(values, "search_full_pinyin", group.getNotice());
        putStringOrEmpty(values, "search_short_pinyin", group.getRegion());
        putStringOrEmpty(values, "search_pinyin_fenci", group.getLocation());
        putStringOrEmpty(values, "SRV_ATTRIBUTES", group.getSrvAttributes());
        putIntIfSet(values, "invitation_need_approval", group.getAutoApprove());
        putIntOrSkip(values, "group_whether_enable_translation", group.getVerifyType());
        // Same guard as the avatar: the translation language and group_flags are skipped when
        // empty, so an update does not blank them.
        if (!TextUtils.isEmpty(group.getExtraInfo())) {
            putStringOrEmpty(values, "group_target_language_group_open_translation", group.getExtraInfo());
        }
        if (!TextUtils.isEmpty(group.getPermissionBits())) {
            putStringOrEmpty(values, "group_flags", group.getPermissionBits());
        }
        putIntIfSet(values, "cross_site", group.getCrossSite());
        putStringOrEmpty(values, "national_code", group.getRawData());
        return values;
    }

    /**
     * Reads by position, so the cursor must be on a row of a query that used getProjection.
     * Positions 0 to 10 and 12 are read; 11 and 13 to 17 are not, so fields such as srvAttributes
     * and crossSite keep whatever the new Group holds.
     */
    public Group toGroup(Cursor cursor) {
        Group group = new Group();
        group.setGroupId(cursor.getLong(0));
        group.setGroupName(cursor.getString(1));
        group.setAvatarUrl(cursor.getString(2));
        group.setIcon(cursor.getString(3));
        group.setDescription(cursor.getString(4));
        group.setCreateTime(cursor.getLong(5));
        group.setCoverUrl(cursor.getString(6));
        group.setStatus(cursor.getInt(7));
        group.setNotice(cursor.getString(8));
        group.setRegion(cursor.getString(9));
        group.setLocation(cursor.getString(10));
        // Index 12 is group_state, one past SRV_ATTRIBUTES; inserting a column earlier in
        // getProjection shifts this and every later index.
        group.setBitFlags(cursor.getInt(12));
        return group;
    }

    /**
     * Column order is a contract with toGroup, whose indexes point into this array.
     */
    public String[] getProjection() {
        return new String[]{"t_group.group_id", "t_group.group_name", "t_group.group_image_url",
                "t_group.old_group_image_url", "t_group.group_image_download_url", "t_group.manager_id",
                "t_group.sort_pinyin", "t_group.group_type", "t_group.search_full_pinyin",
                "t_group.search_short_pinyin", "t_group.search_pinyin_fenci",
                "t_group.SRV_ATTRIBUTES", "t_group.group_state",
                "t_group.group_whether_enable_translation",
                "t_group.group_target_language_group_open_translation",
                "t_group.group_flags", "t_group.cross_site", "t_group.national_code"};
    }

    /**
     * The 0 passes the -1 check, so both resets are always put for status 2 or 0. Example: status
     * 2 with bitFlags -1 gives group_id, group_type 0 and save_to_group_mode 0; status 1 with
     * bitFlags 4 gives only group_id and group_state 4.
     */
    public ContentValues toStateContentValues(Group group) {
        ContentValues values = new ContentValues();
        values.put("group_id", Long.valueOf(group.getGroupId()));
        putIntIfSet(values, "group_state", group.getBitFlags());
        if (group.getStatus() == 2 || group.getStatus() == 0) {
            putIntIfSet(values, "group_type", 0);
            putIntIfSet(values, "save_to_group_mode", 0);
        }
        return values;
    }

    /**
     * Column order does not matter here, but the cursor must contain every listed column,
     * including ones absent from getProjection such as disturb_mode, qr_code and
     * invitation_need_approval. Unlike toGroup, it fills every field that toContentValues writes.
     */
    public Group toGroupByColumnNames(Cursor cursor) {
        Group group = new Group();
        group.setGroupId(cursor.getLong(cursor.getColumnIndex("group_id")));
        group.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
        group.setStatus(cursor.getInt(cursor.getColumnIndex("group_type")));
        group.setAvatarUrl(cursor.getString(cursor.getColumnIndex("group_image_url")));
        group.setIcon(cursor.getString(cursor.getColumnIndex("old_group_image_url")));
        group.setDescription(cursor.getString(cursor.getColumnIndex("group_image_download_url")));
        group.setCreateTime(cursor.getLong(cursor.getColumnIndex("manager_id")));
        group.setMemberState(cursor.getInt(cursor.getColumnIndex("disturb_mode")));
        group.setUserRole(cursor.getInt(cursor.getColumnIndex("save_to_group_mode")));
        group.setPendingCount(cursor.getInt(cursor.getColumnIndex("show_nickname_mode")));
        group.setTag(cursor.getString(cursor.getColumnIndex("stick_time")));
        group.setOwnerId(cursor.getString(cursor.getColumnIndex("create_time")));
        group.setLevel(cursor.getInt(cursor.getColumnIndex("site_id")));
        group.setRemark(cursor.getString(cursor.getColumnIndex("qr_code")));
        group.setAnnouncement(cursor.getString(cursor.getColumnIndex("qr_expire_time")));
        group.setOwnerName(cursor.getString(cursor.getColumnIndex("group_member_version")));
        group.setNameFlag(cursor.getInt(cursor.getColumnIndex("grp_name_flag")));
        group.setBitFlags(cursor.getInt(cursor.getColumnIndex("group_state")));
        group.setCoverUrl(cursor.getString(cursor.getColumnIndex("sort_pinyin")));
        group.setNotice(cursor.getString(cursor.getColumnIndex("search_full_pinyin")));
        group.setRegion(cursor.getString(cursor.getColumnIndex("search_short_pinyin")));
        group.setLocation(cursor.getString(cursor.getColumnIndex("search_pinyin_fenci")));
        group.setSrvAttributes(cursor.getString(cursor.getColumnIndex("SRV_ATTRIBUTES")));
        group.setAutoApprove(cursor.getInt(cursor.getColumnIndex("invitation_need_approval")));
        group.setVerifyType(cursor.getInt(cursor.getColumnIndex("group_whether_enable_translation")));
        group.setExtraInfo(cursor.getString(cursor.getColumnIndex("group_target_language_group_open_translation")));
        group.setPermissionBits(cursor.getString(cursor.getColumnIndex("group_flags")));
        group.setCrossSite(cursor.getInt(cursor.getColumnIndex("cross_site")));
        group.setRawData(cursor.getString(cursor.getColumnIndex("national_code")));
        return group;
    }
}
