/*
 * Searches a group's members on a TaskExecutor2 worker and posts the hits to a handler. search
 * wraps the keyword, group id and current localOnly value in a SearchTask, whose GroupSearchTask
 * does the matching. When the task finishes, a SearchResultCallback sends message 3.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.ArrayList;

public class GroupMemberSearchTask {
    /**
     * Defaults to true and is copied into each SearchTask when search is called, so a later
     * setLocalOnly change does not affect searches already submitted.
     */
    private boolean localOnly = true;
    private Handler handler;

    public GroupMemberSearchTask(Handler handler) {
        this.handler = handler;
    }

    private TaskCallback<ArrayList<SNSSearchBean>> createCallback(Handler handler) {
        return new SearchResultCallback(handler);
    }

    private Transformer<ArrayList<SNSSearchBean>> createSearchTask(String keyword, long groupId) {
        return new SearchTask(keyword, groupId, localOnly);
    }

    public void search(String keyword, long groupId) {
        TaskExecutor2.getInstance().submitWithCallback(createSearchTask(keyword, groupId), createCallback(handler));
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    private static class SearchResultCallback implements TaskCallback<ArrayList<SNSSearchBean>> {
        Handler handler;

        public SearchResultCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onResult(TaskFuture<ArrayList<SNSSearchBean>> taskFuture) {
            // Message 3 is sent even when the result is null, just without a bundle, so the
            // receiver must handle missing data.
            Message msg = handler.obtainMessage();
            msg.what = 3;

            ArrayList<SNSSearchBean> temp;
            temp = taskFuture.get();
            if (temp != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("keySearchGroupMemberMatchList", temp);
                msg.setData(bundle);
            }
            handler.sendMessage(msg);
        }
    }

    private static class SearchTask implements Transformer<ArrayList<SNSSearchBean>> {
        String keyword;
        long groupId;
        boolean localOnly;

        public SearchTask(String keyword, long groupId, boolean localOnly) {
            this.keyword = keyword;
            this.groupId = groupId;
            this.localOnly = localOnly;
        }

        @Override
        public ArrayList<SNSSearchBean> transform(Cancellable cancellable) {
            GroupSearchTask searchTask = new GroupSearchTask();
            // localOnly becomes GroupSearchTask's filter flag.
            searchTask.setFilterEnabled(localOnly);
            return searchTask.searchGroupMembers(keyword, groupId);
        }
    }
}
