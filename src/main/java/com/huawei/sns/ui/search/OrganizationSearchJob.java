/*
 * Searches organization members asynchronously and posts the converted results to a handler.
 * submitSearch hands this job to TaskExecutor2. transform then starts the service search,
 * registers a completion listener and returns false at once without waiting. When the task
 * succeeds with members, the listener caches them in OrganizationSelectManager, turns each into a
 * search bean titled with the keyword and sends them as message 5. An empty result or a failed
 * task is only logged, so the handler gets no message in those cases.
 */
package com.huawei.sns.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.OrganizationSelectManager;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.OrganizationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * OrganizationSearchJob
 */
public class OrganizationSearchJob implements Transformer<Boolean> {
    /**
     * Receives the result message; sendResult dereferences it, so it must be non-null by the time
     * a search succeeds.
     */
    private Handler handler = null;

    private String keyword = null;

    public OrganizationSearchJob(Handler handler, String keyword) {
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
        // Filled by the listener, possibly after transform has returned; it is declared final so
        // the anonymous callback can add to it.
        final ArrayList<SNSSearchBean> orgSearchList = new ArrayList<>();

        // 组织通讯录成员搜索
        IMemberOrgService svr = ServiceManager.getManager().lookup("Organization")
                .create(IMemberOrgService.class);
        Task<List<ContactItem>> task = svr.searchMembers(keyword);
        // The callback fires when the task completes, independently of transform's return value.
        task.addOnCompleteListener(new CompleteCallback<List<ContactItem>>() {
            @Override
            public void onComplete(Task<List<ContactItem>> task) {
                if (task.isSuccessful()) {
                    List<ContactItem> orgSearchEntityResults = task.getResult();
                    if (CollectionUtils.isCollectionEmpty(orgSearchEntityResults)) {
                        HwsnsLogger.info("OrganizationSearchJob", "search member data is empty.");
                        return;
                    }

                    // The raw contacts are cached before conversion, and only on the non-empty
                    // success path.
                    OrganizationSelectManager.cacheUsers(orgSearchEntityResults);
                    Iterator<ContactItem> it = orgSearchEntityResults.iterator();
                    while (it.hasNext()) {
                        SNSSearchBean orgSearchBean =
                                OrganizationUtils.toSearchBean(it.next());
                        orgSearchBean.setTitle(keyword);
                        orgSearchList.add(orgSearchBean);
                    }
                    // 发送消息
                    sendResult(orgSearchList);
                } else {
                    HwsnsLogger.info("OrganizationSearchJob", "search member error");
                }
            }
        });
        return false;
    }

    /**
     * Wraps the list in a Bundle under keySearchOrgList and sets what to 5, so the handler can
     * tell it apart from the friend search's message 4.
     */
    private void sendResult(ArrayList<SNSSearchBean> orgSearchList) {
        Message msg = this.handler.obtainMessage();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keySearchOrgList", orgSearchList);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 提交任务
     */
    public void submitSearch(boolean containExact) {
        // Queues the job; transform runs later on the executor.
        TaskExecutor2.getInstance().submit(this);
    }
}
