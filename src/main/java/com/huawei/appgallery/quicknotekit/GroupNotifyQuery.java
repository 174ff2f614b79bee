/*
 * Fetches group notifications from the server page by page, using updateTime as a cursor. The
 * cursor starts from a stored preference and is advanced to each page's lastUpdateTime.
 * fetchAllPages loops until the server reports no more pages, then removeErrorData drops or
 * completes the entries flagged as needing it. fetchGroupNotifyList is the user-level path, which
 * reports failures to the handler. provideList shifts the cursor first, fills in missing country
 * codes and keeps only notifications from one initiator site.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.sns.server.group.GetGroupNotifyListRequest;
import com.huawei.sns.server.group.GetGroupNotifyListResponse;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class GroupNotifyQuery implements ListProvider<GetGroupNotifyListResponse.RspGroupNotify> {
    private final Handler handler;
    /**
     * Shared paging cursor; it persists in this instance between calls, so later fetches continue
     * from the last page seen.
     */
    private String updateTime;

    public GroupNotifyQuery(Handler handler) {
        this.handler = handler;
        this.updateTime = UserPreferences.getInstance()
            .getString("groupNotifyListReqUpdateTime", "2000-01-01 00:00:00");
    }

    /**
     * Each pass copies the current cursor into the request, and processResponse moves the cursor
     * forward, so each request asks for the next page.
     */
    private List<GetGroupNotifyListResponse.RspGroupNotify> fetchAllPages(GetGroupNotifyListRequest request,
                                                                          boolean userLevel) {
        List<GetGroupNotifyListResponse.RspGroupNotify> result = new ArrayList<>();
        boolean hasMore = true;
        while (hasMore) {
            if (!TextUtils.isEmpty(this.updateTime)) {
                request.lastUpdateTime_ = this.updateTime;
            }
            ResponseBean response = SNSAgent.runSNSRequestSimple(request);
            // Any failed page discards the pages already collected and returns an empty list.
            if (response.responseCode != 0 || response.resultCode_ != 0) {
                if (userLevel) {
                    // Only the user-level path notifies the handler, with what = 211 and both
                    // codes in arg1 and arg2.
                    sendErrorMessage(response.responseCode, response.resultCode_);
                }
                HwsnsLogger.error("GroupNotifyQueryServiceImpl",
                    "requestGroupNotify error! resultCode_: " + response.resultCode_);
                return Collections.emptyList();
            }
            hasMore = processResponse(response, result);
        }
        removeErrorData(result, userLevel);
        return result;
    }

    private void sendErrorMessage(int responseCode, int resultCode) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 211;
            msg.arg1 = responseCode;
            msg.arg2 = resultCode;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Only non-null entries with isNeedToRemoveErrorData are touched. The non-user path removes
     * erroneous entries and completes the rest. The user-level path first tries normal-group site
     * info, then team site info, and only then applies the same remove-or-complete choice.
     */
    private void removeErrorData(List<GetGroupNotifyListResponse.RspGroupNotify> list, boolean userLevel) {
        Iterator<GetGroupNotifyListResponse.RspGroupNotify> iterator = list.iterator();
        while (iterator.hasNext()) {
            GetGroupNotifyListResponse.RspGroupNotify notify = iterator.next();
            if (notify != null && notify.isNeedToRemoveErrorData()) {
                if (!userLevel) {
                    if (notify.judgeIsErrorData()) {
                        iterator.remove();
                        HwsnsLogger.error("GroupNotifyQueryServiceImpl",
                            "RspGroupNotify Remove InitiatorSiteId or ChgUserSiteId is error!");
                    } else {
                        notify.makeUpNotifyInfo();
                    }
                } else if (notify.isAllNonNormalPublicInfoNotNull()) {
                    notify.makeUpNormalGroupSiteInfo();
                } else if (notify.isAllNonTeamPublicInfoNotNull()) {
                    notify.makeUpTeamSiteInfo();
                } else if (notify.judgeIsErrorData()) {
                    iterator.remove();
                    HwsnsLogger.error("GroupNotifyQueryServiceImpl",
                        "RspGroupNotify Remove InitiatorSiteId or ChgUserSiteId is error!");
                } else {
                    notify.makeUpNotifyInfo();
                }
            }
        }
        HwsnsLogger.info("GroupNotifyQueryServiceImpl",
            "RspGroupNotify removeErrorData groupNotifyList size is " + list.size());
    }

    /**
     * Returns true only when the body exists and hasMore is exactly 1. Any other response type or
     * a null body ends paging.
     */
    private boolean processResponse(ResponseBean response, List<GetGroupNotifyListResponse.RspGroupNotify> result) {
        boolean hasMore = false;
        if (response instanceof GetGroupNotifyListResponse) {
            GetGroupNotifyListResponse.GetGrpNotifyListRsp responseBody =
                ((GetGroupNotifyListResponse) response).getGetGrpNotifyListRsp();
            if (responseBody != null) {
                hasMore = responseBody.getHasMore() == 1;
                String lastUpdate = responseBody.getLastUpdateTime();
                // An empty lastUpdateTime leaves the cursor unchanged.
                if (!TextUtils.isEmpty(lastUpdate)) {
                    this.updateTime = lastUpdate;
                }
                List<GetGroupNotifyListResponse.RspGroupNotify> list = responseBody.getGroupNotifyList();
                if (list == null || list.isEmpty()) {
                    HwsnsLogger.info("GroupNotifyQueryServiceImpl", "processGroupNotifyResponse, list is null or empty.");
                } else {
                    result.addAll(list);
                    HwsnsLogger.info("GroupNotifyQueryServiceImpl",
                        "requestGroupNotify success! groupNotifyList.size: " + list.size());
                }
            }
        }
        return hasMore;
    }

    public List<GetGroupNotifyListResponse.RspGroupNotify> fetchGroupNotifyList() {
        GetGroupNotifyListRequest request = new GetGroupNotifyListRequest();
        // Up to 100 entries are requested per page.
        request.maxNum_ = 100;
        return fetchAllPages(request, true);
    }

    @Override
    public List<GetGroupNotifyListResponse.RspGroupNotify> provideList(String initiatorSiteId, String rcy) {
        // The cursor is replaced by TimeUtils.getPreviousDay's result before paging. The new value
        // stays in the field for later calls.
        this.updateTime = TimeUtils.getPreviousDay(this.updateTime);
        GetGroupNotifyListRequest request = new GetGroupNotifyListRequest();
        request.maxNum_ = 100;
        request.setrCY(rcy);
        List<GetGroupNotifyListResponse.RspGroupNotify> list = fetchAllPages(request, false);
        List<GetGroupNotifyListResponse.RspGroupNotify> filteredList = new ArrayList<>();
        for (GetGroupNotifyListResponse.RspGroupNotify notify : list) {
            if (StringUtil2.isNullOrLiteralNull(notify.getChgUserRcy())) {
                // A missing or literal "null" region code is looked up from the change user's site
                // id in CountryCodeMap, falling back to the device's region code.
                String code =
                    CountryCodeMap.getCountryCodes().containsKey(Integer.valueOf(notify.getChgUserSiteId()))
                        ? CountryCodeMap.getCountryCodes().get(Integer.valueOf(notify.getChgUserSiteId()))
                        : RegionUtils.getCountryCode();
                notify.setChgUserRcy(code);
            }
            if (StringUtil2.isNullOrLiteralNull(notify.getInitiatorRcy())) {
                String code =
                    CountryCodeMap.getCountryCodes().containsKey(Integer.valueOf(notify.getInitiatorSiteId()))
                        ? CountryCodeMap.getCountryCodes().get(Integer.valueOf(notify.getInitiatorSiteId()))
                        : RegionUtils.getCountryCode();
                notify.setInitiatorRcy(code);
            }
            // Notifications are kept when their initiator site id, as a string, equals
            // initiatorSiteId.
            if (Objects.equals(String.valueOf(notify.getInitiatorSiteId()), initiatorSiteId)) {
                filteredList.add(notify);
            }
        }
        return filteredList;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }
}
