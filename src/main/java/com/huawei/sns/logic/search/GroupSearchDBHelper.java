/*
 * Searches the group table through a ContentResolver by name, short pinyin or full pinyin.
 * queryGroups builds a selection for the search type and adds a computed alias_match_type column
 * to the converter's projection. It sorts according to group type and converts each row to a Group
 * and then to an SNSSearchBean. Only beans that pass matchByType are kept, and that check also
 * records the highlighted range. SQL exceptions are logged, and the rows collected so far are
 * returned.
 */
package com.huawei.sns.logic.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.group.helper.GroupDbConverter;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;
import java.util.Locale;

import net.sqlcipher.database.SQLiteException;

public class GroupSearchDBHelper
{
    private ContentResolver contentResolver;

    public GroupSearchDBHelper(Context context)
    {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Maps group fields onto bean slots: the notice goes into the pinyin nick, the region into the
     * spell nick and the location into the sort key. matchFullPinyin and matchGroupName later read
     * the notice and region back from those slots. friendCount holds the code from
     * toAliasMatchType.
     */
    private SNSSearchBean toSearchBean(int searchType, String keyword, Group group)
    {
        SNSSearchBean bean = new SNSSearchBean();
        bean.setPinyinNick(group.getNotice());
        bean.setSpellNick(group.getRegion());
        bean.setSortKey(group.getLocation());
        bean.setRankLevel(2);
        bean.setViewType(24);
        bean.setEventType(FunctionEventInterface.EventType.FORWARD_GROUP);
        bean.setSortPriority(group.getBitFlags());
        bean.setSearchText(keyword);
        bean.setFriendCount(toAliasMatchType(searchType));
        bean.setPageIndex(searchType);
        bean.setSearchType(searchType);
        bean.setUserId(group.getGroupId());
        bean.setAvatarUrl(group.getAvatarUrl());
        bean.setThumbUrl(group.getIcon());
        bean.setPhone(group.getDescription());
        bean.setSearchKeyword(group.getGroupName());
        bean.setGroup(group);
        return bean;
    }

    private String baseGroupSelection()
    {
        return "group_type =? and group_name <> ?";
    }

    // Extra projection column that tells which field matched the keyword.
    private String buildAliasMatchCase(String keyword, int searchType)
    {
        // Yields 11 when the name contains the keyword. It yields 9 when, for searchType 2 only,
        // search_short_pinyin contains it, and 0 otherwise. The pinyin selections keep only rows
        // with 0, so they drop groups whose name already contains the keyword, and the type 2
        // search also drops short-pinyin hits.
        String escaped = escapeKeyword(keyword);
        StringBuilder builder = new StringBuilder();
        builder.append("case");
        builder.append(" when group_name like '%" + escaped + "%'escape '/' then 11");
        if (searchType == 2)
            builder.append(" when search_short_pinyin like '%" + escaped + "%'escape '/' then 9");
        builder.append(" else 0 end ").append(" as alias_match_type");
        return builder.toString();
    }

    private String buildFullPinyinWhere(String keyword)
    {
        String where = " and search_full_pinyin like '%" + escapeKeyword(keyword) + "%'escape '/'";
        return baseGroupSelection() + where + aliasMatchFilter();
    }

    private String buildNameSelection(String keyword)
    {
        return baseGroupSelection() + buildNameWhere(keyword);
    }

    private String buildNameWhere(String keyword)
    {
        String where = "group_name like '%" + escapeKeyword(keyword) + "%'escape '/'";
        return " and " + where;
    }

    private String buildShortPinyinWhere(String keyword)
    {
        String where = " and search_short_pinyin like '%" + escapeKeyword(keyword) + "%'escape '/'";
        return baseGroupSelection() + where + aliasMatchFilter();
    }

    /**
     * Type 1 selects on search_short_pinyin, and type 2 falls through to search_full_pinyin. Any
     * type other than 0, 1 or 2 returns null.
     */
    private String buildWhereClause(int searchType, String keyword)
    {
        switch (searchType)
        {
        default:
            return null;
        case 0:
            return buildNameSelection(keyword);
        case 1:
            return buildShortPinyinWhere(keyword);
        case 2:
        }
        return buildFullPinyinWhere(keyword);
    }

    private String aliasMatchFilter()
    {
        return " and alias_match_type=0";
    }

    public ArrayList<SNSSearchBean> searchByFullPinyin(String keyword, int groupType)
    {
        return queryGroups(2, keyword, groupType);
    }

    public ArrayList<SNSSearchBean> searchByShortPinyin(String keyword, int groupType)
    {
        return queryGroups(1, keyword, groupType);
    }

    public ArrayList<SNSSearchBean> searchByName(String keyword, int groupType)
    {
        return queryGroups(0, keyword, groupType);
    }

    /**
     * Maps 0 to 11, 1 to 9, 2 to 10 and anything else to 0. The value is stored as the bean's
     * friend count.
     */
    private int toAliasMatchType(int searchType)
    {
        switch (searchType)
        {
        default:
            return 0;
        case 2:
            return 10;
        case 1:
            return 9;
        case 0:
        }
        return 11;
    }

    public ArrayList<SNSSearchBean> queryGroups(int searchType, String keyword, int groupType)
    {
        ArrayList<SNSSearchBean> result = new ArrayList<SNSSearchBean>();
        GroupDbConverter converter = new GroupDbConverter();
        Cursor cursor = null;
        try
        {
            // These fill the two placeholders of baseGroupSelection in order. The empty second
            // value makes group_name <> ? drop groups with an empty name.
            String[] selectionArgs = { String.valueOf(groupType), "" };
            String selection = buildWhereClause(searchType, keyword);
            String[] columns = converter.getProjection();
            int length = columns.length;
            String[] projection = new String[length + 1];
            System.arraycopy(columns, 0, projection, 0, length);
            projection[length] = buildAliasMatchCase(keyword, searchType);
            String sortOrder;
            // Type 1 groups are sorted by pinyin, then newest first. Other types are first ordered
            // by grp_name_flag.
            if (groupType == 1)
                sortOrder = "sort_pinyin asc, create_time desc";
            else
                sortOrder = "grp_name_flag asc, sort_pinyin asc, create_time desc";
            cursor = this.contentResolver.query(GroupColumns.groupUri, projection, selection, selectionArgs, sortOrder);
            // getCount is checked before moveToFirst so the do-while never converts a row from an
            // empty cursor.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    SNSSearchBean bean = toSearchBean(searchType, keyword, converter.toGroup(cursor));
                    if (matchByType(bean))
                        result.add(bean);
                }
                while (cursor.moveToNext());
            }
        }
        catch (SQLException e)
        {
            HwsnsLogger.error("", "getGroupList SQLException.");
        }
        catch (SQLiteException e)
        {
            HwsnsLogger.warn("", "getGroupList SQLiteException.");
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Type 0 rows are accepted as the database returned them. Type 1 needs the keyword inside the
     * region stored in the spell nick, and type 2 needs a segment match against the notice stored
     * in the pinyin nick.
     */
    private boolean matchByType(SNSSearchBean bean)
    {
        switch (bean.getSearchType())
        {
        case 0:
            return true;
        case 1:
            return matchGroupName(bean);
        case 2:
            return matchFullPinyin(bean);
        default:
            return false;
        }
    }

    /**
     * Only the keyword is lower-cased. On success, start and length are segment positions from
     * SearchMatcher.matchSegments, not character offsets.
     */
    private boolean matchFullPinyin(SNSSearchBean bean)
    {
        String fullPinyin = bean.getPinyinNick();
        String searchText = bean.getSearchText();
        if ((TextUtils.isEmpty(fullPinyin)) || (TextUtils.isEmpty(searchText)))
            return false;
        String lowerText = searchText.toLowerCase(Locale.getDefault());
        int[] range = new int[2];
        boolean matched = SearchMatcher.matchSegments(range, lowerText, fullPinyin);
        if (matched)
        {
            bean.setMatchStart(range[0]);
            bean.setMatchLength(range[1]);
        }
        return matched;
    }

    /**
     * Takes the first occurrence of the lower-cased keyword. For example, with spell nick "zsgr"
     * and keyword "SG" the match starts at 1 with length 2.
     */
    private boolean matchGroupName(SNSSearchBean bean)
    {
        String shortPinyin = bean.getSpellNick();
        String searchText = bean.getSearchText();
        if ((TextUtils.isEmpty(shortPinyin)) || (TextUtils.isEmpty(searchText)))
            return false;
        String lowerText = searchText.toLowerCase(Locale.getDefault());
        int index = shortPinyin.indexOf(lowerText);
        if (index < 0)
            return false;
        int length = lowerText.length();
        bean.setMatchStart(index);
        bean.setMatchLength(length);
        return true;
    }

    /**
     * Escapes LIKE wildcards, which suits the patterns because they declare '/' as their escape
     * character. It then doubles single quotes so the keyword can sit inside a quoted SQL literal.
     * A null escape result stays null.
     */
    private String escapeKeyword(String keyword)
    {
        String escaped = StringUtil2.escapeSqlLike(keyword);
        return escaped == null ? null : escaped.replace("'", "''");
    }
}
