/*
 * Converts user records between the User and search-bean models and the column layout of the
 * t_user table. toContentValues flattens a User into ContentValues for an insert or update,
 * choosing field by field whether an empty value is written as "" or left out;
 * toContentValuesWithId adds the row id on top of that result. toUser and toSearchBean read one
 * cursor row back by column name, and getUserSortPinyinColumns supplies a projection holding every
 * column those readers ask for plus a computed user_sort_pinyin. The readers largely invert the
 * writer's getter-to-column pairing, so moving a field to another column in one method means
 * moving it in the others too.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.CountryCodeMap;

import java.util.Locale;

public class UserDbConverter {
    /**
     * Null and "" both end up as "", so the key is always present and an update overwrites any
     * previous value with an empty string instead of keeping it or storing null.
     */
    private void putOrEmpty(ContentValues cv, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        cv.put(key, value);
    }

    /**
     * Null or empty leaves the key out entirely, so an update keeps whatever the column already
     * held rather than clearing it.
     */
    private void putIfNotEmpty(ContentValues cv, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            cv.put(key, value);
        }
    }

    /**
     * Numeric getters are boxed and written unconditionally, while string fields use one of the
     * two helpers or a direct put depending on whether blank input should clear, skip or store
     * null.
     */
    public ContentValues toContentValues(User user) {
        ContentValues cv = new ContentValues();
        putOrEmpty(cv, "image_url", user.getAvatarUrl());
        putOrEmpty(cv, "old_image_url", user.getThumbUrl());
        putOrEmpty(cv, "image_url_download", user.getPhone());
        // Locale.US keeps the lowercasing independent of the device locale, e.g. "Berlin" becomes
        // "berlin" on any device, avoiding locale-specific rules such as the Turkish dotted i.
        if (!TextUtils.isEmpty(user.getCity())) {
            cv.put("phone_digest", user.getCity().toLowerCase(Locale.US));
        }
        putOrEmpty(cv, "display_name", user.getEmail());
        putIfNotEmpty(cv, "phone_number", user.getMobile());
        putOrEmpty(cv, "nick_name", user.getNickName());
        // Written directly, so a null remark name is stored as null rather than as "".
        cv.put("remark_name", user.getRemarkName());
        cv.put("need_verify", Integer.valueOf(user.getSex()));
        cv.put("gender", Integer.valueOf(user.getAge()));
        putIfNotEmpty(cv, "national_code", user.getNationCode());
        putIfNotEmpty(cv, "province", user.getCountry());
        // Only null is replaced here; an empty account is also stored as "", so the outcome
        // matches putOrEmpty.
        cv.put("account", user.getAccount() == null ? "" : user.getAccount());
        putIfNotEmpty(cv, "city", user.getSignatureText());
        cv.put("signature", user.getProvince() != null ? user.getProvince() : "");
        putOrEmpty(cv, "sort_pinyin", user.getSortPinyin());
        putIfNotEmpty(cv, "contact_sort_pinyin", user.getBirthday());
        cv.put("state", Integer.valueOf(user.getRelation()));
        cv.put("is_friend", Integer.valueOf(user.getFollowFlag()));
        cv.put("relation", Integer.valueOf(user.getRank()));
        cv.put("channel", Integer.valueOf(user.getChannel()));
        cv.put("site_id", Integer.valueOf(user.getSiteId()));
        cv.put("user_type", Integer.valueOf(user.getNameType()));
        cv.put("set_flags", user.getIdNumber());
        cv.put("stick_time", user.getExtraInfo());
        // A priority of 0 or below is not written, so the stored registered_user value survives an
        // update and toUser reads back whatever was there before.
        if (user.getPriority() > 0) {
            cv.put("registered_user", Integer.valueOf(user.getPriority()));
        }
        putIfNotEmpty(cv, "last_update_time", user.getQrCode());
        putOrEmpty(cv, "search_full_pinyin", user.getPinyinNick());
        putOrEmpty(cv, "search_short_pinyin", user.getSpellNick());
        putOrEmpty(cv, "search_pinyin_fenci", user.getSortKey());
        cv.put("origin_type", Integer.valueOf(user.getNameSource()));
        putOrEmpty(cv, "origin_desc", user.getExtra());
        cv.put("age_group_flag", Integer.valueOf(user.getMemberLevel()));
        cv.put("single_translation_lanage_setting", Integer.valueOf(user.getPageType()));
        cv.put("single_translation_lanage", user.getAlias());
        // Same skip-on-empty behaviour as putIfNotEmpty, inlined; toUser reads this column only if
        // the cursor has it.
        if (!TextUtils.isEmpty(user.getLocation())) {
            cv.put("login_id", user.getLocation());
        }
        cv.put("acct_type", Integer.valueOf(user.getVerifyType()));
        cv.put("privacy_set_flags", user.getTags());
        putIfNotEmpty(cv, "qr_code", user.getNote());
        return cv;
    }

    /**
     * Every column is looked up by name with no check for a -1 index, so the cursor must contain
     * all of these columns, for instance by being queried with getUserSortPinyinColumns.
     */
    public SNSSearchBean toSearchBean(Cursor cursor) {
        SNSSearchBean bean = new SNSSearchBean();
        bean.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
        bean.setAvatarUrl(cursor.getString(cursor.getColumnIndex("image_url")));
        bean.setThumbUrl(cursor.getString(cursor.getColumnIndex("old_image_url")));
        bean.setPhone(cursor.getString(cursor.getColumnIndex("image_url_download")));
        bean.setCity(cursor.getString(cursor.getColumnIndex("phone_digest")));
        bean.setEmail(cursor.getString(cursor.getColumnIndex("display_name")));
        bean.setMobile(cursor.getString(cursor.getColumnIndex("phone_number")));
        bean.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        bean.setRemarkName(cursor.getString(cursor.getColumnIndex("remark_name")));
        bean.setGender(cursor.getInt(cursor.getColumnIndex("need_verify")));
        bean.setAge(cursor.getInt(cursor.getColumnIndex("gender")));
        bean.setNationCode(cursor.getString(cursor.getColumnIndex("national_code")));
        bean.setCountry(cursor.getString(cursor.getColumnIndex("province")));
        bean.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        bean.setSignatureText(cursor.getString(cursor.getColumnIndex("city")));
        bean.setProvince(cursor.getString(cursor.getColumnIndex("signature")));
        bean.setSortPinyin(cursor.getString(cursor.getColumnIndex("sort_pinyin")));
        bean.setBirthday(cursor.getString(cursor.getColumnIndex("contact_sort_pinyin")));
        bean.setRelation(cursor.getInt(cursor.getColumnIndex("state")));
        bean.setFollowFlag(cursor.getInt(cursor.getColumnIndex("is_friend")));
        bean.setRank(cursor.getInt(cursor.getColumnIndex("relation")));
        bean.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
        bean.setPriority(cursor.getInt(cursor.getColumnIndex("registered_user")));
        bean.setQrCode(cursor.getString(cursor.getColumnIndex("last_update_time")));
        bean.setSiteId(cursor.getInt(cursor.getColumnIndex("site_id")));
        bean.setNameType(cursor.getInt(cursor.getColumnIndex("user_type")));
        bean.setIdNumber(cursor.getString(cursor.getColumnIndex("set_flags")));
        bean.setExtraInfo(cursor.getString(cursor.getColumnIndex("stick_time")));
        bean.setPinyinNick(cursor.getString(cursor.getColumnIndex("search_full_pinyin")));
        bean.setSpellNick(cursor.getString(cursor.getColumnIndex("search_short_pinyin")));
        bean.setSortKey(cursor.getString(cursor.getColumnIndex("search_pinyin_fenci")));
        // black_list_state and non_friends_team_id are read here and in toUser but are not written
        // by toContentValues.
        bean.setSource(cursor.getInt(cursor.getColumnIndex("black_list_state")));
        bean.setMemberLevel(cursor.getInt(cursor.getColumnIndex("age_group_flag")));
        bean.setPageType(
                cursor.getInt(cursor.getColumnIndex("single_translation_lanage_setting")));
        bean.setAlias(cursor.getString(cursor.getColumnIndex("single_translation_lanage")));
        bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("non_friends_team_id")));
        bean.setLocation(cursor.getString(cursor.getColumnIndex("login_id")));
        return bean;
    }

    /**
     * The 42 fixed columns are qualified with the t_user table name, and the caller's computed
     * expression is appended as the 43rd and final projection entry.
     */
    private String[] buildUserColumns(StringBuffer tailColumn) {
        String[] columns = new String[]{"t_user.user_id", "t_user.image_url",
                "t_user.old_image_url", "t_user.image_url_download", "t_user.display_name", "t_user.phone_number",
                "t_user.phone_digest", "t_user.nick_name", "t_user.remark_name", "t_user.need_verify", "t_user.gender",
                "t_user.national_code", "t_user.province", "t_user.account", "t_user.city", "t_user.signature",
                "t_user.sort_pinyin", "t_user.contact_sort_pinyin", "t_user.state", "t_user.is_friend",
                "t_user.black_list_state", "t_user.relation", "t_user.channel", "t_user.registered_user",
                "t_user.last_update_time", "t_user.site_id", "t_user.user_type", "t_user.set_flags",
                "t_user.stick_time", "t_user.search_full_pinyin", "t_user.search_short_pinyin",
                "t_user.search_pinyin_fenci", "t_user.origin_type", "t_user.origin_desc", "t_user.age_group_flag",
                "t_user.single_translation_lanage_setting", "t_user.single_translation_lanage",
                "t_user.non_friends_team_id", "t_user.login_id", "t_user.acct_type", "t_user.privacy_set_flags",
                "t_user.qr_code", tailColumn.toString()};
        return columns;
    }

    // Adds a computed user_sort_pinyin column: contact_sort_pinyin is considered only when
    // both remark name and nick name are empty, otherwise sort_pinyin is used.
    public String[] getUserSortPinyinColumns() {
        // Builds three nested CASE expressions. Example: remark "  " (trimmed length 0), nick null
        // and contact_sort_pinyin "zhang" gives "zhang"; with remark "Bob" the outer branch falls
        // straight to sort_pinyin.
        StringBuffer tailColumn = new StringBuffer();
        tailColumn.append("case when " + "t_user.remark_name" + " is null or LENGTH(trim(" + "t_user.remark_name"
                + "))<1 then ");
        tailColumn
                .append(" case when " + "t_user.nick_name" + " is null or LENGTH(trim(" + "t_user.nick_name")
                .append("))<1 then ");
        // contact_sort_pinyin is used only when it is non-null and not blank.
        tailColumn.append(" case when " + "t_user.contact_sort_pinyin" + " is not null and LENGTH(trim("
                + "t_user.contact_sort_pinyin" + "))>0 then ").append("t_user.contact_sort_pinyin");
        // Each of the three CASE levels needs its own END; this one closes the innermost check on
        // contact_sort_pinyin.
        tailColumn.append(" else " + "t_user.sort_pinyin" + " end ");
        // Closes the nick-name level, whose else branch applies when a nick name is present.
        tailColumn.append(" else " + "t_user.sort_pinyin" + " end ");
        // Else branch of the outer remark-name CASE; the next line closes it and names the result
        // column user_sort_pinyin.
        tailColumn.append(" else " + "t_user.sort_pinyin");
        tailColumn.append(" end as user_sort_pinyin");
        return buildUserColumns(tailColumn);
    }

    public ContentValues toContentValuesWithId(User user) {
        // Builds the base values with a fresh converter; the class holds no fields, so the result
        // is the same as calling toContentValues on this instance.
        ContentValues values = new UserDbConverter().toContentValues(user);
        // An id of 0 or below leaves user_id out, so the values carry no key column.
        if (user.getUserId() > 0) {
            values.put("user_id", Long.valueOf(user.getUserId()));
        }
        // Replaces the thumb URL that toContentValues put under old_image_url with the avatar URL,
        // so both image_url and old_image_url hold the avatar, with null written as "".
        values.put("old_image_url", user.getAvatarUrl() == null ? "" : user.getAvatarUrl());
        return values;
    }

    /**
     * Reads the full column set written by toContentValues plus user_id, black_list_state and
     * non_friends_team_id; only login_id is optional, and every other column must be present in
     * the cursor.
     */
    public User toUser(Cursor cursor) {
        User user = new User();
        user.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
        user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("image_url")));
        user.setThumbUrl(cursor.getString(cursor.getColumnIndex("old_image_url")));
        user.setPhone(cursor.getString(cursor.getColumnIndex("image_url_download")));
        user.setCity(cursor.getString(cursor.getColumnIndex("phone_digest")));
        user.setEmail(cursor.getString(cursor.getColumnIndex("display_name")));
        user.setMobile(cursor.getString(cursor.getColumnIndex("phone_number")));
        user.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        user.setRemarkName(cursor.getString(cursor.getColumnIndex("remark_name")));
        user.setGender(cursor.getInt(cursor.getColumnIndex("need_verify")));
        user.setAge(cursor.getInt(cursor.getColumnIndex("gender")));
        user.setNationCode(cursor.getString(cursor.getColumnIndex("national_code")));
        user.setCountry(cursor.getString(cursor.getColumnIndex("province")));
        user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        user.setSignatureText(cursor.getString(cursor.getColumnIndex("city")));
        user.setProvince(cursor.getString(cursor.getColumnIndex("signature")));
        user.setSortPinyin(cursor.getString(cursor.getColumnIndex("sort_pinyin")));
        user.setBirthday(cursor.getString(cursor.getColumnIndex("contact_sort_pinyin")));
        user.setRelation(cursor.getInt(cursor.getColumnIndex("state")));
        user.setFollowFlag(cursor.getInt(cursor.getColumnIndex("is_friend")));
        // black_list_state feeds setSource, while origin_type separately feeds setNameSource
        // further down.
        user.setSource(cursor.getInt(cursor.getColumnIndex("black_list_state")));
        user.setRank(cursor.getInt(cursor.getColumnIndex("relation")));
        user.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
        user.setPriority(cursor.getInt(cursor.getColumnIndex("registered_user")));
        user.setQrCode(cursor.getString(cursor.getColumnIndex("last_update_time")));
        user.setSiteId(cursor.getInt(cursor.getColumnIndex("site_id")));
        user.setNameType(cursor.getInt(cursor.getColumnIndex("user_type")));
        user.setIdNumber(cursor.getString(cursor.getColumnIndex("set_flags")));
        user.setExtraInfo(cursor.getString(cursor.getColumnIndex("stick_time")));
        user.setPinyinNick(cursor.getString(cursor.getColumnIndex("search_full_pinyin")));
        user.setSpellNick(cursor.getString(cursor.getColumnIndex("search_short_pinyin")));
        user.setSortKey(cursor.getString(cursor.getColumnIndex("search_pinyin_fenci")));
        user.setNameSource(cursor.getInt(cursor.getColumnIndex("origin_type")));
        user.setExtra(cursor.getString(cursor.getColumnIndex("origin_desc")));
        user.setMemberLevel(cursor.getInt(cursor.getColumnIndex("age_group_flag")));
        user.setPageType(cursor.getInt(cursor.getColumnIndex("single_translation_lanage_setting")));
        user.setAlias(cursor.getString(cursor.getColumnIndex("single_translation_lanage")));
        // The non_friends_team_id value is stored through setUpdateTime.
        long teamId = cursor.getLong(cursor.getColumnIndex("non_friends_team_id"));
        user.setUpdateTime(teamId);
        // getColumnIndex returns -1 when the projection lacks login_id; in that case the location
        // keeps the default of a new User instead of the read being attempted.
        int loginIdIndex = cursor.getColumnIndex("login_id");
        if (loginIdIndex != -1) {
            user.setLocation(cursor.getString(loginIdIndex));
        }
        user.setVerifyType(cursor.getInt(cursor.getColumnIndex("acct_type")));
        user.setTags(cursor.getString(cursor.getColumnIndex("privacy_set_flags")));
        user.setNote(cursor.getString(cursor.getColumnIndex("qr_code")));
        // The nation code is filled in only after all columns are read, because the fallback
        // depends on the site id read above. Example: a site id that is a key in CountryCodeMap
        // yields that mapped code; any other site id yields RegionUtils.getCountryCode().
        if (StringUtil2.isNullOrLiteralNull(user.getNationCode())) {
            // Fall back to the site's country code, or the default region if the site is unknown
            user.setNationCode(CountryCodeMap.getCountryCodes().containsKey(Integer.valueOf(user.getSiteId()))
                    ? CountryCodeMap.getCountryCodes().get(Integer.valueOf(user.getSiteId()))
                    : RegionUtils.getCountryCode());
        }
        return user;
    }
}
