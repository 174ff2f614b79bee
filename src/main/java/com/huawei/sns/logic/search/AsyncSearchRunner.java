/*
 * Hands a contact search to TaskExecutor2 and reports the result back through the Android Handler
 * given at construction. search wraps the keyword in a Transformer that calls
 * ContactSearchManager.searchContacts. It submits that Transformer with a callback, and the
 * callback posts a message with what set to 3 to the handler.
 */
package com.huawei.sns.logic.search;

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

public class AsyncSearchRunner
{
    private Handler handler;

    public AsyncSearchRunner(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * Builds the callback that turns the finished task into a message. The message is sent even
     * when the result list is null; in that case it carries no data Bundle, so a receiver of what
     * 3 must handle a message without the match list.
     */
    private static TaskCallback<ArrayList<SNSSearchBean>> createResultCallback(final Handler handler)
    {
        return new TaskCallback<ArrayList<SNSSearchBean>>()
        {
            @Override
            public void onResult(TaskFuture<ArrayList<SNSSearchBean>> future)
            {
                Message message = handler.obtainMessage();
                message.what = 3;
                ArrayList<SNSSearchBean> results = future.get();
                if (results != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("keySearchContactMatchList", results);
                    message.setData(bundle);
                }
                handler.sendMessage(message);
            }
        };
    }

    private static Transformer<ArrayList<SNSSearchBean>> createSearchTask(final String searchContent)
    {
        return new Transformer<ArrayList<SNSSearchBean>>()
        {
            @Override
            public ArrayList<SNSSearchBean> transform(Cancellable cancellable)
            {
                return ContactSearchManager.getInstance().searchContacts(searchContent);
            }
        };
    }

    public void search(String searchContent)
    {
        TaskExecutor2.getInstance().submit(createSearchTask(searchContent), createResultCallback(this.handler));
    }
}
