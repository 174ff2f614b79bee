/*
 * Builds SQL CASE expressions that are appended to a query projection, so each row reports as an
 * integer code which column matched the search term. The codes are returned in the columns
 * alias_match_type and alias_pinyin_match_type. Every clause embeds the term after
 * StringUtil2.escapeSqlLike, wrapped in % wildcards, with '/' as the LIKE escape character.
 */
package com.huawei.sns.logic.search;

import com.huawei.appgallery.quicknotekit.StringUtil2;

/**
 * helper class for selection construction
 */
class SearchSqlBuilder {

    /**
     * Full pinyin codes: 10 for the user table, 15 for the group member table. The user table is
     * checked first.
     */
    private String buildPinyinClause(String name) {
        String sql;
        String newText = StringUtil2.escapeSqlLike(name);
        String textUserPinyin = " when t_user.search_full_pinyin like '%"
                + newText + "%'escape '/' then 10";
        String textMemberPinyin = " when t_group_member.search_full_pinyin like '%"
                + newText + "%'escape '/' then 15";
        sql = "case" + textUserPinyin + textMemberPinyin
                + " else 0 end " + " as alias_pinyin_match_type";
        return sql;
    }

    /**
     * CASE takes the first true WHEN, so order sets priority: a term in both remark name and nick
     * name yields 1. Codes 9 and 14 are added only when flag is 2, and a row matching nothing
     * yields 0.
     */
    private String buildAliasClause(String name, int flag) {
        String sql;
        String newText = StringUtil2.escapeSqlLike(name);
        StringBuilder aliasBuilder = new StringBuilder();
        aliasBuilder.append("case");
        // remark name
        aliasBuilder.append(" when t_user.remark_name like '%" + newText + "%'escape '/' then 1");
        // nick name
        aliasBuilder.append(" when t_user.nick_name like '%" + newText + "%'escape '/' then 2");
        // display name
        aliasBuilder.append(" when t_user.display_name like '%" + newText + "%'escape '/' then 3");
        // group member nick name in group
        aliasBuilder.append(" when t_group_member.user_group_nickname like '%"
                + newText + "%'escape '/' then 8");

        if (2 == flag) {
            aliasBuilder.append(" when t_user.search_short_pinyin like '%"
                    + newText + "%'escape '/' then 9");
            aliasBuilder.append(" when t_group_member.search_short_pinyin like '%"
                    + newText + "%'escape '/' then 14");
        }
        aliasBuilder.append(" else 0 end ");
        aliasBuilder.append(" as alias_match_type");
        sql = aliasBuilder.toString();
        return sql;
    }

    private void copyArray(String[] src, String[] dest, int len) {
        System.arraycopy(src, 0, dest, 0, len);
    }

    /**
     * Short pinyin codes: 9 for the user table, 14 for the group member table.
     */
    private String buildShortPinyinClause(String name) {
        String newText = StringUtil2.escapeSqlLike(name);
        String textUserShortPinyin = " when t_user.search_short_pinyin like '%"
                + newText + "%'escape '/' then 9";
        String textMemberShortPinyin = " when t_group_member.search_short_pinyin like '%"
                + newText + "%'escape '/' then 14";
        return "case"
                + textUserShortPinyin + textMemberShortPinyin + " else 0 end "
                + " as alias_pinyin_match_type";
    }

    /**
     * Copies the projection, then appends the alias clause and, for matchType 1, the short pinyin
     * clause or, for matchType 2, the full pinyin clause. Example: 3 columns with matchType 2 give
     * 5 entries, with the clauses at indexes 3 and 4. Other types give 4 entries.
     */
    String[] appendClauses(int matchType, String name, String[] projection) {
        String[] newProj;
        int len = projection.length;
        if (matchType == 1) { // short pinyin search
            newProj = new String[len + 2];
            copyArray(projection, newProj, len);
            newProj[len + 2 - 2] = buildAliasClause(name, matchType);
            newProj[len + 2 - 1] = buildShortPinyinClause(name);
        } else if (matchType == 2) { // pinyin search
            newProj = new String[len + 2];
            copyArray(projection, newProj, len);
            newProj[len + 2 - 2] = buildAliasClause(name, matchType);
            newProj[len + 2 - 1] = buildPinyinClause(name);
        } else {
            newProj = new String[len + 1];
            copyArray(projection, newProj, len);
            newProj[len + 1 - 1] = buildAliasClause(name, matchType);
        }
        return newProj;
    }
}
