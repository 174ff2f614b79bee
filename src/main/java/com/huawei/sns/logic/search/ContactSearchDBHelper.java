/*
 * Searches the user table for contacts whose names, phone number, account or pinyin contain a
 * keyword, in three modes: general (0), short pinyin (1) and full pinyin (2). queryContacts builds
 * a LIKE selection for the mode, appends a CASE column reporting which plain field matched, and
 * queries through the content resolver sorted by user_sort_pinyin. General mode takes that column
 * as the match type directly. The pinyin modes drop rows whose plain fields matched and re-check
 * the rest in Java with the base class's matchers. setMatchedText then rewrites each kept bean's
 * display name and label from the match type.
 */
package com.huawei.sns.logic.search;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.user.helper.UserDbConverter;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;

public class ContactSearchDBHelper extends CommonSearchDBHelper {
    /**
     * Localized intro text, used as the label when the remark name matched.
     */
    private String introText = null;

    public ContactSearchDBHelper(Context context) {
        super(context);
        introText = StringUtil2.getString(StringEnum.sns_intro, new Object[0]);
    }

    // Extra column telling which field matched the keyword.
    private String buildAliasCase(String query, int pageType) {
        // WHEN branches are tried in order, so the first matching column wins: a keyword in both
        // display_name and remark_name gives 3, not 1.
        String pattern = likePattern(query);
        StringBuilder sb = new StringBuilder();
        sb.append("case");
        sb.append(" when display_name like " + pattern + " escape '/' then 3");
        sb.append(" when remark_name like " + pattern + " escape '/' then 1");
        sb.append(" when nick_name like " + pattern + " escape '/' then 2");
        sb.append(" when phone_number like " + pattern + " escape '/' then 4");
        sb.append(" when account like " + pattern + " escape '/' then 5");

        // Only full-pinyin mode tests search_short_pinyin here, so with the alias_match_type=0
        // filter a row whose short pinyin also matches is left out of full-pinyin results.
        if (pageType == 2) {
            sb.append(" when search_short_pinyin like " + pattern + " escape '/' then 9");
        }

        sb.append(" else 0 end ").append(" as alias_match_type");
        return sb.toString();
    }

    private ArrayList<SNSSearchBean> queryContacts(int pageType, String query) {
        ArrayList<SNSSearchBean> result = new ArrayList<>();
        String sortOrder = defaultSortOrder();
        UserDbConverter converter = new UserDbConverter();
        Cursor cursor = null;
        try {
            // The single empty-string argument binds to the ? in excludeEmptyName, so rows with an
            // empty display name are skipped in every mode.
            String[] selectionArgs = emptyArgs();
            String selection = buildWhereClause(pageType, query);
            String[] projection = converter.getUserSortPinyinColumns();

            int len = projection.length;
            // The converter's projection is copied into an array one slot longer, so the CASE
            // column becomes the last column without altering the converter's own array.
            String[] actualProjection = new String[len + 1];
            System.arraycopy(projection, 0, actualProjection, 0, len);
            actualProjection[len] = buildAliasCase(query, pageType);

            cursor = contentResolver.query(UserTable.contentUri, actualProjection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SNSSearchBean bean = converter.toSearchBean(cursor);
                    // The matchers read the search text from the bean, and matchByType dispatches
                    // on the page index, so both are set before matching.
                    bean.setSearchKeyword(bean.getRemarkOrNickName());
                    bean.setPageIndex(pageType);
                    bean.setSearchText(query);
                    boolean include = true;
                    bean.setRankLevel(1);
                    bean.setSearchType(1);
                    bean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
                    if (pageType == 0) {
                        // In general mode the SQL has already chosen the field: the WHERE clause
                        // tests the same five columns as the CASE, so each row read here carries a
                        // type from 1 to 5.
                        int fieldMatch = cursor.getInt(cursor.getColumnIndex("alias_match_type"));
                        bean.setFriendCount(fieldMatch);
                        setMatchedText(bean);
                    } else {
                        // In pinyin modes matchByType dispatches on the page index just set: 1
                        // checks getSpellNick and 2 checks getPinyinNick; rows it rejects are not
                        // added.
                        include = matchByType(bean);
                    }
                    if (include) {
                        result.add(bean);
                    }
                }
            }
        } catch (SQLException e) {
            // A query failure is logged and the beans collected so far are returned; the finally
            // block closes the cursor either way.
            HwsnsLogger.error("ContactSearchDBHelper", "getContactList SQLException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private String buildWhereClause(int pageType, String query) {
        if (pageType == 0) {
            return buildGeneralClause(query);
        } else if (pageType == 1) {
            return buildShortPinyinClause(query);
        } else if (pageType == 2) {
            return buildFullPinyinClause(query);
        }
        return null;
    }

    private String excludeEmptyName() {
        return "display_name <>? ";
    }

    private String[] emptyArgs() {
        return new String[]{""};
    }

    private String likePattern(String query) {
        // The escaped keyword is wrapped in % wildcards for a substring match, then
        // sqlEscapeString quotes it and doubles any embedded single quote so it can be spliced
        // into the SQL text.
        return DatabaseUtils.sqlEscapeString("%" + escapeLike(query) + "%");
    }

    private String buildFullPinyinClause(String query) {
        String pattern = likePattern(query);
        String clause = " and search_full_pinyin like " + pattern + " escape '/'";
        return excludeEmptyName() + clause + aliasMatchClause();
    }

    private String buildGeneralClause(String query) {
        return excludeEmptyName() + buildFieldMatchClause(query);
    }

    private String buildShortPinyinClause(String query) {
        String pattern = likePattern(query);
        String clause = " and search_short_pinyin like " + pattern + " escape '/'";
        return excludeEmptyName() + clause + aliasMatchClause();
    }

    private String buildFieldMatchClause(String query) {
        String pattern = likePattern(query);
        String displayName = "display_name like " + pattern + " escape '/'";
        String remarkName = "remark_name like " + pattern + " escape '/'";
        String nickName = "nick_name like " + pattern + " escape '/'";
        String phoneNumber = "phone_number like " + pattern + " escape '/'";
        String account = "account like " + pattern + " escape '/'";
        // A row is admitted when any one of the five columns contains the keyword.
        return " and (" + displayName + " or " + remarkName + " or " + nickName + " or "
                + phoneNumber + " or " + account + " " + ")";
    }

    public ArrayList<SNSSearchBean> searchByFullPinyin(String query) {
        return queryContacts(2, query);
    }

    public ArrayList<SNSSearchBean> searchByShortPinyin(String query) {
        return queryContacts(1, query);
    }

    public ArrayList<SNSSearchBean> searchGeneral(String query) {
        return queryContacts(0, query);
    }

    @Override
    protected void setMatchedText(SNSSearchBean searchBean) {
        String text = null;
        int type = searchBean.getFriendCount();
        // Match types: 1 shows the remark name with the intro text, 2 and 3 the nickname with the
        // nickname tip, 4 the mobile with the contact tip, 5 the account with the account tip; any
        // other value, such as 0 or 9 from the CASE column, leaves the bean unchanged.
        if (type == 1) {
            searchBean.setDisplayName(searchBean.getRemarkName());
            text = introText;
        } else if (type != 2 && type != 3) {
            if (type == 4) {
                searchBean.setDisplayName(searchBean.getMobile());
                text = contactTip;
            } else if (type == 5) {
                searchBean.setDisplayName(searchBean.getAccount());
                text = accountTip;
            }
        } else {
            searchBean.setDisplayName(searchBean.getNickName());
            text = nicknameTip;
        }
        if (text != null) {
            // The nickname field receives the label text, not a name, and is only overwritten when
            // a label was chosen.
            searchBean.setNickname(text);
        }
    }
}
