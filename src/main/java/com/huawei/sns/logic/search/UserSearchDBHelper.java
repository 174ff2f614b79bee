/*
 * Searches friend users in the user table by several text fields, short pinyin, full pinyin or
 * login id, using the contentResolver from the parent class. queryUsers combines a base selection
 * with a filter for the search type. The base selection covers friends of one user type and
 * optionally the signed-in user. It also appends a computed alias_match_type column to the
 * projection and turns each row into an SNSSearchBean. Field and login-id searches record the
 * matched field and a tip through setMatchedText, while pinyin results are filtered again by the
 * parent's matchByType. SQL and state exceptions are logged, and the rows gathered so far are
 * returned.
 */
package com.huawei.sns.logic.search;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.user.helper.UserDbConverter;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;

public class UserSearchDBHelper extends CommonSearchDBHelper
{
    private String regionTipText;

    public UserSearchDBHelper(Context context)
    {
        super(context);
        // Read once when the helper is built, then reused as the tip title for region matches.
        this.regionTipText = StringUtil2.getString(StringEnum.sns_search_sub_tips_text_region, new Object[0]);
    }

    // Extra projection column that tells which field matched the keyword.
    private String buildAliasMatchCase(String keyword, int searchType)
    {
        // The rules are tested in order, so each row gets the first matching code. The codes are
        // remark 1, nick 2, display name 3, phone 4, exact account 5, province 6 and city 7. Short
        // pinyin gives 9 only when searchType is 2; otherwise the code is 0. For example, a user
        // whose nick and city both contain the keyword gets 2. The account test compares the whole
        // keyword with its quotes doubled instead of using a LIKE pattern.
        String escaped = escapeLikeLiteral(keyword);
        StringBuilder builder = new StringBuilder();
        builder.append("case");
        builder.append(" when remark_name like '%" + escaped + "%'escape '/' then 1");
        builder.append(" when nick_name like '%" + escaped + "%'escape '/' then 2");
        builder.append(" when display_name like '%" + escaped + "%'escape '/' then 3");
        builder.append(" when phone_number like '%" + escaped + "%'escape '/' then 4");
        builder.append(" when account ='" + (keyword == null ? null : keyword.replace("'", "''")) + "' then 5");
        builder.append(" when province like '%" + escaped + "%'escape '/' then 6");
        builder.append(" when city like '%" + escaped + "%'escape '/' then 7");
        if (searchType == 2)
            builder.append(" when search_short_pinyin like '%" + escaped + "%'escape '/' then 9");
        builder.append(" else 0 end ").append(" as alias_match_type");
        return builder.toString();
    }

    private String buildFieldSelection(String keyword, boolean includeSelf)
    {
        return buildUserBaseSelection(includeSelf) + buildMultiFieldWhere(keyword);
    }

    private String buildFullPinyinSelection(String keyword, boolean includeSelf)
    {
        String where = " and search_full_pinyin like '%" + escapeLikeLiteral(keyword) + "%'escape '/'";
        return buildUserBaseSelection(includeSelf) + where + aliasMatchClause();
    }

    private String buildLoginIdSelection(String keyword, boolean includeSelf)
    {
        String where = " and login_id like '%" + escapeLikeLiteral(keyword) + "%'escape '/'";
        return buildUserBaseSelection(includeSelf) + where + aliasMatchClause();
    }

    private String buildMultiFieldWhere(String keyword)
    {
        String escaped = escapeLikeLiteral(keyword);
        String remarkWhere = "remark_name like '%" + escaped + "%'escape '/'";
        String nickWhere = "nick_name like '%" + escaped + "%'escape '/'";
        String displayWhere = "display_name like '%" + escaped + "%'escape '/'";
        String phoneWhere = "phone_number like '%" + escaped + "%'escape '/'";
        String provinceWhere = "province like '%" + escaped + "%'escape '/'";
        String cityWhere = "city like '%" + escaped + "%'escape '/'";
        // Only the account test uses a placeholder. The field search therefore needs one more
        // selection argument than the base selection.
        return " and (" + remarkWhere + " or " + nickWhere + " or " + displayWhere + " or " + phoneWhere + " or " + "account =?  or " + provinceWhere + " or " + cityWhere + " )";
    }

    private String buildShortPinyinSelection(String keyword, boolean includeSelf)
    {
        String where = " and search_short_pinyin like '%" + escapeLikeLiteral(keyword) + "%'escape '/'";
        return buildUserBaseSelection(includeSelf) + where + aliasMatchClause();
    }

    private String escapeLikeLiteral(String keyword)
    {
        String escaped = escapeLike(keyword);
        return escaped == null ? null : escaped.replace("'", "''");
    }

    /**
     * Type 16 falls through to the login-id selection; any unlisted type gives a null selection.
     */
    private String buildTypeSelection(int searchType, String keyword, boolean includeSelf)
    {
        switch (searchType)
        {
        default:
            return null;
        case 0:
            return buildFieldSelection(keyword, includeSelf);
        case 2:
            return buildFullPinyinSelection(keyword, includeSelf);
        case 1:
            return buildShortPinyinSelection(keyword, includeSelf);
        case 16:
        }
        return buildLoginIdSelection(keyword, includeSelf);
    }

    /**
     * With includeSelf, the selection becomes ( user_id =? or ( is_friend =? and user_type =? ) ),
     * which lets the signed-in user's own row through alongside friends. The placeholder order
     * must match buildBaseArgs.
     */
    private String buildUserBaseSelection(boolean includeSelf)
    {
        StringBuilder builder = new StringBuilder();
        if (includeSelf)
        {
            builder.append(" ( ");
            builder.append("user_id =? ");
            builder.append(" or ( ");
        }
        builder.append("is_friend =? and user_type =? ");
        if (includeSelf)
        {
            builder.append(" ) ");
            builder.append(" ) ");
        }
        return builder.toString();
    }

    private String[] appendCaseArg(int searchType, String keyword, String[] columns)
    {
        int length = columns.length;
        String[] result = new String[length + 1];
        System.arraycopy(columns, 0, result, 0, length);
        result[length] = buildAliasMatchCase(keyword, searchType);
        return result;
    }

    private String[] appendStringArg(String value, String[] args)
    {
        int length = args.length;
        String[] result = new String[length + 1];
        System.arraycopy(args, 0, result, 0, length);
        result[length] = value;
        return result;
    }

    /**
     * The argument order mirrors buildUserBaseSelection: the signed-in user's id first when
     * included, then 1 for is_friend, then the user type. For example, userType 0 without self
     * gives {"1", "0"}.
     */
    private String[] buildBaseArgs(int userType, boolean includeSelf)
    {
        if (includeSelf)
            return new String[] { String.valueOf(AccountManager.getInstance().getUserId()), String.valueOf(1), String.valueOf(userType) };
        return new String[] { String.valueOf(1), String.valueOf(userType) };
    }

    private ArrayList<SNSSearchBean> queryUsers(int searchType, String keyword, int userType, boolean includeSelf)
    {
        ArrayList<SNSSearchBean> result = new ArrayList<SNSSearchBean>();
        UserDbConverter converter = new UserDbConverter();
        Cursor cursor = null;
        try
        {
            String[] baseArgs = buildBaseArgs(userType, includeSelf);
            String selection = buildTypeSelection(searchType, keyword, includeSelf);
            // Only searchType 0 adds an argument: the raw keyword, which fills the account =?
            // placeholder of the multi-field filter.
            String[] selectionArgs = searchType == 0 ? appendStringArg(keyword, baseArgs) : baseArgs;
            String sortOrder = defaultSortOrder();
            // The projection is the converter's sort-pinyin columns plus the alias_match_type
            // expression, which field searches read back by name below.
            String[] projection = appendCaseArg(searchType, keyword, converter.getUserSortPinyinColumns());
            cursor = this.contentResolver.query(UserTable.contentUri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null)
            {
                // moveToNext from the cursor's initial position visits every row and does nothing
                // for an empty cursor.
                while (cursor.moveToNext())
                {
                    SNSSearchBean bean = converter.toSearchBean(cursor);
                    bean.setSearchKeyword(bean.getRemarkOrNickName());
                    bean.setPageIndex(searchType);
                    bean.setSearchText(keyword);
                    bean.setRankLevel(0);
                    bean.setViewType(24);
                    bean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
                    HwsnsLogger.warn("UserSearchDBHelper", "searchType:" + searchType);
                    // Field searches take the matched field from alias_match_type, and login-id
                    // searches use the fixed code 16. Pinyin types are kept only if matchByType
                    // accepts them. Every bean is tagged as a user-detail row with rank level 0.
                    boolean matched = true;
                    if (searchType == 0)
                    {
                        bean.setFriendCount(cursor.getInt(cursor.getColumnIndex("alias_match_type")));
                        setMatchedText(bean);
                    }
                    else if (searchType != 16)
                    {
                        matched = matchByType(bean);
                    }
                    else
                    {
                        bean.setFriendCount(16);
                        setMatchedText(bean);
                    }
                    if (matched)
                        result.add(bean);
                }
            }
        }
        catch (SQLException e)
        {
            HwsnsLogger.error("UserSearchDBHelper", "getFrdList SQLException");
        }
        catch (IllegalStateException e)
        {
            HwsnsLogger.warn("UserSearchDBHelper", "getFrdList IllegalStateException");
        }
        finally
        {
            IoUtils4.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Thin entry points that fix searchType: 2 for full pinyin, 16 for login id, 1 for short
     * pinyin and 0 for fields.
     */
    public ArrayList<SNSSearchBean> searchByFullPinyin(String keyword, int userType, boolean includeSelf)
    {
        return queryUsers(2, keyword, userType, includeSelf);
    }

    public ArrayList<SNSSearchBean> searchByLoginId(String keyword, int userType, boolean includeSelf)
    {
        return queryUsers(16, keyword, userType, includeSelf);
    }

    public ArrayList<SNSSearchBean> searchByShortPinyin(String keyword, int userType, boolean includeSelf)
    {
        return queryUsers(1, keyword, userType, includeSelf);
    }

    public ArrayList<SNSSearchBean> searchByFields(String keyword, int userType, boolean includeSelf)
    {
        return queryUsers(0, keyword, userType, includeSelf);
    }

    @Override
    protected void setMatchedText(SNSSearchBean bean)
    {
        String tip;
        int matchType = bean.getFriendCount();
        HwsnsLogger.info("UserSearchDBHelper", "matchType:" + matchType);
        int showNameType = bean.getNameSourceType();
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        switch (matchType)
        {
        default:
            return;
        case 4:
        {
            if (TextUtils.isEmpty(bean.getMobile()))
                return;
            String account = bean.getMobile();
            String content;
            if (StringUtil2.isPhoneNumber(account))
                content = stringCallBack.getString4(StringEnum.sns_phone_number, LocaleTextUtil.translateString(String.valueOf(account)));
            else
                content = stringCallBack.getString4(StringEnum.sns_search_email, LocaleTextUtil.translateString(String.valueOf(account)));
            bean.setMatchContent(content);
            return;
        }
        case 2:
            if (showNameType == 2)
                return;
            bean.setMatchContent(bean.getNickName());
            tip = this.nicknameTip;
            break;
        case 3:
            if (showNameType == 3)
                return;
            bean.setMatchContent(bean.getDisplayName());
            tip = this.contactTip;
            break;
        case 6:
            // Province matches show province and city joined by a space, for example "Ontario
            // Ottawa".
            bean.setMatchContent(bean.getProvince() + " " + bean.getCity());
            tip = this.regionTipText;
            break;
        case 5:
            bean.setMatchContent(bean.getAccount());
            tip = this.accountTip;
            break;
        case 16:
            bean.setMatchContent(bean.getLocation());
            return;
        }
        bean.setTitle(tip);
    }
}
