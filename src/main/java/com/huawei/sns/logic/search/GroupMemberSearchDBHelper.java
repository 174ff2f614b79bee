/*
 * Searches group members by keyword through the group member detail URI, either within one group
 * or across all groups of a type. Both paths join a group condition with a mode-specific member
 * condition (0 names, 1 short pinyin, 2 full pinyin), let SearchSqlBuilder extend the projection,
 * and ask MemberSearchMatcher to confirm each row and fill a MemberSearchBean. queryGroupMembers
 * returns one bean per matching member. searchGroupMembers instead folds matches into a
 * caller-supplied map holding one bean per group, appending each matched member to it. Cursors are
 * closed in finally blocks, and query or cursor failures are logged rather than thrown.
 */
package com.huawei.sns.logic.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.group.helper.GroupMemberMapper;
import com.huawei.sns.logic.group.helper.GroupSearchMapper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.MemberSearchBean;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteException;

public class GroupMemberSearchDBHelper {
    /**
     * Set once in the constructor; both query methods read through it.
     */
    private ContentResolver contentResolver;

    public GroupMemberSearchDBHelper(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    private String buildGroupClause() {
        // The ? binds to the group id passed to queryGroupMembers.
        return "t_group.group_id=?";
    }

    /**
     * A keyword in the given pinyin column of either the user row or the member row admits the
     * row; for search_short_pinyin this yields " and (t_user.search_short_pinyin like ... or
     * t_group_member.search_short_pinyin like ...)".
     */
    private String buildSharedSubclause(String query, String pinyinColumn) {
        String pattern = likePattern(query);
        String userClause = "t_user." + pinyinColumn + " like " + pattern + " escape '/'";
        String memberClause = "t_group_member." + pinyinColumn + " like " + pattern + " escape '/'";
        return " and (" + userClause + " or " + memberClause + ")";
    }

    private String buildAliasMatch() {
        // Refers to an alias_match_type column, so the final projection of the query must expose
        // one for this filter to resolve.
        return " and alias_match_type=0";
    }

    private String buildFullPinyinClause(String query) {
        return buildSharedSubclause(query, "search_full_pinyin");
    }

    private String buildFullPinyinWithAlias(String query) {
        return buildFullPinyinClause(query) + buildAliasMatch();
    }

    private String buildNameClause(String query) {
        String pattern = likePattern(query);
        String remark = "t_user.remark_name like " + pattern + " escape '/'";
        String nick = "t_user.nick_name like " + pattern + " escape '/'";
        String display = "t_user.display_name like " + pattern + " escape '/'";
        String group = "t_group_member.user_group_nickname like " + pattern + " escape '/'";
        // Name mode checks the user's remark, nick and display names and the member's nickname in
        // the group; any one containing the keyword admits the row.
        return " and (" + remark + " or " + nick + " or " + display + " or " + group + " )";
    }

    private String buildNameWhere(String query) {
        return buildNameClause(query);
    }

    private String buildShortPinyinClause(String query) {
        return buildSharedSubclause(query, "search_short_pinyin");
    }

    private String buildShortPinyinWithAlias(String query) {
        return buildShortPinyinClause(query) + buildAliasMatch();
    }

    /**
     * Each result starts with " and", so it must follow a group condition such as buildGroupClause
     * or buildGroupWhere.
     */
    private String buildMemberClause(int pageType, String query) {
        if (pageType == 0) {
            return buildNameWhere(query);
        } else if (pageType == 1) {
            return buildShortPinyinWithAlias(query);
        } else if (pageType == 2) {
            return buildFullPinyinWithAlias(query);
        }
        return null;
    }

    private String escapeLike(String query) {
        return StringUtil2.escapeSqlLike(query);
    }

    private String likePattern(String query) {
        // The keyword is escaped for LIKE, wrapped in % wildcards for a substring match and quoted
        // by sqlEscapeString, then used with '/' declared as the escape character.
        return DatabaseUtils.sqlEscapeString("%" + escapeLike(query) + "%");
    }

    public ArrayList<SNSSearchBean> queryGroupMembers(int pageType, String query, long groupId) {
        Cursor cursor = null;
        ArrayList<SNSSearchBean> result = new ArrayList<SNSSearchBean>();
        GroupMemberMapper projectionMapper = new GroupMemberMapper();
        try {
            // Only the group id is bound; the keyword is already inlined by likePattern.
            String where = buildGroupClause() + this.buildMemberClause(pageType, query);
            String[] selectionArgs = {
                    String.valueOf(groupId)
            };
            String[] projection = projectionMapper.getProjection();
            SearchSqlBuilder builder = new SearchSqlBuilder();
            String[] finalProjection = builder.appendClauses(pageType, query, projection);
            // Rows come back in join order with ties broken by the user's sort pinyin, and the
            // result list keeps that order.
            cursor = contentResolver.query(GroupMemberColumns.groupMemberGroupDetailUri, finalProjection, where, selectionArgs,
                    "t_group_member.join_time ASC, t_user.sort_pinyin ASC");
            // The count check guards the do-while, whose body runs before moveToNext is first
            // tested and would otherwise read from an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MemberSearchMatcher matcher = new MemberSearchMatcher();
                do {
                    GroupMember groupMember = projectionMapper.readMember(cursor);
                    String bestName = groupMember.getBestName();
                    SNSSearchBean bean = new SNSSearchBean(groupMember.getUserId(), bestName);
                    MemberSearchBean member = new MemberSearchBean();
                    // The matcher receives the raw query through this bean; rows it rejects are
                    // skipped.
                    member.setName(query);
                    boolean matched = matcher.readMatchColumns(pageType, cursor, groupMember, member);
                    if (matched) {
                        // fillMemberFields reads the match type through getFriendCount, so it runs
                        // after fillMemberBean has passed the matcher's match type to setCounts.
                        fillMemberBean(bean, groupMember, member, query, pageType);
                        fillMemberFields(bean, groupMember);
                        result.add(bean);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            // Either failure is logged and the members matched so far are returned.
            HwsnsLogger.error("", "getGroupList SQLException.");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn("", "getGroupList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return result;
    }

    private void fillMemberBean(SNSSearchBean searchBean, GroupMember groupMember,
            MemberSearchBean member, String query, int pageType) {
        searchBean.setSearchText(query);
        searchBean.setPageIndex(pageType);
        searchBean.setRankLevel(5);
        // Event code 24 with USER_DETAIL_INFO; group results in fillGroupBean use the same code
        // with FORWARD_GROUP.
        searchBean.applyEvent(24, FunctionEventInterface.EventType.USER_DETAIL_INFO);
        searchBean.setContactInfo(groupMember.getAccount(), groupMember.getEmail(), groupMember.getCompany());
        searchBean.fillFromGroupMember(groupMember);

        // The member's phone value goes into the field the base matchers read for that page:
        // pinyinNick for page 2, read by matchAliasField, and spellNick for page 1, read by
        // matchNameField.
        if (pageType == 2) {
            searchBean.setPinyinNick(member.getPhone());
        } else if (pageType == 1) {
            searchBean.setSpellNick(member.getPhone());
        }

        searchBean.setCounts(member.getMatchType(), member.getMatchCount(), member.getRank());
    }

    private void fillMemberFields(SNSSearchBean bean, GroupMember groupMember) {
        int matchType = bean.getFriendCount();
        int nameSource = groupMember.getNameSource();
        // The member's name source is kept as the match score.
        bean.setMatchScore(nameSource);

        String value = null;
        String label = null;

        // Each handled match type rewrites the display name and label unless the name source is
        // the listed one: 2 shows the alias unless the source is 3, 3 the nickname unless 4, 8 the
        // encrypted info unless 2; other types leave the bean unchanged.
        if (matchType == 2) {
            if (nameSource == 3) {
                return;
            }
            value = groupMember.getAlias();
            label = StringUtil2.getString(
                    StringEnum.sns_search_sub_tips_text_user_nickname, new Object[0]);
        } else if (matchType == 3) {
            if (nameSource == 4) {
                return;
            }
            value = groupMember.getNickname();
            label = StringUtil2.getString(
                    StringEnum.sns_search_sub_tips_text_contact, new Object[0]);
        } else if (matchType == 8 && nameSource != 2) {
            value = groupMember.getEncryptedInfo();
            label = StringUtil2.getString(
                    StringEnum.sns_search_sub_tips_text_group_nickname, new Object[0]);
        } else {
            return;
        }

        bean.setDisplayNameAndNickname(value, label);
    }

    private String buildGroupWhere() {
        // Binds to the source type and an empty string, so only groups of that type with a
        // non-empty name are searched.
        return "t_group.group_type =? and t_group.group_name <> ?";
    }

    private void fillGroupBean(SNSSearchBean searchBean, Group group,
            String secondPart, String query, int pageType) {
        String groupMember = StringUtil2.getString(
                StringEnum.sns_search_sub_tips_text_contain, new Object[0]);
        searchBean.setNamesAndContactInfo(secondPart, groupMember,
                group.getAvatarUrl(), group.getIcon(), group.getDescription());
        searchBean.setSearchText(query);
        searchBean.setPageIndex(pageType);
        searchBean.setRankLevel(3);
        searchBean.applyEvent(24, FunctionEventInterface.EventType.FORWARD_GROUP);
        searchBean.setGroup(group);
    }

    /**
     * Example: sourceType 1 returns the base order, while sourceType 2 prefixes
     * "t_group.grp_name_flag asc, " so groups are ordered by that flag first.
     */
    private String buildSortForGroup(int sourceType) {
        String baseOrder = "t_group.sort_pinyin asc, t_group.create_time desc, "
                + "t_group_member.join_time ASC, t_user.sort_pinyin ASC ";

        if (sourceType == 1) {
            return baseOrder;
        }

        String withSource = "t_group.grp_name_flag asc, " + baseOrder;
        return withSource;
    }

    public void searchGroupMembers(int pageType, String query, int sourceType, LongSparseArray2<SNSSearchBean> resultGroups) {
        Cursor cursor = null;
        GroupSearchMapper projectionMapper = new GroupSearchMapper();
        try {
            String where = buildGroupWhere() + this.buildMemberClause(pageType, query);
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(sourceType);
            selectionArgs[1] = "";
            String[] projection = projectionMapper.getGroupProjection();
            SearchSqlBuilder builder = new SearchSqlBuilder();
            String[] finalProjection = builder.appendClauses(pageType, query, projection);
            String sortOrder = buildSortForGroup(sourceType);

            cursor = contentResolver.query(GroupMemberColumns.groupMemberGroupDetailUri, finalProjection, where, selectionArgs, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MemberSearchMatcher matcher = new MemberSearchMatcher();
                do {
                    GroupMember groupMember = projectionMapper.readGroupMember(cursor);
                    MemberSearchBean member = new MemberSearchBean();
                    // Unlike queryGroupMembers, the page type is passed along with the query.
                    member.setNameAndScore(query, pageType);

                    boolean matched = matcher.readMatchColumns(pageType, cursor, groupMember, member);
                    if (matched) {
                        Group group = projectionMapper.readGroup(cursor);
                        long groupId = group.getGroupId();
                        // Looking up by group id merges all matching members of one group into a
                        // single bean, whatever the row order, and later calls with the same map
                        // keep adding to it.
                        SNSSearchBean existing = resultGroups.get(groupId);
                        // Each id carries a trailing space as separator. If getDisplayName
                        // returns "u1 ", adding u2 gives "u1 u2 ".
                        String userId = member.getUserId() + " ";

                        if (existing != null) {
                            existing.setDisplayName(existing.getDisplayName() + userId);
                            existing.addMember(member);
                        } else {
                            String groupName = group.getGroupName();
                            SNSSearchBean groupBean = new SNSSearchBean(group.getGroupId(), groupName);
                            // The user id fills the middle slot of a three-element array; the
                            // three results of PinyinUtils.toPinyinArrays become the group bean's
                            // pinyinNick, spellNick and sortKey, and are skipped when fewer than
                            // three come back.
                            String[] arr = new String[]{"", userId, ""};
                            arr = PinyinUtils.toPinyinArrays(arr);
                            if (arr.length > 2) {
                                groupBean.setPinyinNick(arr[0]);
                                groupBean.setSpellNick(arr[1]);
                                groupBean.setSortKey(arr[2]);
                            }

                            // The first matched user id is passed as the second part of the
                            // group's names; later members are appended to the display name above.
                            this.fillGroupBean(groupBean, group, userId, query, pageType);
                            groupBean.addMember(member);
                            resultGroups.put(groupId, groupBean);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            // A sqlcipher SQLiteException or cursor state error is logged; groups stored in
            // resultGroups before the failure stay there.
            HwsnsLogger.warn("", "getGroupList SQLiteException.");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn("", "getGroupList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
    }
}
