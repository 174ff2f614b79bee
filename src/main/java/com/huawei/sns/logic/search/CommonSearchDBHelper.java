/*
 * Matches one loaded row against its search text in Java after the SQL query has selected it.
 * matchByType picks a matcher from the bean's page index. Each matcher lowercases the query,
 * splits a pipe-separated column into tokens and finds the first token holding the query. It
 * writes the outcome into the bean's friend, unread and total count fields, then calls the
 * subclass's setMatchedText to derive display text. Subclasses also share the LIKE escaping
 * helper, the alias filter and the default sort order.
 */
package com.huawei.sns.logic.search;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.Locale;

/**
 * Base for the search helpers. Each match* method checks one pipe-separated column of a loaded
 * bean against the bean's search text. A match is recorded in the bean's count fields, and
 * setMatchedText then turns it into display text.
 */
public abstract class CommonSearchDBHelper {
    /**
     * Obtained once from the context in the constructor; subclasses issue their queries through
     * it.
     */
    protected ContentResolver contentResolver;

    /**
     * Localized labels loaded once in the constructor; subclasses put one into a bean to say
     * whether an account, contact or nickname field matched.
     */
    protected String              accountTip   = null;
    protected String              contactTip   = null;
    protected String              nicknameTip  = null;

    public CommonSearchDBHelper(Context context) {
        this.contentResolver = context.getContentResolver();
        this.nicknameTip = StringUtil2
                .getString(StringEnum.sns_search_sub_tips_text_user_nickname, new Object[0]);
        this.contactTip = StringUtil2
                .getString(StringEnum.sns_search_sub_tips_text_contact, new Object[0]);
        this.accountTip = StringUtil2
                .getString(StringEnum.sns_search_sub_tips_text_user_account, new Object[0]);
    }


    /**
     * Appended after a pinyin LIKE test, so a row passes only when the computed alias_match_type
     * column is 0, which ContactSearchDBHelper's CASE expression yields when none of its listed
     * name, phone or account columns matched.
     */
    protected String aliasMatchClause() {
        return " and alias_match_type=0";
    }

    /**
     * Delegates LIKE escaping to StringUtil2; ContactSearchDBHelper wraps the result in %
     * wildcards and declares '/' as the escape character.
     */
    protected String escapeLike(String query) {
        return StringUtil2.escapeSqlLike(query);
    }

    /**
     * Finds the first alias token containing the keyword, then matches the name at the same
     * position in getSortKey().
     */
    protected boolean matchAliasField(SNSSearchBean searchBean) {
        String columnName = searchBean.getPinyinNick();
        String query = searchBean.getSearchText();

        if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(query)) {
            return false;
        }

        // Only the query is lowercased; tokens are compared as stored, so a token holding
        // uppercase letters will not match.
        query = query.toLowerCase(Locale.getDefault());

        // Falls back to the first alias when none contains the keyword.
        String[] tokens = columnName.split("\\|");
        int i = 0;
        // Example: getPinyinNick() "zhang|li" with query "Li" gives tokens [zhang, li]; "li" is
        // first contained at index 1, so i ends as 1.
        while (i < tokens.length && !tokens[i].contains(query)) {
            i++;
        }
        if (i >= tokens.length) {
            i = 0;
        }

        // The alias position, mapped by SearchMatcher.mapSearchType, is stored as the match type
        // in the friend count field even when the match below fails.
        searchBean.setFriendCount(SearchMatcher.mapSearchType(i));

        // The same index picks the name, so getSortKey() must list its names in the same
        // pipe-separated order as getPinyinNick(); a shorter list yields an empty name.
        tokens = (searchBean.getSortKey()).split("\\|");
        String name = (((tokens.length) > i) ? tokens[i] : "");
        int[] info = new int[2];
        // matchSegments fills info with two values, stored as unread and total counts;
        // setMatchedText runs only when it reports a match.
        boolean matched = SearchMatcher.matchSegments(info, query, name);
        if (matched) {
            searchBean.setUnreadCount(info[0]);
            searchBean.setTotalCount(info[1]);
            setMatchedText(searchBean);
        }
        return matched;
    }

    /**
     * Ascending user_sort_pinyin; ContactSearchDBHelper passes this to each of its queries.
     */
    protected String defaultSortOrder() {
        return new StringBuilder().append("user_sort_pinyin ASC").toString();
    }

    protected boolean matchPinyinField(SNSSearchBean searchBean) {
        String columnName = searchBean.getSortPinyin();
        String query = searchBean.getSearchText();

        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(query)) {
            query = query.toLowerCase(Locale.getDefault());

            String[] tokens = columnName.split("\\|");
            int fieldIndex = -1;
            int startIndex = -1;
            int pos = 0;
            while (pos < tokens.length) {
                // indexOf gives the offset that becomes the unread count; the loop stops at the
                // first token containing the query.
                startIndex = tokens[pos].indexOf(query);
                if (startIndex > -1) {
                    fieldIndex = pos;
                    break;
                }
                pos++;
            }

            if (fieldIndex < 0) {
                return false;
            }

            // Example: tokens [wangwei, ww] and query "Wei" give startIndex 4 in token 0, so
            // unread count 4 and total count 3.
            int countFromStart = query.length();

            // The match type is fixed at 16 whichever token matched, unlike matchNameField, which
            // maps the token index.
            searchBean.setFriendCount(16);
            searchBean.setUnreadCount(startIndex);
            searchBean.setTotalCount(countFromStart);
            setMatchedText(searchBean);
            return true;
        }
        return false;
    }

    protected boolean matchNameField(SNSSearchBean searchBean) {
        String columnName = searchBean.getSpellNick();
        String query = searchBean.getSearchText();

        if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(query)) {
            return false;
        }

        query = query.toLowerCase(Locale.getDefault());
        // Same search as matchPinyinField but over getSpellNick(), with the matched token's index
        // mapped to the match type.
        String[] tokens = columnName.split("\\|");
        int fieldIndex = -1;
        int startIndex = -1;
        for (int i = 0; i < tokens.length; i++) {
            startIndex = tokens[i].indexOf(query);
            if (startIndex > -1) {
                fieldIndex = i;
                break;
            }
        }

        if (fieldIndex < 0) {
            return false;
        }

        int countFromStart = query.length();

        int type = SearchMatcher.mapSearchType(fieldIndex);
        searchBean.setFriendCount(type);
        searchBean.setUnreadCount(startIndex);
        searchBean.setTotalCount(countFromStart);
        setMatchedText(searchBean);
        return true;
    }

    /**
     * Page 1 checks getSpellNick, page 2 checks getPinyinNick and page 16 checks
     * getSortPinyin. Any other page never matches.
     */
    protected boolean matchByType(SNSSearchBean searchBean) {
        boolean matched;
        int pageIndex = searchBean.getPageIndex();
        if (pageIndex == 1) {
            matched = matchNameField(searchBean);
        } else if (pageIndex == 2) {
            matched = matchAliasField(searchBean);
        } else if (pageIndex == 16) {
            matched = matchPinyinField(searchBean);
        } else {
            matched = false;
        }
        return matched;
    }

    /**
     * Turns the match type held in the friend count into display text; each subclass decides which
     * field and label to show.
     */
    abstract void setMatchedText(SNSSearchBean bean);

}
