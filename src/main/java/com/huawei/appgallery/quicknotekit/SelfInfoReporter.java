/*
 * Makes sure the local user's profile details reach a cross-site conference once.
 * checkReportSelfInfo first queries the server for the local user, then calls reportSelfInfo
 * whatever the answer. It passes the extensions already stored on the server when they carry a
 * nickname or changed name, or an empty map otherwise. The reported flag, set by a successful
 * report or by a query that finds a name, stops later checks. resolveNickName and
 * copyOptionForSite adjust join options for the cross-site case, which isCrossSite defines as the
 * conference having a non-empty site id.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.UserReportInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfInfoReporter {
    private static final String TAG = "GlobalConferenceImpl";
    /**
     * A failure callback carrying this code is treated as a success.
     */
    private static final int SUC_CODE = 200;

    private final ConferenceUserManager session;
    private final MediaDataWrapper mediaSdk;
    private final ConferenceInfo conference;
    private final ConferenceImpl userSource;
    /**
     * Volatile because it is written inside server callbacks and read by later checkReportSelfInfo
     * calls, which may run on other threads.
     */
    private volatile boolean reported;

    public SelfInfoReporter(ConferenceUserManager session, MediaDataWrapper mediaSdk, ConferenceInfo conference, ConferenceImpl userSource) {
        this.session = session;
        this.mediaSdk = mediaSdk;
        this.conference = conference;
        this.userSource = userSource;
    }

    /**
     * On success, the extensions argument is what is stored for the local user, not the map sent
     * in the request. If the seeded extensions already hold a nickname for this device,
     * setNickName is called even when the SDK nickname is empty.
     */
    private void reportSelfInfo(ConferenceApi conferenceApi, Map<String, String> extensions) {
        ReportSelfInfoRequest request = new ReportSelfInfoRequest();
        request.setCode(getSelfCode());
        request.setSiteId(MediaDataWrapper.getInstance().getSiteId(userSource.getUserId()));
        UserReportInfo reportInfo = new UserReportInfo(session.getLocalUserId(), session.getSelfSiteId(), extensions);
        String localDeviceId = session.getLocalDeviceId();
        String nickName = MediaDataWrapper.getInstance().getNickName(userSource.getUserId());

        if (!TextUtils.isEmpty(reportInfo.getNickName(localDeviceId)) || !TextUtils.isEmpty(nickName)) {
            reportInfo.setNickName(nickName, localDeviceId);
        }
        String selfImage = MediaDataWrapper.getInstance().getUserImage(userSource.getUserId());
        if (!TextUtils.isEmpty(selfImage)) {
            reportInfo.setHeadImage(selfImage);
        }
        request.setExtensions(reportInfo.getExtensions());
        conferenceApi.reportSelfInfo(conference.getConferenceId(), request, new ReportCallback() {
            @Override
            public void onSuccess() {
                LocalUserInfo selfInfo = new LocalUserInfo();
                selfInfo.setExtensions(extensions);
                selfInfo.setUserId(conference.getMyUserId());
                selfInfo.setSiteId(session.getSelfSiteId());
                session.addOrUpdateLocalUser(selfInfo);

                reported = true;
                Logger.i(TAG, "reportSelfInfo success");
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == SUC_CODE) {
                    reported = true;
                    Logger.i(TAG, " reportSelfInfo " + code);
                } else {
                    Logger.e(TAG, code + " reportSelfInfo Fail ");
                }
            }
        });
    }

    /**
     * Only the first user is examined. It counts as reported when its extensions are non-empty and
     * hold a nickname or changed name for this device's id. An empty list, or null or empty
     * extensions, yields false.
     */
    private boolean hasReportedInfo(List<LocalUserInfo> users) {
        if (users.isEmpty()) {
            return false;
        }
        LocalUserInfo localUserInfo = users.get(0);
        Map<String, String> extensions = localUserInfo.getExtensions();
        if (extensions != null && !extensions.isEmpty()) {
            String localDeviceId = session.getLocalDeviceId();
            UserReportInfo reportInfo = new UserReportInfo(localUserInfo.getUserId(), localUserInfo.getSiteId(), extensions);
            if (!TextUtils.isEmpty(reportInfo.getNickName(localDeviceId)) || !TextUtils.isEmpty(reportInfo.getChangeName(localDeviceId))) {
                Logger.i(TAG, "nickname or changeName is reported");
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Picks the first non-empty code in the order chairman, attendee, audience; if all are empty,
     * the audience code is returned as it is.
     */
    private String getSelfCode() {
        if (!TextUtils.isEmpty(conference.getChairmanCode())) {
            return conference.getChairmanCode();
        } else if (!TextUtils.isEmpty(conference.getAttendeeCode())) {
            return conference.getAttendeeCode();
        } else {
            return conference.getAudienceCode();
        }
    }

    /**
     * Example: SDK nickname "A" and option nickname "B" give "B". If the conference site id is "2"
     * and the user's own site is "1", the result is null instead.
     */
    String resolveNickName(JoinOption option) {
        String nickName = mediaSdk.getNickName(userSource.getUserId());
        if (option != null && !TextUtils.isEmpty(option.getNickName())) {
            nickName = option.getNickName();
        }
        if (isCrossSite() && !TextUtils.equals(conference.getSiteId(), session.getSelfSiteId())) {
            Logger.i(TAG, "join cross site");
            nickName = null;
        }
        return nickName;
    }

    /**
     * Guards run in order: already reported, then not cross-site, then no ConferenceApi for this
     * user; each returns before any query is sent.
     */
    void checkReportSelfInfo() {
        if (reported) {
            Logger.i(TAG, "already report");
            return;
        }
        if (!isCrossSite()) {
            Logger.i(TAG, "is not cross site meeting no need report selfinfo");
            return;
        }
        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(userSource.getUserId());
        if (conferenceApi == null) {
            Logger.i(TAG, "reportSelfUserInfo confService is null");
            return;
        }
        QueryUserInfoRequest request = new QueryUserInfoRequest();
        request.setSiteId(session.getSelfSiteId());
        request.setCode(getSelfCode());
        request.setQueryUserId(conference.getMyUserId());

        conferenceApi.queryUserInfo(conference.getConferenceId(), session.getSelfSiteId(), request, new ConferenceUserListener() {
            @Override
            public void onResult(int stateCode, String response) {
                // Whatever the state code, this path reports with an empty extensions map.
                Logger.i(TAG, stateCode + "checkReportSelfInfo, check report self info error");
                reportSelfInfo(conferenceApi, new HashMap<String, String>());
            }

            @Override
            public void onUserListUpdated(List<LocalUserInfo> users) {
                // When the server already holds a name, reported is set before reportSelfInfo
                // runs, so later checks stop even if this report then fails.
                if (hasReportedInfo(users)) {
                    session.addOrUpdateLocalUsers(users);
                    reported = true;
                    reportSelfInfo(conferenceApi, users.get(0).getExtensions());
                    Logger.i(TAG, "checkReportSelfInfo, check report success");
                } else {
                    Logger.i(TAG, "checkReportSelfInfo, check report info empty");
                    reportSelfInfo(conferenceApi, new HashMap<String, String>());
                }

            }
        });
    }

    /**
     * Works on a clone, so the caller's option keeps its site id; only cross-site conferences get
     * the local user's site id.
     */
    JoinOption copyOptionForSite(JoinOption option) {
        JoinOption oldOption = option.clone();
        if (isCrossSite()) {
            oldOption.setSiteId(session.getSelfSiteId());
        }
        return oldOption;
    }

    boolean isCrossSite() {
        return !TextUtils.isEmpty(conference.getSiteId());
    }
}
