/*
 * Searches groups and group members by keyword. Name matches are combined with short and full
 * pinyin matches when the trimmed keyword is letters only. searchGroupMembers looks inside one
 * group and drops level-28 members while filtering is on. searchAll merges group results with
 * member results gathered through GroupMemberSearchManager and tags each result with a sort
 * priority. Name and pinyin lists are joined as they are, so a hit found more than one way appears
 * more than once.
 */
package com.huawei.sns.logic.group;

import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.search.GroupMemberSearchManager;
import com.huawei.sns.logic.search.GroupSearchManager;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组搜索任务
 *
 */
public class GroupSearchTask {
    /**
     * Defaults to true; setFilterEnabled(false) makes searchGroupMembers keep level-28 members.
     */
    private boolean isFilterEnabled = true;

    /**
     * Each search bean is treated as a User to look up its GroupMember in grpId. Beans with no
     * member record are kept, as are all beans when the filter is off.
     */
    private ArrayList<SNSSearchBean> removeSpecialMembers(long grpId,
            ArrayList<SNSSearchBean> searchList) {
        ArrayList<SNSSearchBean> resultList_ = new ArrayList<SNSSearchBean>();
        for (SNSSearchBean bean_ : searchList) {
            User user_ = bean_;
            GroupMember member = GroupMemberManager.getInstance().getMember(grpId, user_.getUserId());
            if (isFilterEnabled && member != null
                    && member.getMemberLevel() == 28) {
                continue;
            }
            resultList_.add(bean_);
        }
        return resultList_;
    }

    private void appendResults(ArrayList<SNSSearchBean> resultList, LongSparseArray2<SNSSearchBean> resultSet) {
        for (int i = 0; i < resultSet.size(); i++) {
            SNSSearchBean bean = resultSet.valueAt(i);
            resultList.add(bean);
        }
    }

    /**
     * Returns the name-match list itself, with short-pinyin and then full-pinyin matches appended.
     * The keyword must be non-null because it is trimmed first.
     */
    private List<SNSSearchBean> searchGlobal(String keyWord, int limit) {
        keyWord = keyWord.trim();
        List<SNSSearchBean> groupSearchList1 = GroupSearchManager.getInstance()
                .searchByName(keyWord, limit);
        List<SNSSearchBean> groupSearchList2 = null;
        List<SNSSearchBean> groupSearchList3 = null;
        boolean isPinyin = StringUtil2.isLetters(keyWord);
        if (isPinyin) {
            groupSearchList2 = GroupSearchManager.getInstance()
                    .searchByShortPinyin(keyWord, limit);
            groupSearchList3 = GroupSearchManager.getInstance()
                    .searchByFullPinyin(keyWord, limit);
        }
        if (groupSearchList2 != null && groupSearchList2.size() > 0) {
            groupSearchList1.addAll(groupSearchList2);
        }
        if (groupSearchList3 != null && groupSearchList3.size() > 0) {
            groupSearchList1.addAll(groupSearchList3);
        }
        return groupSearchList1;
    }

    /**
     * The three searches fill one shared LongSparseArray2. Its values are then copied out in index
     * order and the array is cleared. Pinyin lookups run full before short here, the reverse of
     * searchGlobal.
     */
    private ArrayList<SNSSearchBean> searchCollected(String keyword, int searchLimit) {
        ArrayList<SNSSearchBean> searchResult = new ArrayList<SNSSearchBean>();
        String keyWord = keyword.trim();
        LongSparseArray2<SNSSearchBean> tempResultSet = new LongSparseArray2<SNSSearchBean>();
        GroupMemberSearchManager.getInstance().searchByNameAsync(keyWord, searchLimit, tempResultSet);
        if (StringUtil2.isLetters(keyWord)) {
            GroupMemberSearchManager.getInstance().searchByFullPinyinAsync(keyWord, searchLimit, tempResultSet);
            GroupMemberSearchManager.getInstance().searchByShortPinyinAsync(keyWord, searchLimit, tempResultSet);
        }
        appendResults(searchResult, tempResultSet);
        tempResultSet.clear();
        return searchResult;
    }

    /**
     * 搜索某个群的联系人.
     */
    public ArrayList<SNSSearchBean> searchGroupMembers(String keyWord, long grpID_) {
        List<SNSSearchBean> searchList_;
        ArrayList<SNSSearchBean> groupMemberSearchList1 = null;
        ArrayList<SNSSearchBean> groupMemberSearchList2 = null;
        // Name matches come first, followed by full-pinyin and then short-pinyin matches when the
        // keyword is letters only.
        keyWord = keyWord.trim();
        ArrayList<SNSSearchBean> groupMemberSearchList0 = GroupMemberSearchManager.getInstance()
                .searchByName(keyWord, grpID_);
        boolean isPinyin = StringUtil2.isLetters(keyWord);
        if (isPinyin) {
            groupMemberSearchList1 = GroupMemberSearchManager.getInstance()
                    .searchByFullPinyin(keyWord, grpID_);
            groupMemberSearchList2 = GroupMemberSearchManager.getInstance()
                    .searchByShortPinyin(keyWord, grpID_);
        }
        if (groupMemberSearchList1 != null && groupMemberSearchList1.size() > 0) {
            groupMemberSearchList0.addAll(groupMemberSearchList1);
        }
        if (groupMemberSearchList2 != null && groupMemberSearchList2.size() > 0) {
            groupMemberSearchList0.addAll(groupMemberSearchList2);
        }
        searchList_ = groupMemberSearchList0;
        // The cast passes the name-match list returned by GroupMemberSearchManager, now holding
        // all appended matches, into the filter.
        return removeSpecialMembers(grpID_, (ArrayList) searchList_);
    }

    /**
     * 群组成员搜索（全局转跳）
     */
    public List<SNSSearchBean> searchAll(String keyword, int searchLimit) {
        // Group matches get sort priority 0 and collected member matches get 1, and the collected
        // list is appended after. Null beans keep their place in the list but get no priority.
        List<SNSSearchBean> resultList = searchGlobal(keyword, searchLimit);
        if (resultList.size() > 0) {
            for (SNSSearchBean bean : resultList) {
                if (bean != null) {
                    bean.setSortPriority(0);
                }
            }
        }

        List<SNSSearchBean> collectedList = searchCollected(keyword, searchLimit);
        if (collectedList.size() > 0) {
            for (SNSSearchBean bean : collectedList) {
                if (bean != null) {
                    bean.setSortPriority(1);
                }
            }
            resultList.addAll(collectedList);
        }
        return resultList;
    }

    public void setFilterEnabled(boolean isFilterEnabled) {
        this.isFilterEnabled = isFilterEnabled;
    }
}
