/*
 * Keeps an in-memory list of stream cards for a group and fills it from a paged server request.
 * refresh, requestNextPage and loadUpdate each build a StreamRequestBean and pass it to
 * requestPage with a ListFilter that decides how a fetched page changes cachedCards. requestPage
 * sends the request, maps the reply to a ServerCode, preloads one template per item and only then
 * calls the filter, so the cache never takes cards whose templates failed. Pending tasks are
 * tracked by group and cursor so loadUpdate can reuse a running first-page request.
 */
package com.huawei.appgallery.teamservice.stream.model.server;

import com.huawei.appgallery.quicknotekit.AppLogger;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.CardTypeRegistry;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.hicard.HiCardFactory;
import com.huawei.appgallery.teamservice.hicard.HiCardTemplateManager;
import com.huawei.secure.android.common.encrypt.hash.SHA;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * StreamProxy
 *
 */
public class StreamProxy {

    /**
     * Returning true completes the task with OK, false with SYSTEM_ERR; on an empty first page it
     * is called with an empty list and the answer is ignored.
     */
    interface ListFilter {
        boolean filter(List<StreamCardEntry> entries);
    }

    /**
     * The last card's id is the cursor for the next page; getCards returns this same list
     * instance.
     */
    private final List<StreamCardEntry> cachedCards = new ArrayList<>();
    /**
     * An entry is put when a request is sent and removed as soon as its reply arrives, whatever
     * the outcome.
     */
    private final Map<CacheKey, Task<ServerCode>> pendingRequests = new LinkedHashMap<>();

    /**
     * lastId is compared null-safely, so refresh, loadUpdate and a next-page request on an empty
     * cache all share the key (groupId, null).
     */
    private static class CacheKey {
        private final long groupId;
        private final String lastId;

        public CacheKey(long groupId, String lastId) {
            this.groupId = groupId;
            this.lastId = lastId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CacheKey cacheKey = (CacheKey) o;
            return groupId == cacheKey.groupId && Objects.equals(lastId, cacheKey.lastId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(groupId, lastId);
        }
    }

    /**
     * A pending first-page request for the group, possibly one started by refresh, is returned as
     * is, carrying that request's filter and result.
     */
    public Task<ServerCode> loadUpdate(long groupId) {
        AppLogger.info("StreamProxy", "loadUpdate");
        CacheKey cacheKey = new CacheKey(groupId, null);
        Task<ServerCode> task = pendingRequests.get(cacheKey);
        if (task != null) {
            AppLogger.info("StreamProxy", "requestServer cache hit,return cache task");
            return task;
        }
        StreamRequestBean requestBean = new StreamRequestBean();
        requestBean.groupId = groupId;
        requestBean.pageSize = 20;
        return requestPage(requestBean, entries -> {
            return mergeDiffUpdate(entries);
        });
    }

    /**
     * Returns true only when the cache is replaced. The first cached card, in cache order, whose
     * id appears in the page marks where known items start; page items before it are new. Example:
     * cache [C, D] and page [A, B, C, D] give resultIndex 2 and new items [A, B].
     */
    private boolean mergeDiffUpdate(List<StreamCardEntry> list) {
        if (ListUtils.isListEmpty(list)) {
            AppLogger.info("StreamProxy", "diffUpdate add result is empty");
            return false;
        }
        // 查找缓存中的item在result List中的位置
        int resultIndex = -1;
        List<StreamCardEntry> updateList = new ArrayList<>();
        if (getCount() != 0) {
            for (StreamCardEntry card : cachedCards) {
                if (resultIndex >= 0) {
                    break;
                }
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    StreamCardEntry cardEntryFromServer = list.get(i);
                    if (cardEntryFromServer.item.id.equals(card.item.id)) {
                        resultIndex = i;
                        break;
                    }
                }
            }
            // -1 means no cached id is in the page; 0 means the page starts with a cached item, so
            // nothing precedes it.
            if (resultIndex <= 0) {
                AppLogger.info("StreamProxy", "diffUpdate no update");
                return false;
            }
            for (int i = 0; i < resultIndex; i++) {
                updateList.add(list.get(i));
            }
        } else {
            AppLogger.info("StreamProxy", "diffUpdate cache is empty");
            updateList = list;
        }

        AppLogger.info("StreamProxy", "diffUpdate add size " + updateList.size());

        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        boolean hasCreate = false;
        for (StreamCardEntry entry : updateList) {
            if (entry == null) {
                continue;
            }
            StreamItem streamItem = entry.item;
            if (streamItem == null) {
                continue;
            }
            // One new item created by the current user is enough.
            if (userId.equals(streamItem.creator)
                    || SHA.sha256Encrypt(userId).equals(streamItem.creator)) {
                hasCreate = true;
                break;
            }
        }

        // insert to head of list
        if (hasCreate) {
            AppLogger.info("StreamProxy",
                    "diffUpdate add size " + updateList.size() + " add to head");
            for (StreamCardEntry card : updateList) {
                CardTypeRegistry.getInstance().registerType(card.template);
            }
            // The whole page replaces the cache rather than being prepended, so cached cards
            // outside this page are dropped and the cursor becomes this page's last id.
            cachedCards.clear();
            cachedCards.addAll(list);
            return true;
        }
        // Also reached with an empty cache, so a first page with no item by the current user is
        // not cached and the task ends with SYSTEM_ERR.
        AppLogger.info("StreamProxy", "diffUpdate no self creator item");
        return false;
    }

    public List<StreamCardEntry> getCards() {
        return cachedCards;
    }

    /**
     * The clear runs inside the filter, after all templates loaded, so a failed refresh keeps the
     * old cards; an empty first page clears the cache and ends with NO_DATA.
     */
    public Task<ServerCode> refresh(long groupId) {
        AppLogger.info("StreamProxy", "refresh");
        StreamRequestBean requestBean = new StreamRequestBean();
        requestBean.groupId = groupId;
        requestBean.pageSize = 20;
        return requestPage(requestBean, (entries) -> {
            cachedCards.clear();
            appendCards(entries);
            return true;
        });
    }

    /**
     * With an empty cache lastId is null, so this acts as a first-page request and shares the
     * refresh key; results are appended.
     */
    public Task<ServerCode> requestNextPage(long groupId) {
        AppLogger.info("StreamProxy", "requestNextPage");
        StreamRequestBean requestBean = new StreamRequestBean();
        requestBean.groupId = groupId;
        requestBean.pageSize = 20;
        requestBean.lastId = getLastId();
        return requestPage(requestBean, (entries) -> {
            appendCards(entries);
            return true;
        });
    }

    private void appendCards(List<StreamCardEntry> entries) {
        for (StreamCardEntry card : entries) {
            CardTypeRegistry.getInstance().registerType(card.template);
        }
        cachedCards.addAll(entries);
    }

    private String getLastId() {
        String lastId = null;
        int count = getCount();
        if (count > 0) {
            StreamItem item = getCardAt(count - 1);
            if (item != null) {
                lastId = item.id;
            }
        }
        return lastId;
    }

    private int getCount() {
        return cachedCards.size();
    }

    private StreamItem getCardAt(int location) {
        return cachedCards.get(location).getItem();
    }

    private Task<ServerCode> requestPage(StreamRequestBean requestBean, ListFilter listFilter) {
        TaskCompletion<ServerCode> taskCompletion = new TaskCompletion<>();
        CacheKey cacheKey = new CacheKey(requestBean.groupId, requestBean.lastId);
        // A later request with the same key overwrites this entry.
        pendingRequests.put(cacheKey, taskCompletion.getTask());
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new ServerResultListener() {
            @Override
            public void notifyResult(RequestBean request, ResponseBean responseBean) {
                AppLogger.info("StreamProxy", "request next page notifyResult");
                pendingRequests.remove(cacheKey);
                if (!checkResponse(responseBean, taskCompletion)) {
                    return;
                }
                StreamResponseBean response = (StreamResponseBean) responseBean;
                // Only remainNum 0 with an empty list ends early; a non-empty list with remainNum
                // 0 is still processed.
                if (response.remainNum == 0) {
                    if (ListUtils.isListEmpty(response.list)) {
                        AppLogger.info("StreamProxy", "stream content is empty");
                        // An empty first page passes an empty list to the filter and ends with
                        // NO_DATA; a later empty page ends with FINAL_PAGE.
                        if (requestBean.lastId == null && listFilter != null) {
                            listFilter.filter(new ArrayList<>());
                        }
                        taskCompletion.setResult(requestBean.lastId == null
                                ? ServerCode.NO_DATA
                                : ServerCode.FINAL_PAGE);
                        return;
                    }
                }
                // lastId不为null，且与缓存的lastId不相等，则请求失败
                if (requestBean.lastId != null
                        && !TextUtils.equals(getLastId(), requestBean.lastId)) {
                    // The cache's last card changed while the request was out, for example through
                    // a refresh, so the page is discarded with SYSTEM_ERR.
                    AppLogger.info("StreamProxy",
                            "stream request lastId not same cache lastId");
                    taskCompletion.setResult(ServerCode.SYSTEM_ERR);
                    return;
                }
                // One preload per item, in list order; the nth result is later paired with the nth
                // item.
                List<Task<String>> preloadTaskList = new ArrayList<>();
                for (StreamItem item : response.list) {
                    String type = HiCardFactory.getInstance().parseContentType(item.stream);
                    preloadTaskList.add(HiCardTemplateManager.getInstance().preloadTemplate(type));
                }
                Task<List<Task<?>>> task = TaskUtils.whenAllTasks(preloadTaskList);

                task.addOnCompleteListener((Task<List<Task<?>>> result) -> {
                    AppLogger.info("StreamProxy", "refresh: all preload complete");
                    // All or nothing: an overall failure, a size mismatch or any failed template
                    // gives SYSTEM_ERR and leaves the cache untouched.
                    if (!result.isSuccessful() || result.getResult().size() != response.list.size()) {
                        taskCompletion.setResult(ServerCode.SYSTEM_ERR);
                        return;
                    }
                    for (Task<?> templateTask : result.getResult()) {
                        if (!templateTask.isSuccessful()) {
                            taskCompletion.setResult(ServerCode.SYSTEM_ERR);
                            return;
                        }
                    }
                    List<StreamCardEntry> tempCards = new ArrayList<>();
                    int index = 0;
                    for (Task<?> templateTask : result.getResult()) {
                        StreamCardEntry card = new StreamCardEntry(response.list.get(index));
                        card.template = (String) templateTask.getResult();
                        tempCards.add(card);
                        AppLogger.info("StreamProxy", "load card template("
                                + HiCardFactory.getInstance().parseContentType(card.getItem().stream)
                                + ") result = " + templateTask.isSuccessful());
                        index = index + 1;
                    }

                    boolean update = false;
                    if (listFilter != null) {
                        update = listFilter.filter(tempCards);
                    }

                    taskCompletion.setResult(update ? ServerCode.OK : ServerCode.SYSTEM_ERR);
                });
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean responseBean) {
            }
        });
        return taskCompletion.getTask();
    }

    /**
     * Order matters: a non-zero response code gives NETWORK_ERR, the two group rtnCodes give
     * INVALID_GROUP, any other non-zero rtnCode gives SERVER_ERR, and a wrong response type gives
     * SYSTEM_ERR. The group checks must precede the generic one or they would map to SERVER_ERR.
     */
    private boolean checkResponse(ResponseBean responseBean,
                                  TaskCompletion<ServerCode> taskCompletion) {
        if (responseBean.getResponseCode() != 0) {
            AppLogger.error("StreamProxy",
                    "response error code: " + responseBean.getResponseCode());
            taskCompletion.setResult(ServerCode.NETWORK_ERR);
            return false;
        }
        if (responseBean.getRtnCode_() == StreamResponseBean.GROUP_NOT_EXIST
                || responseBean.getRtnCode_() == StreamResponseBean.NOT_IN_GROUP) {
            AppLogger.error("StreamProxy",
                    "response error code: " + responseBean.getRtnCode_());
            taskCompletion.setResult(ServerCode.INVALID_GROUP);
            return false;
        }
        if (responseBean.getRtnCode_() != 0) {
            AppLogger.error("StreamProxy",
                    "response error code: " + responseBean.getRtnCode_());
            taskCompletion.setResult(ServerCode.SERVER_ERR);
            return false;
        }
        if (!(responseBean instanceof StreamResponseBean)) {
            AppLogger.error("StreamProxy", "response error");
            taskCompletion.setResult(ServerCode.SYSTEM_ERR);
            return false;
        }
        return true;
    }
}
