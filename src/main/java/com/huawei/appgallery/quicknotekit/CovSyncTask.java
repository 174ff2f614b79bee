package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;
import com.huawei.hms.imsnssdk.api.message.base.ActionInfo;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One conversation being synced page by page: the seq range still to fetch, the messages of the
 * page in hand (in arrival order, keyed by message id), and for each other site the upper bound of
 * its follow-up queries. A sync request (seq down to the locally read seq) ends when both meet; a
 * query (a seq range of the app's choosing) runs until its page count is used up.
 */
public class CovSyncTask {
    private final String serviceId;

    private final String covId;

    private final String seq;

    private final String localSeq;

    private final boolean ascending;

    private final boolean query;

    private final String queryType;

    private final int pageLimit;

    private int pageCount;

    private String lastMsgId;

    private CovSyncStatus status;

    private CovSyncCallback callback;

    private final Map<String, SnsMessage> messageMap = new LinkedHashMap<>();

    private final Map<String, String> nextSeqs = new HashMap<>();

    /**
     * A sync from the latest seq down to (or up from) the locally read seq.
     */
    public CovSyncTask(String serviceId, ConversationMsgRequest request) {
        this.serviceId = serviceId;
        this.covId = request.getConversationId();
        this.seq = request.getSeq();
        this.localSeq = request.getLocalSeq();
        this.ascending = request.isAscending();
        this.query = false;
        this.queryType = "";
        this.pageLimit = 0;
    }

    /**
     * A query of the conversation named by the action between its start seq (title) and end seq
     * (url), at most code pages, ascending when enabled; extra is the query type.
     */
    public CovSyncTask(String serviceId, ActionInfo action) {
        this.serviceId = serviceId;
        this.covId = action.getName();
        this.seq = action.getUrl();
        this.localSeq = action.getTitle();
        this.ascending = action.isEnabled();
        this.query = true;
        this.queryType = action.getExtra();
        this.pageLimit = action.getCode();
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getCovId() {
        return covId;
    }

    public String getSeq() {
        return seq;
    }

    public String getLocalSeq() {
        return localSeq;
    }

    public boolean isAscending() {
        return ascending;
    }

    /**
     * A query asks for the range the app chose, so it is sent even when both ends are equal.
     */
    public boolean isQuery() {
        return query;
    }

    /**
     * The order field of the query.
     */
    public String getSourceType() {
        return ascending ? "asc" : "desc";
    }

    /**
     * The query type field of the query.
     */
    public String getQueryType() {
        return queryType;
    }

    public void increasePageCount() {
        pageCount++;
    }

    /**
     * Only a query has a page limit; a limit of 0 means none.
     */
    public boolean isPageLimitReached() {
        return pageLimit > 0 && pageCount >= pageLimit;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setCallback(CovSyncCallback callback) {
        this.callback = callback;
    }

    public CovSyncStatus getStatus() {
        return status;
    }

    /**
     * Records the status only; the app hears of it through notifyStatus or finishWith.
     */
    public void setStatus(CovSyncStatus status, ModuleHandler handler) {
        LogX.debugFormat("SyncCovMsg", "cov task %s status %s", covId, status);
        this.status = status;
    }

    /**
     * Records the status and tells the app.
     */
    public void notifyStatus(CovSyncStatus status, ModuleHandler handler) {
        setStatus(status, handler);
        if (callback != null) {
            callback.onCovSync(status, covId);
        }
    }

    /**
     * Tells the app that the sync is complete once its last message has been delivered.
     */
    public void finishWith(String lastDeliveredMsgId, ModuleHandler handler) {
        LogX.infoFormat("SyncCovMsg", "cov task finished with msgId %s", lastDeliveredMsgId);
        notifyStatus(CovSyncStatus.SYNC_COMPLETE, handler);
    }

    public Map<String, SnsMessage> getMessageMap() {
        return messageMap;
    }

    public void addMessage(HimpMessage.Message message) {
        SnsMessage snsMessage = MessageAdapter.parse(message);
        if (snsMessage != null) {
            messageMap.put(message.getId(), snsMessage);
        }
    }

    public void setNextSeqFor(String countryCode, String nextSeq) {
        nextSeqs.put(CountryCodeUtils.getCountryCode(countryCode), nextSeq);
    }

    public String getNextSeqFor(String countryCode) {
        return nextSeqs.get(CountryCodeUtils.getCountryCode(countryCode));
    }

    /**
     * The first message of the page that came from another site than countryCode (and carries no
     * action) and has not yet been replaced by its cross-site version; null when there is none.
     */
    public SnsMessage getMessageByDevice(String countryCode) {
        for (SnsMessage message : messageMap.values()) {
            if (!message.isFixed() && TextUtils.isEmpty(message.getAction())
                    && !CountryCodeUtils.isSameCountry(message.getFromCountryCode(), countryCode)) {
                return message;
            }
        }
        return null;
    }

    /**
     * True when every cross-site message of the page has been replaced.
     */
    public boolean isCompletedFor(String countryCode) {
        return getMessageByDevice(countryCode) == null;
    }
}
