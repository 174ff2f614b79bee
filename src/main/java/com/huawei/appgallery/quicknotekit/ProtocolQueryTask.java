/*
 * Asks the agreement server for the user's sign status and turns the reply into a single listener
 * call. queryUserSignStatus, for the default "typeProtocol", and queryProtocolType, for a named
 * type, first consult ProtocolCacheManager: they do nothing once the service is stopped, answer
 * onStatusChanged(false) locally when no check is due and the user has signed, and otherwise send
 * a ProtocolQueryReqBean. ProtocolQueryCallback copies the response codes and each signature entry
 * into an ItemListData of DownloadState records. The anonymous result callbacks then store
 * requestCount and route the data through handleTypeProtocolResult or handleQueryResult into
 * handleSignRecords, which picks the listener method.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolQueryReqBean;
import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolQueryResBean;
import com.huawei.appgallery.agreementimpl.impl.bean.UserSignatureStatus;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.internal.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries which agreements the user still has to sign and reports one outcome per query through
 * the ProtocolQueryListener set by setCallback.
 */
public class ProtocolQueryTask
{
    /**
     * Static, so it is shared by every instance; it is set on each successful response and also
     * saved under "tmsQuery".
     */
    private static long lastQueryTime;
    /**
     * Starts as a no-op listener so results can be reported without null checks; setCallback never
     * puts null back.
     */
    private ProtocolQueryListener callback = createEmptyCallback();
    /**
     * The number of agreements in the last request, written by the result callbacks before
     * handleSignRecords compares the returned record count against it.
     */
    private int requestCount;

    private static void sendRequest(ProtocolQueryReqBean bean, ResultCallback15 callback) {
        // Wrapping is what turns the raw request and response beans into the ValueHolder3 and
        // ItemListData that the result callbacks expect.
        ProtocolQueryCallback requestCallback = new ProtocolQueryCallback(callback);
        ServerRequestHelper.sendRequest(bean, requestCallback);
    }

    /**
     * result.getOffset() carries the return code and getCount() the response code, as filled in by
     * notifyResult.
     */
    private void handleQueryResult(ItemListData result, String agreementType) {
        AgreementItem.instance.info("ProtocolQueryTask", "onQueryResult, rtnCode: " + result.getOffset()
                + ", responseCode: " + result.getCount() + ",type:" + agreementType);
        // Only when both codes are zero is the daily check time for this type renewed and the
        // records evaluated; any other code reports onError with the type.
        if (result.getOffset() == 0 && result.getCount() == 0) {
            ProtocolCacheManager.updateDailyCheckTime(agreementType);

            handleSignRecords(result, agreementType);

        } else {
            this.callback.onError(agreementType);
        }
    }

    private static void queryDefaultProtocol(ResultCallback15 callback) {
        AppStoreLogger.info("ProtocolQueryTask", "protocolQueryTask start");
        sendRequest(new ProtocolQueryReqBean("typeProtocol"), callback);
    }

    private static void queryProtocol(ResultCallback15 callback, String type) {
        sendRequest(new ProtocolQueryReqBean(type), callback);
    }

    private boolean isGrowUpSignNeeded(ItemListData result) {

        // True only after an earlier query has stored client_first_query_sign, when the home
        // country check passes, and when the indication is 1 or 2.
        return (!isFirstQuery()) &&
                HomeCountryUtils.isChinaHomeCountry()&&
                (result.getIndex() == 1 || result.getIndex() == 2);
    }

    public static class ProtocolQueryCallback implements ServerResultListener {

        private ResultCallback15 callback;

        ProtocolQueryCallback(ResultCallback15 callback) {
            this.callback = callback;
        }

        private void saveLatestVersionCode(UserSignatureStatus item) {
            // Stores nothing unless the running package is the one named here; each matching
            // agreement type then saves its latest version under its own key, and types that match
            // none of the four resources are ignored.
            String packageName = ApplicationContext.getContext().getPackageName();
            if ("com.huawei.welinknow".equals(packageName)) {
                if (ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.userProtocolAgrType()) == item.getAgrType()) {
                    IsFlagStore.getInstance().putLong("protocol_lastest_version_code", item.getLatestVersion());
                } else if (ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.appPrivacyAgrType()) == item.getAgrType()) {
                    IsFlagStore.getInstance().putLong("privacy_lastest_version_code", item.getLatestVersion());
                } else if (ApplicationWrapper.getInstance().getContext().getResources().getInteger(ResourceIds30.link_now_agrtype_user_protocol) == item.getAgrType()) {
                    IsFlagStore.getInstance().putLong("user_terms_lastest_version_code", item.getLatestVersion());
                } else if (ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.liveTermsAgrType()) == item.getAgrType()) {
                    IsFlagStore.getInstance().putLong("live_terms_lastest_version_code", item.getLatestVersion());
                }
            }
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            ProtocolQueryResBean queryResBean = (ProtocolQueryResBean) response;
            ProtocolQueryReqBean queryReBean = (ProtocolQueryReqBean) request;
            // Holds the size of the request's agrInfo list, which becomes requestCount once the
            // response is handled.
            ValueHolder3 holder = new ValueHolder3(queryReBean.getRequest().getAgrInfo().size());
            ItemListData result = new ItemListData();

            // The codes and indication are copied only for a non-null response; otherwise result
            // keeps its defaults.
            if (response != null) {
                result.setCount(response.getResponseCode());
                result.setOffset(queryResBean.getRtnCode_());
                result.setIndex(queryResBean.growUpSignIndication_);
            }

            // A missing bean or any non-zero code counts as failure: the error cause is stored
            // under "207", the response is logged, and no items are set.
            if ((queryResBean == null) || (response.getRtnCode_() != 0) || (response.getResponseCode() != 0)) {
                ServiceHolder.getService().putString(
                        "207",
                        queryResBean != null ? "code=" + queryResBean.getErrCause() : "queryResBeanNull");
                ProtocolQueryTask.logQueryResponse(queryResBean);
            } else {
                lastQueryTime = System.currentTimeMillis();
                ServiceHolder.getService().putLong("tmsQuery", lastQueryTime);
                List<DownloadState> items = new ArrayList<>();
                if (queryResBean.getSignInfo() != null) {

                    for (UserSignatureStatus item : queryResBean.getSignInfo()) {
                        // DownloadState fields carry the signature data: paused is agreed,
                        // finished is need-sign, retryCount is the agreement type, endTime is the
                        // sign time, offset is the latest version and startTime is the signed
                        // version.
                        DownloadState downloadState = new DownloadState();
                        downloadState.setPaused(item.isAgree());
                        downloadState.setFinished(item.isNeedSign());
                        downloadState.setRetryCount(item.getAgrType());
                        downloadState.setEndTime(item.getSignTime());
                        downloadState.setOffset(item.getLatestVersion());
                        downloadState.setStartTime(item.getVersion());
                        saveLatestVersionCode(item);
                        items.add(downloadState);
                    }
                }
                result.setItems(items);
            }
            // Runs on success and failure alike, leaving the code checks to the result callback.
            this.callback.onCallback(holder, result);
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }
    }

    private static void logQueryResponse(ProtocolQueryResBean response) {
        String msg;
        if (response != null) {
            msg = "queryNewProDialogShow, response.getErrorCode_():" + response.getRtnCode_() +
                    ", response.getErrorMessage_():" + response.getErrCause();
        } else {
            msg = "query response is null";
        }
        AppStoreLogger.debug("ProtocolQueryTask", msg);
    }

    private void handleTypeProtocolResult(ItemListData result) {
        // Same flow as handleQueryResult, but for the default type only, and it renews the general
        // check time.
        AgreementItem.instance.info("ProtocolQueryTask", "onQueryResult, rtnCode: " + result.getOffset()
                + ", responseCode: " + result.getCount());
        if (result.getOffset() == 0 && result.getCount() == 0) {
            ProtocolCacheManager.updateCheckTime();
            handleSignRecords(result, "typeProtocol");
        } else {
            this.callback.onError("typeProtocol");
        }
    }

    private void handleSignRecords(ItemListData result, String agreementType){
        long signTime = 0L;
        int signFlags = 0;
        List<DownloadState> records = result.getItems();
        List<Integer> items = new ArrayList();

        AgreementItem.instance.info("ProtocolQueryTask", "sign records, requestCount: "
                + this.requestCount + ", responseCount: " + records.size());

        // With fewer records than agreements requested, no flags are evaluated and the method
        // falls through to onComplete at the end.
        if (records.size() >= this.requestCount) {
            // When grow-up signing applies, the indication is stored and onComplete is reported
            // without examining the records.
            if (isGrowUpSignNeeded(result)) {
                IsFlagStore.getInstance().putInt("growUpSignIndication", result.getIndex());
                AgreementItem.instance.info("ProtocolQueryTask", "growUpSignIndication:" + result.getIndex());
            } else {
                // Per record, no need to sign sets bit 1; need to sign with no agreement yet, or
                // with latest version equal to the signed version, sets bit 4; need to sign on an
                // agreed but older version sets bit 2 and collects its type.
                for (DownloadState record : records) {
                    // signTime ends as the newest sign time across all records.
                    signTime = Math.max(signTime, record.getEndTime());
                    if (record.isFinished()) {
                        if ((!record.isPaused()) || (record.getOffset() == record.getStartTime())) {
                            signFlags |= 4;
                        } else {
                            signFlags |= 2;
                            items.add(Integer.valueOf(record.getRetryCount()));
                        }
                    } else {
                        signFlags |= 1;
                    }
                }

                AgreementItem.instance.info("ProtocolQueryTask", "signFlags: " + signFlags + ", signTime: "
                        + signTime);

                // Stamping this time makes isFirstQuery false from then on, which allows the
                // grow-up check on later queries.
                IsFlagStore.getInstance().putLong("client_first_query_sign", System.currentTimeMillis());

                if ("typeProtocol".equals(agreementType)) {
                    ProtocolCacheManager.setProtocolTime(signTime);
                }

                // Bit 4 outranks 2, which outranks 1. For example, one record needing no sign (1)
                // and one agreed on version 2 with latest 3 (2) give flags 3, so onItemsChanged
                // receives that one type. No records with requestCount 0 gives flags 0 and
                // onStatusChanged(true).
                if (signFlags >= 4) {
                    this.callback.onComplete(agreementType);
                } else if (signFlags >= 2) {
                    this.callback.onItemsChanged(items, agreementType);
                } else {
                    this.callback.onStatusChanged(true, agreementType);
                }

                return;
            }
        }

        this.callback.onComplete(agreementType);
    }

    private void sendProtocolQuery(final String type) {
        queryProtocol(new ResultCallback15() {
            @Override
            public void onCallback(ValueHolder3 holder, PageState2 result) {
                // A response that arrives after the service has stopped is dropped, and the
                // listener hears nothing.
                if (ProtocolCacheManager.isAgreed()) {
                    AgreementItem.instance.warn("ProtocolQueryTask", "protocol service is stopped, do not process"+
                    " query response.");
                    return;
                }
                // A missing holder or an unexpected result type is logged and no listener method
                // is called.
                if ((holder == null) || (!(result instanceof ItemListData))) {
                    AgreementItem.instance.error("ProtocolQueryTask", "protocol request or response is null.");
                    return;
                }
                // Must be set before handling, because handleSignRecords reads requestCount.
                ProtocolQueryTask.this.requestCount = holder.getValue();
                ProtocolQueryTask.this.handleQueryResult((ItemListData) result, type);
            }
        }, type);
    }

    private static ProtocolQueryListener createEmptyCallback() {
        return new ProtocolQueryListener() {
            @Override
            public void onComplete(String type) {
            }

            @Override
            public void onItemsChanged(List<Integer> successTypes, String type) {
            }

            @Override
            public void onStatusChanged(boolean signed, String type) {
            }

            @Override
            public void onError(String type) {
            }
        };
    }

    private boolean isFirstQuery() {
        // 0 is both the default and the value before any successful evaluation has stamped the
        // key.
        return 0L == IsFlagStore.getInstance().getLong("client_first_query_sign", 0L);
    }

    private void queryAllSignStatus() {
        queryDefaultProtocol(new ResultCallback15() {
            @Override
            public void onCallback(ValueHolder3 holder, PageState2 result) {
                if (ProtocolCacheManager.isAgreed()) {
                    AgreementItem.instance.warn("ProtocolQueryTask", "service is stopped, do not process query response.");
                    return;
                }

                if ((holder == null) || (!(result instanceof ItemListData))) {
                    AgreementItem.instance.error("ProtocolQueryTask", "request or response is null.");
                    return;
                }

                ProtocolQueryTask.this.requestCount = holder.getValue();
                ProtocolQueryTask.this.handleTypeProtocolResult((ItemListData) result);
            }
        });
    }

    public void queryUserSignStatus() {
        if (ProtocolCacheManager.isAgreed()) {
            AgreementItem.instance.warn("ProtocolQueryTask", "service is stopped, do not query.");
            return;
        }

        // A due check or an unsigned user triggers the network query; otherwise the listener is
        // told right away, with false, that nothing changed.
        if ((ProtocolCacheManager.isCheckDue()) || (!ProtocolCacheManager.isSignedForUser())) {
            AgreementItem.instance.info("ProtocolQueryTask", "Enter query.");
            queryAllSignStatus();
        } else {
            AgreementItem.instance.info("ProtocolQueryTask", "Enter query, but not need.");
            this.callback.onStatusChanged(false, "typeProtocol");
        }
    }

    public void setCallback(ProtocolQueryListener onDownloadStatusListener) {
        // A null argument leaves the current listener in place.
        if (onDownloadStatusListener != null) {
            this.callback = onDownloadStatusListener;
        }
    }

    public void queryProtocolType(String protocolType) {
        if (ProtocolCacheManager.isAgreed()) {
            AppStoreLogger.warn("ProtocolQueryTask", "service(protocol) is stopped, do not query.");
            return;
        }

        // Same gating as queryUserSignStatus, but using the per-type due check and sign state.
        if ((ProtocolCacheManager.isUpdateCheckDue(protocolType)) || (!ProtocolCacheManager.isLegacySignedForUser(protocolType))) {
            AppStoreLogger.info("ProtocolQueryTask", "Enter protocol query.");
            sendProtocolQuery(protocolType);
        } else {
            AppStoreLogger.info("ProtocolQueryTask", "Enter protocol query, but not need.");
            this.callback.onStatusChanged(false, protocolType);
        }
    }
}
