/*
 * Fills a MemberSearchBean from one row of a member search query. readMatchColumns is the entry
 * point: with type 0 it copies the member field named by the alias_match_type code, otherwise it
 * runs a two-stage pinyin match on the alias_pinyin_match_type code. The first stage
 * (matchShortPinyin or matchAlias) picks the text, pinyin text and rank through
 * setUserIdPhoneRank. The second stage (matchSubstring or matchWithPositions) then finds the
 * lowercased bean name in the bean's phone text and records the match type and count.
 */
package com.huawei.sns.logic.search;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.MemberSearchBean;

import java.util.Locale;

/**
 * helper class for matching group member fields during search.
 */
class MemberSearchMatcher {
    /**
     * Maps a '|' section index to a member field: 0 group nickname, 1 alias, 2 nickname; any other
     * index gives null.
     */
    private String getMatchText(int field, GroupMember member) {
        String texts = null;

        switch (field) {
            case 0:
                texts = member.getGroupNickname();
                break;
            case 1:
                texts = member.getAlias();
                break;
            case 2:
                texts = member.getNickname();
                break;
            default:
                break;
        }
        return texts;
    }

    /**
     * Takes the alias_match_type codes 1, 2, 3 and 8 rather than section indexes; any other code,
     * including 0, 9 and 14, returns without touching the bean.
     */
    private void fillBeanField(int field, MemberSearchBean bean, GroupMember member) {
        String texts = null;

        switch (field) {
            case 1:
                texts = member.getGroupNickname();
                break;
            case 2:
                texts = member.getAlias();
                break;
            case 3:
                texts = member.getNickname();
                break;
            case 8:
                texts = member.getEncryptedInfo();
                break;
            default:
                return;
        }

        setBeanText(bean, texts);
    }

    private void setBeanText(MemberSearchBean bean, String text) {
        bean.setUserId(text);
    }

    /**
     * flag 1 runs the short pinyin stages (ranks 9, 14), flag 2 the full pinyin stages (ranks 10,
     * 15); any other flag or an empty bean name gives false.
     */
    private boolean matchMember(int flag, int rank, MemberSearchBean bean, GroupMember member) {
        boolean matchResult = false;
        String name = bean.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // This lowercased copy serves only the first stage; the second stage lowercases the bean
        // name again itself.
        name = name.toLowerCase(Locale.getDefault());
        if (1 == flag) {
            if (!matchShortPinyin(rank, name, bean, member)) {
                return false;
            }
            matchResult = matchSubstring(bean);
        } else if (2 == flag) {
            if (!matchAlias(rank, name, bean, member)) {
                return false;
            }
            matchResult = matchWithPositions(bean);
        }
        return matchResult;
    }

    /**
     * For rank 10 the first pinyin section containing the term wins: pinyin "zhangsan|lisi|wangwu"
     * and term "lisi" give index 1, so remark is short name section 1 ("ls" for "zs|ls|ww", or ""
     * if there are too few sections) and the text is the alias. Rank 15 uses department and
     * encrypted info with fixed rank 8.
     */
    private boolean matchAlias(int isGroupMember, String name, MemberSearchBean bean, GroupMember member) {
        // 10: user full pinyin; 15: group member full pinyin
        String shortName;
        String remark;
        int matchRank;
        if (10 == isGroupMember) {
            String pinyin = member.getPinyin();
            String[] photonSections = pinyin.split("\\|");
            int matchType = -1;
            for (int i = 0; i < photonSections.length; i++) {
                if (photonSections[i].indexOf(name) > -1) {
                    matchType = i;
                    break;
                }
            }

            if (matchType < 0) {
                return false;
            }
            String shortPinyin = member.getShortName();
            String[] shortPinyinSections = shortPinyin.split("\\|");
            if (shortPinyinSections.length > matchType) {
                remark = shortPinyinSections[matchType];
            } else {
                remark = "";
            }
            shortName = getMatchText(matchType, member);
            matchRank = SearchMatcher.mapSearchType(matchType);
        } else if (15 == isGroupMember) {
            String pingyin = member.getDepartment();
            shortName = member.getEncryptedInfo();
            remark = pingyin;
            matchRank = 8;
        } else {
            return false;
        }
        bean.setUserIdPhoneRank(shortName, remark, matchRank);
        return true;
    }

    /**
     * SearchMatcher.matchSegments writes two ints into results; they are stored only when it
     * reports a match.
     */
    private boolean matchWithPositions(MemberSearchBean bean) {
        boolean matchResult = false;
        String name = bean.getName();
        String text = bean.getPhone();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(name)) {
            return false;
        }
        name = name.toLowerCase(Locale.getDefault());
        int[] results = new int[2];
        matchResult = SearchMatcher.matchSegments(results, name, text);
        if (matchResult) {
            bean.setMatchTypeAndCount(results[0], results[1]);
        }
        return matchResult;
    }

    /**
     * For rank 9 the first sort key section containing the term sets both the text, via
     * getMatchText, and the rank, via SearchMatcher.mapSearchType. Rank 14 stores encrypted info
     * and the full pinyin with rank 8, with no search.
     */
    private boolean matchShortPinyin(int isGroupMember, String name, MemberSearchBean bean, GroupMember member) {
        // 9: user short pinyin; 14: group member short pinyin
        String userPhoton;
        if (9 == isGroupMember) {
            int matchType = -1;
            String userPhotons = member.getSortKey();
            String[] phoneSections = userPhotons.split("\\|");
            // last section checked, the matched one when found
            String matchName = null;
            for (int i = 0; i < phoneSections.length; i++) {
                matchName = phoneSections[i];
                if (matchName.indexOf(name) > -1) {
                    matchType = i;
                    break;
                }
            }

            if (matchType <0) {
                return false;
            }

            bean.setUserIdPhoneRank(getMatchText(matchType, member),
                    matchName, SearchMatcher.mapSearchType(matchType));
            return true;
        } else if (14 == isGroupMember) {
            userPhoton = member.getPinyin();
            bean.setUserIdPhoneRank(member.getEncryptedInfo(), userPhoton, 8);
            return true;
        }
        return false;
    }

    /**
     * The phone text is not lowercased. Example: text "zhangsan" and name "San" give index 5,
     * stored as match type 5 with count 3.
     */
    private boolean matchSubstring(MemberSearchBean bean) {
        String name = bean.getName();
        String text = bean.getPhone();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(text)) {
            return false;
        }

        name = name.toLowerCase(Locale.getDefault());
        int matchType = text.indexOf(name);
        if (matchType < 0) {
            return false;
        }

        bean.setMatchTypeAndCount(matchType, name.length());
        return true;
    }

    /**
     * Type 0 returns true for any code, even 0, and also stores the code as rank. Both column
     * names come from SearchSqlBuilder.appendClauses.
     */
    boolean readMatchColumns(int type, Cursor cursor, GroupMember member, MemberSearchBean bean) {
        boolean matchResult = false;

        if (0 != type) {
            int field = cursor.getInt(cursor.getColumnIndex("alias_pinyin_match_type"));
            matchResult = matchMember(type, field, bean, member);
        } else {
            int field = cursor.getInt(cursor.getColumnIndex("alias_match_type"));
            matchResult = true;
            fillBeanField(field, bean, member);
            bean.setRank(field);
        }

        return matchResult;
    }
}
