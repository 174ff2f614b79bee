/*
 * Builds the address of the live-service user protocol page from the configured domain, the
 * service-zone country, a branch id read from resources, the language and an optional stored terms
 * version. The helper is a lazily created, process-wide singleton. Both methods write their
 * outcome to the live-service log.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class LiveUserProtocolHelper {
    /**
     * volatile makes the double-checked locking in getInstance correct: without it another thread
     * could see a reference to a not yet fully built object.
     */
    private static volatile LiveUserProtocolHelper instance = null;

    public static LiveUserProtocolHelper getInstance() {
        if (instance == null) {
            synchronized (LiveUserProtocolHelper.class) {
                if (instance == null) {
                    instance = new LiveUserProtocolHelper();
                }
            }
        }
        return instance;
    }

    public String getLiveUserProtocolUrl() {
        BaseKit logger;
        StringBuilder logBuilder;
        String logPrefix;
        // The configuration key is used exactly as spelled here; changing its spelling would look
        // up a different entry.
        String domain = ServerAddrConfig.getAddr("live.user.protocol.domian");
        String language = LocaleUtil.getLanguage();
        String serviceZone = HomeCountryUtils.getServiceZoneCountry();
        StringBuilder url = new StringBuilder();
        url.append(domain);
        // The zone is appended straight after the domain with no separator, so the configured
        // value must already end where the zone belongs. For example, zone "CN", branch 2,
        // language "en" and version 5 give domain + "CN&branchid=2&language=en&version=5".
        url.append(serviceZone);
        url.append("&");
        url.append("branchid");
        url.append("=");
        url.append(getLiveUserProtocolBranchId());
        url.append("&");
        url.append("language");
        url.append("=");
        url.append(language);
        long version = IsFlagStore.getInstance().getLong("live_terms_lastest_version_code", -1L);
        // -1 is the "never stored" default; any value from 0 upward, including 0, adds the version
        // parameter, while a negative one is only logged as invalid.
        if (version >= 0) {
            url.append("&");
            url.append("version");
            url.append("=");
            url.append(version);
            logger = LiveServiceLogger.INSTANCE;
            logBuilder = new StringBuilder();
            logPrefix = "liveUserVersion:";
        } else {
            logger = LiveServiceLogger.INSTANCE;
            logBuilder = new StringBuilder();
            logPrefix = "invalid liveUserVersion: ";
        }
        logger.info("LiveProtocolHelperInfo", logBuilder.append(logPrefix).append(version).toString());
        return url.toString();
    }

    public int getLiveUserProtocolBranchId() {
        // 2 is the fallback branch id, returned when there is no application context or the
        // resource text is not an integer: "3" gives 3, "abc" gives 2 after an error log.
        int i = 2;
        if (ApplicationWrapper.getInstance().getContext() == null) {
            AppLogger.warn("getLiveUserProtocolBranchId", "getLiveUserProtocolBranchId context is null");
            return i;
        }
        String string = ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringIds.live_service_user_protocol_branchid_cn);
        try {
            i = Integer.parseInt(string);
        } catch (NumberFormatException unused) {
            AppLogger.error("getLiveUserProtocolBranchId", "NumberFormatException");
        }
        BaseKit logger = LiveServiceLogger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("getLiveUserProtocolBranchId branchId = ");
        sb.append(i);
        logger.info("getLiveUserProtocolBranchId", sb.toString());
        return i;
    }
}
