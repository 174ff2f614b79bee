/*
 * A single eagerly created instance passes group searches by name, short pinyin or full pinyin
 * straight to a GroupSearchDBHelper created from the application context. The groupType argument
 * selects which groups are searched and also picks the sort order inside the helper.
 */
package com.huawei.sns.logic.search;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.List;

public final class GroupSearchManager
{
    private static GroupSearchManager instance = new GroupSearchManager();
    private GroupSearchDBHelper helper = null;

    private GroupSearchManager()
    {
        Context context = AppContext2.getAppContext();
        this.helper = new GroupSearchDBHelper(context);
    }

    public static GroupSearchManager getInstance()
    {
        return instance;
    }

    public List<SNSSearchBean> searchByFullPinyin(String keyword, int groupType)
    {
        return this.helper.searchByFullPinyin(keyword, groupType);
    }

    public List<SNSSearchBean> searchByShortPinyin(String keyword, int groupType)
    {
        return this.helper.searchByShortPinyin(keyword, groupType);
    }

    public List<SNSSearchBean> searchByName(String keyword, int groupType)
    {
        return this.helper.searchByName(keyword, groupType);
    }
}
