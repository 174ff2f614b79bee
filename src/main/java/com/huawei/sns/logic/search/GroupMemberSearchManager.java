/*
 * A single eagerly created instance forwards group-member searches to a GroupMemberSearchDBHelper
 * built from the application context. Each search mode has two forms: one returns a list for a
 * single group, and the other fills a caller-supplied LongSparseArray2 limited by a count. The
 * mode is the helper's first argument: 0 for name, 1 for full pinyin and 2 for short pinyin.
 */
package com.huawei.sns.logic.search;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.ArrayList;

public final class GroupMemberSearchManager
{
    private static GroupMemberSearchManager instance = new GroupMemberSearchManager();
    private GroupMemberSearchDBHelper helper = null;

    private GroupMemberSearchManager()
    {
        Context context = AppContext2.getAppContext();
        this.helper = new GroupMemberSearchDBHelper(context);
    }

    public static GroupMemberSearchManager getInstance()
    {
        return instance;
    }

    public ArrayList<SNSSearchBean> searchByName(String keyword, long groupId)
    {
        return this.helper.queryGroupMembers(0, keyword, groupId);
    }

    /**
     * Matches go into the caller's array rather than a return value, so the caller owns that array
     * and reads it after the call.
     */
    public void searchByNameAsync(String keyword, int count, LongSparseArray2<SNSSearchBean> results)
    {
        this.helper.searchGroupMembers(0, keyword, count, results);
    }

    public ArrayList<SNSSearchBean> searchByShortPinyin(String keyword, long groupId)
    {
        return this.helper.queryGroupMembers(2, keyword, groupId);
    }

    public void searchByShortPinyinAsync(String keyword, int count, LongSparseArray2<SNSSearchBean> results)
    {
        this.helper.searchGroupMembers(2, keyword, count, results);
    }

    public ArrayList<SNSSearchBean> searchByFullPinyin(String keyword, long groupId)
    {
        return this.helper.queryGroupMembers(1, keyword, groupId);
    }

    public void searchByFullPinyinAsync(String keyword, int count, LongSparseArray2<SNSSearchBean> results)
    {
        this.helper.searchGroupMembers(1, keyword, count, results);
    }
}
