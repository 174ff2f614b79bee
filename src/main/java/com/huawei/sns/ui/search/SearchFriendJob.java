/*
 * Runs the aggregated friend search on TaskExecutor2 and posts the list to a handler as message 4
 * under keySearchFriendList. submitSearch stores the exact-match flag before queuing the job.
 * transform then searches with sort 0 and sends a message even when the list is empty.
 */
package com.huawei.sns.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.ArrayList;

/**
 * SearchFriendJob
 */
public class SearchFriendJob implements Transformer<Boolean> {
    private Handler handler = null;

    private String keyword = null;

    private boolean includeExact = false;

    public SearchFriendJob(Handler handler, String keyword) {
        this.handler = handler;
        this.keyword = keyword;
    }

    /**
     * transform
     *
     * @param cancellable cancellable
     * @return false
     */
    @Override
    public Boolean transform(Cancellable cancellable) {
        ArrayList<SNSSearchBean> list = new SearchAggregator()
                .searchAll(keyword, 0, includeExact);

        // 发送消息
        Message msg = this.handler.obtainMessage();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keySearchFriendList", list);
        msg.setData(bundle);
        handler.sendMessage(msg);
        return false;
    }

    /**
     * 提交任务
     */
    public void submitSearch(boolean containExact) {
        // Set before submit so that transform, which runs later on the executor, sees this flag.
        this.includeExact = containExact;
        TaskExecutor2.getInstance().submit(this);
    }
}
