/*
 * Converts users into SNSSearchBean rows for search results and records how the typed keyword
 * matched each one. The keyword is stored as the bean's title. Matching fills pageIndex and
 * friendCount with the kind of match, and unreadCount and totalCount with the match's position and
 * length. The match helpers read fields from the bean that buildSearchResults has already copied
 * over, so they must run after those setters. They also write their results onto that same bean,
 * and callers may then overwrite those values.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.search.SearchMatcher;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultBuilder {
    /**
     * Lowercases both strings, then checks that the searchKeyword (set from the user's email)
     * contains the title. For example, searchKeyword "annlee" with title "Lee" gives "lee", which
     * is contained, so the result is true. An empty title is contained in any non-empty
     * searchKeyword, so it also returns true.
     */
    private boolean containsKeyword(SNSSearchBean searchBean) {
        String searchKeyword = TextUtils.isEmpty(searchBean.getSearchKeyword())
                ? "" : searchBean.getSearchKeyword().toLowerCase(Locale.getDefault());
        String title = TextUtils.isEmpty(searchBean.getTitle())
                ? "" : searchBean.getTitle().toLowerCase(Locale.getDefault());
        return !TextUtils.isEmpty(searchKeyword) && searchKeyword.contains(title);
    }

    /**
     * Builds hidden rows (setVisible(false)) with account, QR code, avatar and phone. The display
     * name is the nickname, else the mobile, else left unset.
     */
    public ArrayList<SNSSearchBean> convertUsers(Context context, List<User> users, String keywords) {
        ArrayList<SNSSearchBean> dataArr = new ArrayList<>();
        for (User user : users) {
            SNSSearchBean bean = new SNSSearchBean();
            bean.setAccount(user.getAccount());
            bean.setVerifyType(user.getVerifyType());
            bean.setQrCode(user.getQrCode());
            bean.setViewType(24);
            bean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
            bean.setSearchKeyword(user.getEmail());
            bean.setAvatarUrl(user.getAvatarUrl());
            bean.setThumbUrl(user.getThumbUrl());
            bean.setPhone(user.getPhone());
            bean.setVisible(false);
            bean.setTitle(keywords);
            if (!TextUtils.isEmpty(user.getNickName())) {
                bean.setDisplayName(user.getNickName());
            } else if (!TextUtils.isEmpty(user.getMobile())) {
                bean.setDisplayName(user.getMobile());
            }
            bean.setUserId(user.getUserId());
            dataArr.add(bean);
        }
        return dataArr;
    }

    /**
     * Builds visible rows with rank level 1. It then picks pageIndex and friendCount by whether
     * the keyword is all letters and where it matches.
     */
    public ArrayList<SNSSearchBean> buildSearchResults(List<User> users, String keyword) {
        ArrayList<SNSSearchBean> results = new ArrayList<>();
        for (User user : users) {
            SNSSearchBean searchBean = new SNSSearchBean();
            searchBean.setViewType(24);
            searchBean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
            searchBean.setRankLevel(1);
            searchBean.setPinyinNick(user.getPinyinNick());
            searchBean.setSpellNick(user.getSpellNick());
            searchBean.setSortKey(user.getSortKey());
            searchBean.setSearchKeyword(user.getEmail());
            searchBean.setEmail(user.getEmail());
            searchBean.setSortPinyin(user.getSortPinyin());
            searchBean.setMobile(user.getMobile());
            searchBean.setCity(user.getCity());
            searchBean.setVisible(true);
            searchBean.setTitle(keyword);
            searchBean.setSiteId(user.getSiteId());
            if (!TextUtils.isEmpty(user.getNickName())) {
                searchBean.setDisplayName(user.getNickName());
            } else if (!TextUtils.isEmpty(user.getMobile())) {
                searchBean.setDisplayName(user.getMobile());
            }
            searchBean.setUserId(user.getUserId());
            searchBean.setFollowFlag(user.getFollowFlag());
            searchBean.setNationCode(user.getNationCode());
            searchBean.setGender(user.getSex());
            // The avatar, thumb and phone are copied only when not null, so the bean's own
            // defaults stay otherwise.
            if (user.getAvatarUrl() != null) {
                searchBean.setAvatarUrl(user.getAvatarUrl());
            }
            if (user.getThumbUrl() != null) {
                searchBean.setThumbUrl(user.getThumbUrl());
            }
            if (user.getPhone() != null) {
                searchBean.setPhone(user.getPhone());
            }
            // A letter keyword goes to matchUserFields when UserUtils.isNumeric accepts the mobile
            // or the mobile does not contain the keyword. Otherwise it tries containsKeyword, then
            // substring, then pinyin.
            if (StringUtil2.isLetters(keyword)) {
                if (UserUtils.isNumeric(user.getMobile())
                        || !matchesAccount(searchBean)) {
                    matchUserFields(user, searchBean);
                } else if (containsKeyword(searchBean)) {
                    searchBean.setPageIndex(0);
                } else if (matchSubstring(searchBean)) {
                    // matchSubstring has already set friendCount from the variant index; it is
                    // overwritten here with 9.
                    searchBean.setPageIndex(1);
                    searchBean.setFriendCount(9);
                } else if (matchPinyin(searchBean)) {
                    searchBean.setPageIndex(2);
                    // matchPinyin sets friendCount even when it fails, so the else branch must
                    // reset it to 0.
                    searchBean.setFriendCount(10);
                } else {
                    searchBean.setPageIndex(0);
                    searchBean.setFriendCount(0);
                }
            } else if (!matchesAccount(searchBean) || TextUtils.isEmpty(user.getMobile())) {
                searchBean.setPageIndex(0);
                searchBean.setFriendCount(0);
            } else {
                String accountString = LocaleTextUtil.translateString(user.getMobile());
                // When the mobile contains the keyword, the display name is replaced by the
                // translated mobile and friendCount is set to 4.
                searchBean.setDisplayName(accountString);
                searchBean.setPageIndex(0);
                searchBean.setFriendCount(4);
            }
            results.add(searchBean);
        }
        return results;
    }

    /**
     * Tries the email first (0 and 3), then the spell nickname, then pinyin. When none matches,
     * the bean's pageIndex and friendCount are left as they were.
     */
    protected void matchUserFields(User user, SNSSearchBean bean) {
        String email = TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail().toLowerCase(Locale.getDefault());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle().toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(email) && email.contains(title)) {
            bean.setPageIndex(0);
            bean.setFriendCount(3);
        } else if (matchSubstring(bean)) {
            bean.setPageIndex(1);
            // A variant type of 2 from SearchMatcher.mapSearchType swaps the display name for the
            // lowercased nickname.
            if (bean.getFriendCount() == 2) {
                bean.setDisplayName(user.getNickName().toLowerCase(Locale.getDefault()));
            }
        } else if (matchPinyin(bean)) {
            bean.setPageIndex(2);
            if (bean.getFriendCount() == 2) {
                bean.setDisplayName(user.getNickName().toLowerCase(Locale.getDefault()));
            }
        }
    }

    /**
     * Splits pinyinNick on "|" and splits the sort key the same way, so that both use the same
     * variant index. SearchMatcher.matchSegments fills a two-int array that becomes unreadCount
     * and totalCount, but only on a match. For example, pinyinNick "zhangsan|zs" with title "ZS"
     * gives "zs". Variant 0 does not contain it and variant 1 does, so the index is 1, and a sort
     * key "a|b" yields "b".
     */
    public boolean matchPinyin(SNSSearchBean bean) {
        String pinyinNick1 = bean.getPinyinNick();
        String title = bean.getTitle();
        if (TextUtils.isEmpty(pinyinNick1) || TextUtils.isEmpty(title)) {
            return false;
        } else {
            title = title.toLowerCase(Locale.getDefault());
            String[] multiPinyinNick = pinyinNick1.split("\\|");
            // index of the first pinyin variant containing the title, 0 when none does
            int matchIndex = 0;
            for (int i = 0; i < multiPinyinNick.length; i++) {
                if (multiPinyinNick[i].contains(title)) {
                    matchIndex = i;
                    break;
                }
            }
            bean.setFriendCount(SearchMatcher.mapSearchType(matchIndex));
            String[] multiSortKey = bean.getSortKey().split("\\|");
            // If the sort key has fewer variants than the matched index, an empty string is
            // matched instead.
            String sortKey1 = multiSortKey.length > matchIndex ? multiSortKey[matchIndex] : "";
            int[] position = new int[]{0, 0};
            boolean isMatch = SearchMatcher.matchSegments(position, title, sortKey1);
            if (isMatch) {
                bean.setUnreadCount(position[0]);
                bean.setTotalCount(position[1]);
            }
            return isMatch;
        }
    }

    /**
     * Takes the first "|"-separated spell variant that contains the lowercased title. For example,
     * "li lei|ll" with title "Lei" finds "lei" at 3 in variant 0. That gives friendCount
     * mapSearchType(0), unreadCount 3 and totalCount 3. With no variant matching, it returns false
     * and leaves the bean unchanged.
     */
    public boolean matchSubstring(SNSSearchBean bean) {
        String spellNick1 = bean.getSpellNick();
        String title = bean.getTitle();
        if (TextUtils.isEmpty(spellNick1) || TextUtils.isEmpty(title)) {
            return false;
        } else {
            title = title.toLowerCase(Locale.getDefault());
            String[] multiSpellNick = spellNick1.split("\\|");
            int friendCount = -1;
            int position = -1;
            for (int i = 0; i < multiSpellNick.length; i++) {
                position = multiSpellNick[i].indexOf(title);
                if (position > -1) {
                    friendCount = i;
                    break;
                }
            }
            if (friendCount < 0) {
                return false;
            }
            int totalCount = title.length();
            bean.setFriendCount(SearchMatcher.mapSearchType(friendCount));
            bean.setUnreadCount(position);
            bean.setTotalCount(totalCount);
            return true;
        }
    }

    /**
     * Compares against the mobile, not the account. Only the title is lowercased, so letters in
     * the mobile must already be lowercase to match.
     */
    protected boolean matchesAccount(SNSSearchBean bean) {
        String account1 = bean.getMobile();
        String title = bean.getTitle();
        if (TextUtils.isEmpty(account1) || TextUtils.isEmpty(title)) {
            return false;
        } else {
            title = title.toLowerCase(Locale.getDefault());
            return account1.contains(title);
        }
    }
}
