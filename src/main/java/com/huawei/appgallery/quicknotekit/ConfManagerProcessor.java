/*
 * Wraps the conference management REST calls (schedule, update, delete, single and paged queries,
 * query by access code, batched relation checks, profile, user info and self-info reports) behind
 * callback-style methods for one account. Each public method first checks its callback and its
 * ids, then builds headers with buildRequestHeaders and hands a call from ConferenceManageApi to
 * HttpRequestHelper.requestAsync, whose ApiCallback maps the server response onto the caller's
 * listener. Two flows keep state between asynchronous steps in instance fields: paged list queries
 * collect pages in conferences, and relation checks collect batches in checkResults while
 * pageOffset walks the ids. Because these fields are shared, each instance should run one list
 * query and one relation check at a time. Some results also write global state into
 * MediaDataWrapper or send BI reports.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BlurEntry;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoResponse;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceSettings;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.DeleteConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.DeleteConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ProfileExtension;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceByCodeReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceByCodeRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ScheduleConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ScheduleConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.UpdateConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.UpdateConferenceRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each instance is bound to one account id, which goes into every request's user id header and
 * into the BI reports.
 */
public class ConfManagerProcessor {
    /**
     * Application context taken from MediaDataWrapper. It is used to build request headers and to
     * reach RestManager.
     */
    private Context context;

    /**
     * Account whose user id is looked up for the user id header of each request.
     */
    private String accountId;

    /**
     * Main conference API endpoint, fetched once in the constructor and reused by every call
     * except queryUserInfo, which fetches a per-site user endpoint instead.
     */
    private volatile ConferenceManageApi confApi;

    /**
     * Accumulates conference pages while a cursor-paged list query runs. queryConferenceList sets
     * it to null again once the query finishes or fails.
     */
    private List<ConferenceInformation> conferences;

    /**
     * Relation-check results gathered from earlier batches. The final callback receives a copy,
     * and the field is then cleared.
     */
    private List<CheckConferenceListRsp.ResultDTO> checkResults;

    /**
     * Index of the first id in the next relation-check batch. It goes back to 0 when all
     * batches have been handled, and checkConferenceList resets it at the start of each check.
     */
    private int pageOffset;

    /**
     * MediaDataWrapper must already hold an app context when this runs, because the context is
     * dereferenced at once to reach RestManager.
     */
    public ConfManagerProcessor(String accountId) {
        this.context = MediaDataWrapper.getInstance().getAppContext();
        this.confApi = RestManager.getInstance(this.context.getApplicationContext()).getMainRequest();
        this.accountId = accountId;
        this.pageOffset = 0;
    }

    // Falls back to a time based id when no id is given
    private Map<String, String> buildRequestHeaders(String requestId) {
        // Fills the common, user, token and app id headers from the global MediaDataWrapper state,
        // so the values in force when the request is built are the ones sent.
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        requestHeaders.setCommonHeaders(MediaDataWrapper.getInstance().getEffectiveAppId());
        requestHeaders.setUserId(MediaDataWrapper.getInstance().getUserId(this.accountId));
        requestHeaders.setToken(MediaDataWrapper.getInstance().getUserToken());
        requestHeaders.setAppId(MediaDataWrapper.getInstance().getAppId());
        if (TextUtils.isEmpty(requestId)) {
            // Tenths of a second since the epoch, so two calls within the same 100 ms get the same
            // id. For example, 123456 ms gives "1234".
            requestId = String.valueOf(System.currentTimeMillis() / 100);
        }
        requestHeaders.setRequestId(requestId);
        return requestHeaders.toMap();
    }

    /**
     * The code argument is not used. The list reaches the listener only when the lookup reports a
     * change, but the size is logged either way, with 0 when the list is null.
     */
    private static void notifyUserList(ConferenceUpdateListener listener, int code, boolean updated, List list) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("queryConference user list update:");
        stringBuilder.append(updated);
        stringBuilder.append(", size:");
        stringBuilder.append(list != null ? list.size() : 0);
        Logger.d("ConfManagerProcessor", stringBuilder.toString());
        if (updated) {
            listener.onUserListChanged(list);
        }
    }

    /**
     * Writes the blur check result into the shared video settings object. A back image is copied
     * only when the entry carries one, so an existing image is kept otherwise.
     */
    private static void applyBlur(ConferenceVideo video, boolean allowBlur, int radius, BlurEntry entry) {
        if (video != null) {
            video.setAllowBlur(allowBlur);
            video.setBlurRadius(radius);
            if (entry != null && entry.getBackImage() != null) {
                video.setBackImage(entry.getBackImage());
            }
        }
    }

    // Checks the ids in batches of 100 and reports the collected results once all are done
    private void checkConferenceRelations(List<String> confIds, ConferenceListCallback callback) {
        CheckConferenceListReq req = new CheckConferenceListReq();
        // Stop condition of the batch recursion. It delivers a copy of all gathered results and
        // resets both fields, so the next check starts clean. An empty id list reaches this on the
        // first pass, sends no request and reports an empty list.
        if (pageOffset >= confIds.size()) {
            final List<CheckConferenceListRsp.ResultDTO> result =
                    checkResults == null ? new ArrayList<>() : new ArrayList<>(checkResults);
            checkResults = null;
            pageOffset = 0;
            callback.onResult(result);
            return;
        }
        int startPosition = pageOffset;
        // The end index is the smaller of offset + 100 and the list size. With 250 ids the batches
        // are [0,100), [100,200) and [200,250), and the fourth pass finds offset 300 >= 250 and
        // finishes.
        int endPosition = pageOffset + 100 >= confIds.size() ? confIds.size() : pageOffset + 100;
        // subList is a view onto the caller's list, so that list must not change structurally
        // while the check runs.
        req.setConferenceIds(confIds.subList(startPosition, endPosition));
        final ConferenceListCallback cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.checkConferenceList(req, buildRequestHeaders((String) null)), new ApiCallback<CheckConferenceListRsp>() {
            @Override
            public void onSuccess(CheckConferenceListRsp rsp) {
                // A batch without a result ends the whole check with the server's code. The
                // results already gathered stay in the fields until checkConferenceList resets
                // them.
                if (rsp.getResult() != null) {
                    if (ConfManagerProcessor.this.checkResults == null) {
                        ConfManagerProcessor.this.checkResults = new ArrayList<>();
                    }
                    ConfManagerProcessor.this.checkResults.addAll(rsp.getResult());
                    // The offset is advanced before the recursive call, so the next pass sends the
                    // following 100 ids. The pass runs from this response callback.
                    ConfManagerProcessor.this.pageOffset += 100;
                    ConfManagerProcessor.this.checkConferenceRelations(confIds, cb);
                    return;
                }
                cb.onError(rsp.getCode(), rsp.getMessage());
            }

            @Override
            public void onFailure(ApiException e) {
                // A transport failure on any batch ends the chain, and results from earlier
                // batches are not delivered.
                cb.onError(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Shared by create and update. It copies the start, duration, participants and settings from
     * the parameters into the request.
     */
    private void fillScheduleRequest(CreateConfParam createConfParam, ScheduleConferenceReq scheduleConferenceReq) {
        scheduleConferenceReq.setStartTime(createConfParam.getStartTime());
        scheduleConferenceReq.setDuration(createConfParam.getDuration());
        Participant chairmanInfo = createConfParam.getChairmanInfo();
        if (chairmanInfo != null) {
            // The chairman nickname is used as both the chairman and the owner nickname. With no
            // chairman, these fields stay unset.
            scheduleConferenceReq.setChairmanId(chairmanInfo.getUserId());
            scheduleConferenceReq.setChairmanNickname(chairmanInfo.getNickname());
            scheduleConferenceReq.setOwnerNickname(chairmanInfo.getNickname());
        }
        ConferenceSettings conferenceSettings = new ConferenceSettings();
        conferenceSettings.setTopic(createConfParam.getTopic());
        conferenceSettings.setAgenda(createConfParam.getAgenda());
        conferenceSettings.setCameraState(createConfParam.getCameraState());
        conferenceSettings.setMicState(createConfParam.getMicState());
        conferenceSettings.setJoinType(createConfParam.getJoinType());
        conferenceSettings.setMediaType(createConfParam.getMediaType());
        conferenceSettings.setType(createConfParam.getType());
        conferenceSettings.setTimeZone(createConfParam.getTimeZone());
        conferenceSettings.setWaitingRoomState(createConfParam.getWaitingRoomState());
        conferenceSettings.setParticipantCode(createConfParam.getParticipantCode());
        conferenceSettings.setExtensions(createConfParam.getExtensions());
        // The participant list is passed as the same reference the parameters hold.
        scheduleConferenceReq.setParticipants(createConfParam.getUserInfos());
        scheduleConferenceReq.setConferenceSettings(conferenceSettings);
    }

    // Follows the cursor page by page until the server returns no further cursor
    private void queryConferenceListPage(final ConferenceListListener callback, String currPageCursor) {
        // Called from queryConferenceList with a wrapped listener, and recursively from its own
        // success handler for each further page.
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf pagination query callback is null");
            return;
        }
        QueryConferenceListReq req = new QueryConferenceListReq();
        // "0" marks the first page, so no cursor is sent for it. Any other value, including an
        // empty string, is sent as the cursor.
        if (!TextUtils.equals(currPageCursor, "0")) {
            req.setCursor(currPageCursor);
        }
        final ConferenceListListener cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.queryConferenceList(req, buildRequestHeaders((String) null)), new ApiCallback<QueryConferenceListRsp>() {
            @Override
            public void onSuccess(QueryConferenceListRsp rsp) {
                if (rsp.getConferenceInfo() != null) {
                    Logger.i("ConfManagerProcessor", "queryConferenceList,successed");
                    // Creates the list if this method is reached while conferences is null.
                    if (ConfManagerProcessor.this.conferences == null) {
                        ConfManagerProcessor.this.conferences = new ArrayList();
                    }
                    // A non-null cursor means another page follows. This page is appended and the
                    // next one is fetched before anything is reported.
                    if (rsp.getCursor() != null) {
                        ConfManagerProcessor.this.conferences.addAll(rsp.getConferenceInfo());
                        ConfManagerProcessor.this.queryConferenceListPage(cb, rsp.getCursor());
                        return;
                    }
                    ConfManagerProcessor.this.conferences.addAll(rsp.getConferenceInfo());
                    // The listener gets a copy, so the wrapper in queryConferenceList can set
                    // conferences to null right after delivering it.
                    List<ConferenceInformation> result = new ArrayList<>();
                    result.addAll(ConfManagerProcessor.this.conferences);
                    cb.onConferenceListUpdated(result);
                    return;
                }
                // A page without conference data fails the whole query with the server's code,
                // even when earlier pages succeeded.
                Logger.w("ConfManagerProcessor", "queryConferenceList,failed,code =" + rsp.getCode());
                cb.onError(rsp.getCode(), rsp.getMessage());
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConfManagerProcessor", "queryConferenceList,error ,code =" + e.getCode() + " message =" + e.getMessage());
                cb.onError(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Only logs. For code 5000 it writes an error asking for an sdk update and does not change the
     * callback flow.
     */
    private void checkSdkVersion(int code) {
        if (code == 5000) {
            Logger.e("ConfManagerProcessor", "need update sdk");
        }
    }

    /**
     * Follow-up to a delete. It fetches the conference again and sends a cancel BI report only
     * when the fetched state is 3. The report carries the delete call's code and message. Failures
     * here are only logged and never reach the caller.
     */
    private void reportCancelledConference(int code, String message, String conferenceId) {
        if (!StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            return;
        }
        QueryConferenceReq req = new QueryConferenceReq();
        req.setConferenceId(conferenceId);
        final int callbackCode = code;
        final String callbackMessage = message;
        final String conferenceIde = conferenceId;
        // The conference id doubles as the request id header, as in the other per-conference
        // calls.
        HttpRequestHelper.requestAsync(this.confApi.queryConference(req, buildRequestHeaders(conferenceId)), new ApiCallback<QueryConferenceRsp>() {
            @Override
            public void onSuccess(QueryConferenceRsp rsp) {
                if (rsp.getConferenceInfo() != null) {
                    ConferenceInformation conferenceInfo = rsp.getConferenceInfo();
                    Integer conferenceState = conferenceInfo.getConferenceState();
                    if (conferenceState == null) {
                        Logger.w("ConfManagerProcessor", "conferenceState is null");
                    } else if (conferenceState.intValue() == 3) {
                        List<ConferenceInformation> knownList = Arrays.asList(new ConferenceInformation[]{conferenceInfo});
                        if (knownList.size() > 0 && knownList.get(0) != null && knownList.get(0).getConferenceSettings() != null) {
                            // Media type 0 is reported as "video", and any other value as "audio".
                            String confMediaType = knownList.get(0).getConferenceSettings().getMediaType().intValue() == 0 ? "video" : "audio";
                            ConferenceBiReport.getInstance().reportCancelConf(ConfManagerProcessor.this.accountId, String.valueOf(callbackCode), callbackMessage, conferenceIde, confMediaType);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.d("ConfManagerProcessor", "reportCancelConf,call error 2");
            }
        });
    }

    /**
     * Entry point for the paged list query. It starts at cursor "0" and wraps the caller's
     * listener, so the shared conferences buffer is cleared whether the query ends in success or
     * error.
     */
    public void queryConferenceList(final ConferenceListListener callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf list query callback is null");
            return;
        }
        if (this.conferences == null) {
            this.conferences = new ArrayList();
        }
        Logger.i("ConfManagerProcessor", "begin to pagination query confList");
        queryConferenceListPage(new ConferenceListListener() {
            @Override
            public void onConferenceListUpdated(List<ConferenceInformation> list) {
                // The caller is notified first and the buffer is cleared afterwards. This is safe
                // because the list handed over is a copy.
                callback.onConferenceListUpdated(list);
                ConfManagerProcessor.this.conferences = null;
            }

            @Override
            public void onError(int handle, String message) {
                // Clearing before reporting the error drops any pages gathered before the failure.
                ConfManagerProcessor.this.conferences = null;
                callback.onError(handle, message);
            }
        }, "0");
    }

    /**
     * Schedules a new conference. A missing callback ends the call silently, a missing param
     * reports code 1, and otherwise the outcome comes back through onSuccess or onError.
     */
    public void createConference(final CreateConfParam param, final ConferenceCallback callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "create conference callback is null");
            return;
        }
        if (param == null) {
            Logger.e("ConfManagerProcessor", "create conference params is null");
            callback.onError(new ApiException(1, "update conference params is null"));
            return;
        }
        ScheduleConferenceReq req = new ScheduleConferenceReq();
        fillScheduleRequest(param, req);
        final ConferenceCallback cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.scheduleConference(req, buildRequestHeaders((String) null)), new ApiCallback<ScheduleConferenceRsp>() {
            @Override
            public void onSuccess(ScheduleConferenceRsp rsp) {
                Logger.i("ConfManagerProcessor", "createConference successed");
                // The BI report is sent for every response that reaches onSuccess, before checking
                // whether it carries conference data.
                ConfManagerProcessor.this.reportScheduleResult(param, rsp);
                ConferenceInformation conferenceInformation = rsp.getConferenceInfo();
                if (conferenceInformation != null) {
                    cb.onSuccess(conferenceInformation);
                    return;
                }
                Logger.e("ConfManagerProcessor", "createConference failed, code = " + rsp.getCode());
                // A response without conference data is turned into an ApiException that carries
                // the server's code and message.
                cb.onError(new ApiException(rsp.getCode(), rsp.getMessage()));
            }

            @Override
            public void onFailure(ApiException e) {
                if (e != null) {
                    Logger.e("ConfManagerProcessor", "createConference,error,code = " + e.getCode());
                    // The error response carried by the exception is passed to the same BI report
                    // as a successful one. A null exception produces no callback.
                    ScheduleConferenceRsp errorRsp = (ScheduleConferenceRsp) e.getObject();
                    ConfManagerProcessor.this.reportScheduleResult(param, errorRsp);
                    cb.onError(e);
                }
            }
        });
    }

    /**
     * Fetches one conference, gives its details to the listener, then gives at most count
     * participants, and may later send a refreshed list from a per-site lookup through
     * notifyUserList.
     */
    public void queryConference(String confId, final int count, final ConferenceUpdateListener listener) {
        if (listener == null) {
            Logger.e("ConfManagerProcessor", "conf query callback is null");
            return;
        }
        if (!StringUtils2.isDigits(confId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + confId);
            listener.onError(1, "conferencdId is illegal");
            return;
        }
        queryConferenceDetail(confId, false, new ConferenceListListener() {
            @Override
            public void onConferenceListUpdated(List<ConferenceInformation> list) {
                if (!CollectionUtil.isEmpty(list)) {
                    ConferenceInformation conferenceInfo = list.get(0);
                    listener.onConferenceInfo(conferenceInfo);
                    List userList = UserInfoUtil.toConfUserInfos(conferenceInfo.getParticipants());
                    // Caps the list at count entries. With 12 participants and count 5, the first
                    // 5 are kept. With 3 participants, a copy of all 3 is passed.
                    List subUserList = userList.size() > count ? userList.subList(0, count) : new ArrayList<>(userList);
                    listener.onUserListChanged(subUserList);
                    ConferenceSettings conferenceSettings = conferenceInfo.getConferenceSettings();
                    String userCode = null;
                    if (conferenceSettings != null) {
                        // The chairman code is preferred. The participant code is used only when
                        // the chairman code is empty, and userCode stays null without settings.
                        userCode = !TextUtils.isEmpty(conferenceSettings.getChairmanCode()) ? conferenceSettings.getChairmanCode() : conferenceSettings.getParticipantCode();
                    }
                    // The refreshed list from the lookup reaches the listener only when the lookup
                    // reports it as updated.
                    UserInfoSiteUtil.queryUsersByCode(conferenceInfo.getConferenceId(), userCode, subUserList, (code, updated, users) -> {
                        notifyUserList(listener, code, updated, users);
                    });
                    return;
                }
                // An empty or null list is reported as 404.
                listener.onError(404, "conference not exist");
            }

            @Override
            public void onError(int handle, String message) {
                listener.onError(handle, message);
            }
        });
    }

    /**
     * Deletes a conference by its digit-only id. Both outcomes come back through
     * ErrorCallback.onError, so the caller tells success from failure by the code.
     */
    public void deleteConference(final String conferenceId, final ErrorCallback callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf delete callback is null");
            return;
        }
        if (TextUtils.isEmpty(conferenceId) || !StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            callback.onError(1, "conferencdId is illegal");
            return;
        }
        DeleteConferenceReq req = new DeleteConferenceReq();
        req.setConferenceId(conferenceId);
        final ErrorCallback cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.deleteConference(req, buildRequestHeaders(conferenceId)), new ApiCallback<DeleteConferenceRsp>() {
            @Override
            public void onSuccess(DeleteConferenceRsp rsp) {
                Logger.d("ConfManagerProcessor", "deleteConference, call successed,code =" + rsp.getCode());
                int code = rsp.getCode();
                String message = rsp.getMessage();
                // The server's code and message go to the caller first, then a follow-up query
                // decides whether a cancel report is sent.
                cb.onError(code, message);
                ConfManagerProcessor.this.reportCancelledConference(code, message, conferenceId);
            }

            @Override
            public void onFailure(ApiException e) {
                if (e != null) {
                    Logger.d("ConfManagerProcessor", "deleteConference, call error,code =" + e.getCode());
                    int code = e.getCode();
                    String message = e.getMessage();
                    cb.onError(code, message);
                    ConfManagerProcessor.this.reportCancelledConference(code, message, conferenceId);
                    return;
                }
                Logger.d("ConfManagerProcessor", "deleteConference,call error 2");
                // With no exception object, a fixed code 11004 is reported and no follow-up query
                // is made.
                cb.onError(11004, "deleteConference MS_ERR_HTTP_FAIL");
            }
        });
    }

    /**
     * Checks the callback, then the param, then the conference id. It reuses the schedule field
     * mapping and adds the id, so update sends the same fields as create.
     */
    public void updateConference(String conferenceId, CreateConfParam param, final UpdateConferenceCallback callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf update callback is null");
            return;
        }
        if (param == null) {
            Logger.e("ConfManagerProcessor", "update conference params is null");
            callback.onError(new ApiException(1, "update conference params is null"));
            return;
        }
        if (!StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            callback.onError(new ApiException(1, "conferencdId is illegal"));
            return;
        }
        UpdateConferenceReq req = new UpdateConferenceReq();
        fillScheduleRequest(param, req);
        // The id is set after fillScheduleRequest, which does not set it.
        req.setConferenceId(conferenceId);
        final UpdateConferenceCallback cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.updateConference(req, buildRequestHeaders(conferenceId)), new ApiCallback<UpdateConferenceRsp>() {
            @Override
            public void onSuccess(UpdateConferenceRsp rsp) {
                if (rsp.getConferenceInfo() != null) {
                    Logger.i("ConfManagerProcessor", "updateConference,successed");
                    cb.onSuccess(rsp.getConferenceInfo());
                    return;
                }
                Logger.i("ConfManagerProcessor", "updateConference,failed");
                cb.onError(new ApiException(rsp.getCode(), rsp.getMessage()));
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConfManagerProcessor", "updateConference,error ,code =" + e.getCode());
                cb.onError(e);
            }
        });
    }

    /**
     * The conference id is only validated and used as the request id header. The request object is
     * sent as given, and a BaseCtrlRsp response counts as success whatever its content.
     */
    public void reportSelfInfo(String conferenceId, ReportSelfInfoRequest request, final ReportCallback callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "report self info request callback is null");
            return;
        }
        if (!StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            callback.onFailure(1, "conferencdId is illegal");
            return;
        }
        HttpRequestHelper.requestAsync(this.confApi.reportSelfInfo(request, buildRequestHeaders(conferenceId)), new ApiCallback<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp rsp) {
                Logger.i("ConfManagerProcessor", "reportLocalUserInfo,successed");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConfManagerProcessor", "reportLocalUserInfo,error ,code =" + e.getCode());
                if (callback != null) {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * A null callback is only logged. The request still runs and the profile is still stored
     * globally, but nothing is reported back.
     */
    public void queryConfProfile(String version, String confModuleVer, final ConfProfileCallback callback) {
        if (callback == null) {
            Logger.d("ConfManagerProcessor", "conf profile query callback is null");
        }
        ConfProfileReq req = new ConfProfileReq();
        req.setConfModuleVer(confModuleVer);
        req.setLinkNowVer(version);
        final ConfProfileCallback cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.getConfProfile(req, buildRequestHeaders((String) null)), new ApiCallback<ConfProfileRsp>() {
            @Override
            public void onSuccess(ConfProfileRsp rsp) {
                // Reaches the callback only when one was given, as further down.
                if (rsp == null) {
                    Logger.w("ConfManagerProcessor", "queryProfile, RSP is null");
                    if (cb != null) {
                        cb.onSuccess((ConfProfileInfo) null);
                    }
                    return;
                }
                ConfProfileInfo info = new ConfProfileInfo();
                // The ahead-join time sets the global call timeout and is also copied into the
                // profile info.
                MediaDataWrapper.getInstance().setCallTimeout(rsp.getAheadJoinTime().intValue());
                info.setWiseRtcAppId(rsp.getWiseRtcAppId());
                info.setAheadJoinTime(rsp.getAheadJoinTime().intValue());
                info.setConfModuleForceUpgrade(rsp.isConfModuleForceUpgrade());
                info.setConfModuleUpgrade(rsp.isConfModuleUpgrade());
                info.setDefaultResolution(rsp.getDefaultResolution());
                ProfileExtension extension = rsp.getExtension();

                // A missing extension leaves the profile without video settings.
                ConferenceVideo conferenceVideo = extension != null ? extension.getConferenceVideo() : null;

                info.setConferenceVideo(conferenceVideo);
                info.setLinkNowForceUpgrade(rsp.isLinkNowForceUpgrade());
                info.setLinkNowUpgrade(rsp.isLinkNowUpgrade());
                info.setServerConfModuleVer(rsp.getServerConfModuleVer());
                info.setServerLinkNowVer(rsp.getServerLinkNowVer());
                // The profile is stored and auto reconnect is turned on before the callback runs,
                // so callers can read them from MediaDataWrapper at once.
                MediaDataWrapper.getInstance().setConfProfileInfo(info);
                MediaDataWrapper.getInstance().setAutoReconnect(true);
                // Only an extension whose use-area-code flag is true sets media ready to true. Any
                // other case sets it to false.
                boolean useAreaCode = false;
                if(extension != null && (extension.isUseAreaCode() == true)) {
                    useAreaCode = true;
                }
                Logger.d("ConfManagerProcessor", "useAreaCode:" + useAreaCode);
                MediaDataWrapper.getInstance().setMediaReady(useAreaCode);
                if (cb != null) {
                    cb.onSuccess(info);
                }

                // The blur check runs only when a background is configured, and only after the
                // callback has fired.
                if(rsp.getExtension() == null || rsp.getExtension().getConferenceVideo() == null || rsp.getExtension().getConferenceVideo().getBackGround() == null) {
                    return;
                }
                // The profile info holds this same ConferenceVideo object, so blur settings
                // applied later by applyBlur show up in the info the callback already received.
                ConferenceVideo video = conferenceVideo;
                // The check URL is the background's resource URL with its meta file name appended
                // directly.
                BlurCheckUtil.checkBlurSupport(info.getConferenceVideo().getBackGround().getResUrl() + info.getConferenceVideo().getBackGround().getMetaFile(), (allowBlur, radius, blurEntry) -> {
                    applyBlur(video, allowBlur, radius, blurEntry);
                });
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConfManagerProcessor", "queryProfile, error code =" + e.getCode() + " msg: " + e.getMessage());
                if (cb != null) {
                    cb.onError(e);
                }
            }
        });
    }

    /**
     * The callback is optional here. A bad id reports code 1, an empty site id reports 403, and
     * the request goes to the per-site user endpoint rather than the main API.
     */
    public void queryUserInfo(String conferenceId, String siteId, QueryUserInfoRequest request, final ConferenceUserListener callback) {
        if (!StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            if (callback != null) {
                callback.onResult(1, "conferencdId is illegal");
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            if (callback != null) {
                callback.onResult(403, "site id is null  can not query userinfo");
            }
            Logger.e("ConfManagerProcessor", "site id is null  can not query userinfo");
            return;
        }
        HttpRequestHelper.requestAsync(RestManager.getInstance(this.context.getApplicationContext()).getUserRequest(siteId).queryUserInfo(request, buildRequestHeaders(conferenceId)), new ApiCallback<QueryUserInfoResponse>() {
            @Override
            public void onSuccess(QueryUserInfoResponse rsp) {
                Logger.i("ConfManagerProcessor", "queryUserInfo ,successed");
                if (callback != null) {
                    // Null participants are passed on as an empty list, so the listener never
                    // receives null.
                    callback.onUserListUpdated(rsp.getParticipants() == null ? new ArrayList() : rsp.getParticipants());
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConfManagerProcessor", "queryUserInfo ,error ,code =" + e.getCode());
                if (callback != null) {
                    callback.onResult(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Checks the callback, then a blank access code, then the id. Each failed check reports code 1
     * and sends nothing.
     */
    public void queryConferenceByCode(String conferenceId, String accessCode, boolean returnWsToken, final ConferenceListListener callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf query callback is null");
            return;
        }
        if (StringUtils2.isBlank(accessCode)) {
            Logger.w("ConfManagerProcessor", "queryConferenceByCode, accessCode is empty");
            callback.onError(1, "accessCode is illegal");
            return;
        }
        if (!StringUtils2.isDigits(conferenceId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + conferenceId);
            callback.onError(1, "conferencdId is illegal");
            return;
        }
        QueryConferenceByCodeReq req = new QueryConferenceByCodeReq();
        req.setConferenceId(conferenceId);
        req.setAccessCode(accessCode);
        // The token flag is set only when requested. A token in the response is copied onto the
        // conference info before it is delivered.
        if (returnWsToken) {
            req.setReturnWsToken(1);
        }
        HttpRequestHelper.requestAsync(this.confApi.queryConferenceByCode(req, buildRequestHeaders(conferenceId)), new ApiCallback<QueryConferenceByCodeRsp>() {
            @Override
            public void onSuccess(QueryConferenceByCodeRsp rsp) {
                if (rsp.getConferenceInfo() == null) {
                    Logger.i("ConfManagerProcessor", "queryConferenceByCode ,failed");
                    callback.onError(rsp.getCode(), rsp.getMessage());
                    return;
                }
                if (rsp.getWebSocketToken() != null) {
                    rsp.getConferenceInfo().setWebSocketToken(rsp.getWebSocketToken());
                }
                Logger.i("ConfManagerProcessor", "queryConferenceByCode ,successed");
                // A one-element immutable list, matching the list listener contract.
                List<ConferenceInformation> conferenceInfos =  Collections.singletonList(rsp.getConferenceInfo());
                callback.onConferenceListUpdated(conferenceInfos);
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.w("ConfManagerProcessor", "queryConferenceByCode ,error");
                callback.onError(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Fetches one conference and maps its state onto the listener. Only states other than null, 2
     * and 3 count as success and deliver a one-element list.
     */
    public void queryConferenceDetail(String confId, boolean returnWsToken, final ConferenceListListener callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "conf query callback is null");
            return;
        }
        if (TextUtils.isEmpty(confId) || !StringUtils2.isDigits(confId)) {
            Logger.e("ConfManagerProcessor", "illegal argument conferencdId:" + confId);
            callback.onError(1, "conferencdId is illegal");
            return;
        }
        QueryConferenceReq req = new QueryConferenceReq();
        req.setConferenceId(confId);
        if (returnWsToken) {
            req.setReturnWsToken(1);
        }
        final ConferenceListListener cb = callback;
        HttpRequestHelper.requestAsync(this.confApi.queryConference(req, buildRequestHeaders(confId)), new ApiCallback<QueryConferenceRsp>() {
            @Override
            public void onSuccess(QueryConferenceRsp rsp) {
                Logger.w("ConfManagerProcessor", "queryConference ,call successed");
                if (rsp.getConferenceInfo() != null) {
                    ConferenceInformation conferenceInformation = rsp.getConferenceInfo();
                    Integer conferenceState = conferenceInformation.getConferenceState();
                    if (rsp.getWebSocketToken() != null) {
                        conferenceInformation.setWebSocketToken(rsp.getWebSocketToken());
                    }
                    // Errors by state: null gives 11004, 3 gives 12002, and 2 gives 12003 when the
                    // end reason is 1, otherwise 12001 (including a null reason). For example,
                    // state 2 with end reason 5 reports 12001, and state 0 delivers the list.
                    if (conferenceState == null) {
                        Logger.w("ConfManagerProcessor", "queryConference,conferenceState is null");
                        cb.onError(11004, "conferenceState null");
                    } else if (conferenceState.intValue() == 3) {
                        cb.onError(12002, rsp.getMessage());
                    } else if (conferenceState.intValue() != 2) {
                        cb.onConferenceListUpdated(Collections.singletonList(conferenceInformation));
                    } else {
                        Integer endReason = conferenceInformation.getEndReason();
                        if (endReason == null) {
                            Logger.w("ConfManagerProcessor", "queryConference, endReason is null");
                            cb.onError(12001, rsp.getMessage());
                        } else if (endReason.intValue() != 1) {
                            cb.onError(12001, rsp.getMessage());
                        } else {
                            cb.onError(12003, rsp.getMessage());
                        }
                    }
                } else {
                    Logger.w("ConfManagerProcessor", "queryConference , no conf ,code = " + rsp.getCode());
                    // When there is no conference data, the server code is reported as is, after
                    // the sdk version check has had a chance to log.
                    ConfManagerProcessor.this.checkSdkVersion(rsp.getCode());
                    cb.onError(rsp.getCode(), rsp.getMessage());
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.w("ConfManagerProcessor", "queryConference error, code =" + e.getCode());
                ConfManagerProcessor.this.checkSdkVersion(e.getCode());
                cb.onError(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Starts a relation check over the given ids. Results arrive once through onResult after all
     * batches succeed, or through onError at the first failing batch.
     */
    public void checkConferenceList(List<String> confIds, ConferenceListCallback callback) {
        if (callback == null) {
            Logger.e("ConfManagerProcessor", "check conf relation callback is null");
            return;
        }
        // Starts a fresh result list and starts again from the first id.
        this.checkResults = new ArrayList<>();
        this.pageOffset = 0;
        checkConferenceRelations(confIds, callback);
    }

    /**
     * Sends the create BI report with this instance's account id. It is called from both the
     * success and the failure path of createConference.
     */
    private void reportScheduleResult(CreateConfParam params, ScheduleConferenceRsp rsp) {
        ConferenceBiReport.getInstance().reportCreateConf(params, rsp, this.accountId);
    }

}
