/*
 * Turns assistant search results into display cards: a header card with the total count, then one
 * card per result, rebuilt from scratch on every load. setData replaces the list and count, and
 * appendItems adds a page to the same list. An empty result is reported to the caller's handler as
 * message 770.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.os.Handler;

import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 小助手搜索结果页数据显示设配器
 */

public class AssistantSearchDataProvider extends FunctionDataProvider
{
    /**
     * 搜索结果
     */
    private List<AssistantSearchBean> items = new ArrayList<AssistantSearchBean>();
    /**
     * Receives message 770 when load finds no results; it is replaced on every setData or
     * appendItems call.
     */
    private Handler resultHandler;
    /**
     * Total shown in the header. It can differ from items.size(), since appendItems leaves it
     * unchanged.
     */
    private int resultCount;

    public AssistantSearchDataProvider(Context p_context)
    {
        super(p_context);
    }

    private void refreshData()
    {
        notifyDataChanged();
    }

    public void setData(List<AssistantSearchBean> items, int count, Handler resultHandler)
    {
        // The caller's list is kept by reference, so appendItems later adds into that same list.
        this.items = items;
        this.resultHandler = resultHandler;
        this.resultCount = count;
        load();
    }

    public void appendItems(List<AssistantSearchBean> appendItems, Handler resultHandler)
    {
        if (appendItems != null && appendItems.size() != 0)
        {
            this.items.addAll(appendItems);
        }
        this.resultHandler = resultHandler;
        load();
    }

    @Override
    public void load()
    {
        // Cards are cleared first, so each load rebuilds the header and all items, not just the
        // new page.
        cards.clear();
        if ((items != null) && (items.size() > 0))
        {
            // header card showing the result count
            User countBean = new User();
            // The count header reuses User, carrying the plural text for resultCount in its email
            // field with view type 21. Results get view type 52.
            countBean.setEmail(context.getResources().getQuantityString(SnsStringResIds.sns_search_assist_result, resultCount, resultCount));
            countBean.setViewType(21);
            countBean.setVipFlag(1);
            addCard(countBean);

            for (AssistantSearchBean assistantSearchBean : items)
            {
                assistantSearchBean.setViewType(52);
            }
            addCards(items);
        }
        else if (resultHandler != null)
        {
            resultHandler.sendEmptyMessage(770);
        }
        refreshData();
    }

    public void clearData()
    {
        // Only the cards are cleared; items stay, so a later load shows them again.
        cards.clear();
        refreshData();
    }
}
