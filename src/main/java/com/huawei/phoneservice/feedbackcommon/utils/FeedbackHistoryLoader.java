/*
 * Loads feedback history page by page and hands filtered results to an OnHistoryListener that is
 * held weakly. start builds one FeedBackRequest and sends it. Each response returns through
 * FeedbackHistoryCallback into handleResponse. handleResponse keeps only problems without an srno,
 * moves startWith to the last returned problem id, and then either shows the result or reuses the
 * same request to fetch the next page. problemList holds kept problems across pages until they are
 * shown.
 */
package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * Feedback Info Loader
 */
public final class FeedbackHistoryLoader {
    /**
     * This must be an Activity: every network call casts it, and any other Context throws
     * ClassCastException at that cast.
     */
    private Context context;
    /**
     * Package-visible so that FeedbackHistoryCallback can clear it after a follow-up page.
     */
    List<FeedBackResponse.ProblemEnity> problemList = new ArrayList<>();
    /**
     * Held weakly, so once the listener is collected every result and error is silently dropped.
     */
    private WeakReference<OnHistoryListener> historyListenerRef;
    /**
     * Seeded by the constructor, then overwritten by extractNewProblems with the last problem id
     * of each non-empty page; it is the start key for the next request.
     */
    private String startWith;
    private String problemId;
    private int pageSize;
    private int orderType;

    public FeedbackHistoryLoader(Context context, String problemId, int pageSize, String startWith, int orderType) {
        this.context = context;
        this.pageSize = pageSize;
        this.startWith = startWith;
        this.problemId = problemId;
        this.orderType = orderType;
    }

    private OnHistoryListener getListener() {
        WeakReference<OnHistoryListener> weakReference = this.historyListenerRef;
        return weakReference != null ? weakReference.get() : null;
    }

    /**
     * Returns a new list. A page that FaqCommonUtils.isEmpty reports empty leaves startWith
     * unchanged. Example: page [A with srno, B, C] sets startWith to C's id and returns [B, C].
     */
    private List<FeedBackResponse.ProblemEnity> extractNewProblems(List<FeedBackResponse.ProblemEnity> dataList) {
        List<FeedBackResponse.ProblemEnity> newProblems = new ArrayList<>();
        if (!FaqCommonUtils.isEmpty(dataList)) {
            // update startWith
            startWith = dataList.get(dataList.size() - 1).getProblemId();
            // keep only problems without an srno
            for (FeedBackResponse.ProblemEnity problem : dataList) {
                if (TextUtils.isEmpty(problem.getSrno())) {
                    newProblems.add(problem);
                }
            }
        }
        return newProblems;
    }

    /**
     * Display error view.
     */
    private void showErrorView(FaqConstants.FaqErrorCode code) {
        OnHistoryListener listener = getListener();
        if (listener != null) {
            listener.setErrorView(code);
        }
    }

    private void requestHistory(FeedBackRequest feedBackRequest) {
        // Read before sending because later pages mutate this same request object; the callback
        // needs the key this particular send used.
        String currentStartWith = feedBackRequest.getStartWith();
        FeedbackCommonManager.INSTANCE.getFeedBackList(
                (Activity) context,
                feedBackRequest, new FeedbackHistoryCallback(this, FeedBackResponse.class,
                        (Activity) context, currentStartWith, feedBackRequest));
    }

    /**
     * Retry fetching on 401 with a fresh access-token.
     */
    void fetchPage(FeedBackRequest request, String startWith) {
        // The callback here has no 401 refresh and never clears problemList. The startWith tested
        // below is the parameter (the key the failed request used), while the field is read
        // through FeedbackHistoryLoader.this.
        FeedbackCommonManager.INSTANCE.getFeedBackList((Activity) context, request,
                new FaqCallback<FeedBackResponse>(FeedBackResponse.class, (Activity) context) {
                    @Override
                    public void onResult(Throwable throwable, FeedBackResponse response) {
                        if (throwable == null) {
                            List<FeedBackResponse.ProblemEnity> newProblems = extractNewProblems(response.getDataList());
                            // Only this page's kept problems are shown, not problemList. If none
                            // were kept and the failed request was a first page, it resends from
                            // the advanced key; otherwise it reports EMPTY_DATA_ERROR.
                            if (!FaqCommonUtils.isEmpty(newProblems)) {
                                showData(response.getDataList(), newProblems);
                            } else if (TextUtils.isEmpty(startWith)) {
                                request.setStartWith(FeedbackHistoryLoader.this.startWith);
                                requestHistory(request);
                            } else {
                                showErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                            }
                        } else {
                            showThrowableView(throwable);
                        }
                    }
                });
    }

    /**
     * Parse a successful response: update the problem list and request the
     * next page when more data is available.
     */
    final void handleResponse(FeedBackResponse response, String requestStartWith, FeedBackRequest request) {
        // Example with pageSize 10: a first request gets 50 items, 8 of them without srno, and the
        // last has id X. The full-page branch stores the 8 and resends with startWith X. The next
        // page returns 20 items with 5 kept. Its requestStartWith is now X, so the last branch
        // shows 8 + 5 = 13 problems.
        List<FeedBackResponse.ProblemEnity> newProblems = extractNewProblems(response.getDataList());
        if (FaqCommonUtils.isEmpty(newProblems)) {
            // Nothing kept: a follow-up page shows the stored problems if any; otherwise it, or an
            // empty first page, ends with EMPTY_DATA_ERROR.
            // A non-empty first page whose items all had an srno falls through and fetches the
            // next page.
            if (!TextUtils.isEmpty(requestStartWith) || TextUtils.isEmpty(startWith)) {
                if (!FaqCommonUtils.isEmpty(problemList)) {
                    // A copy is passed so that the clear in FeedbackHistoryCallback afterwards
                    // does not empty what the listener received.
                    showData(response.getDataList(), new ArrayList<>(problemList));
                    return;
                }
                showErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                return;
            }
        } else if (TextUtils.isEmpty(requestStartWith) && !TextUtils.isEmpty(startWith)
                && response.getDataList().size() == 50 && newProblems.size() <= pageSize) {
            // a full 50-item page with at most pageSize kept problems
            // -- accumulate and keep loading
        } else {
            // A fresh list is built so the later clear of problemList cannot touch what is shown;
            // stored problems come first.
            List<FeedBackResponse.ProblemEnity> totalList = new ArrayList<>();
            if (!FaqCommonUtils.isEmpty(problemList)) {
                totalList.addAll(problemList);
            }
            totalList.addAll(newProblems);
            showData(response.getDataList(), totalList);
            return;
        }
        // Reached from the full-page branch, or from a first page whose items all had an srno;
        // only the start key of the reused request changes between pages.
        problemList.addAll(newProblems);
        request.setStartWith(startWith);
        requestHistory(request);
    }

    /**
     * Display throwable view.
     */
    void showThrowableView(Throwable throwable) {
        OnHistoryListener listener = getListener();
        if (listener != null) {
            listener.setThrowableView(throwable);
        }
    }

    /**
     * Show feedback info in view.
     *
     * @param rawList    Original list.
     * @param targetList Screened targetList.
     */
    private void showData(List<FeedBackResponse.ProblemEnity> rawList, List<FeedBackResponse.ProblemEnity> targetList) {
        OnHistoryListener listener = getListener();
        if (listener != null) {
            listener.showData(rawList, targetList);
        }
    }

    /**
     * A null listener keeps any listener set by an earlier call. The token and channel are read
     * from SdkProblemManager now, and the request built here is reused for every later page of
     * this load.
     */
    public void start(OnHistoryListener onHistoryListener) {
        if (onHistoryListener != null) {
            this.historyListenerRef = new WeakReference<>(onHistoryListener);
        }
        FeedBackRequest request = new FeedBackRequest();
        request.setAccessToken(SdkProblemManager.getSdk().getSdk("accessToken"));
        request.setProblemId(problemId);
        request.setStartWith(startWith);
        request.setPageSize(pageSize);
        request.setProblemSourceCode(SdkProblemManager.getSdk().getSdk("channel"));
        request.setOrderType(orderType);
        requestHistory(request);
    }
}
