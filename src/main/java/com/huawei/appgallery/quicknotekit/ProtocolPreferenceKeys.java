/*
 * Names of the preference entries that record agreement and protocol state: consent flags,
 * versions, sign and query times, report status and the service-zone and language values. Each
 * name is a fixed base text plus the service-zone suffix, so entries stored under one suffix stay
 * apart from those under another.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Each key ends with the suffix from ServiceZoneUtils, read once when this interface is
 * initialized. A later suffix change does not update these keys. Changing any key text stops
 * previously saved values from being found under it.
 */
interface ProtocolPreferenceKeys {
    /**
     * With a suffix of "_2", for example, this key would be "account_service_zone_2". Every key is
     * built when the interface is first used, so ServiceZoneUtils must already return the right
     * suffix at that point.
     */
    public static final String accountServiceZoneKey = ("account_service_zone" + ServiceZoneUtils.getSuffix());
    public static final String agreeOnlineLiveTermsKey = ("agree_online_live_terms" + ServiceZoneUtils.getSuffix());
    public static final String agreeOnlineProtocolKey = ("agree_online_protocol" + ServiceZoneUtils.getSuffix());
    public static final String agreeProtocolKey = ("agree_protocol" + ServiceZoneUtils.getSuffix());
    public static final String agreeProtocolOobeKey = ("agree_protocol_oobe" + ServiceZoneUtils.getSuffix());
    public static final String agreementVersionKey = ("agreement_version" + ServiceZoneUtils.getSuffix());
    public static final String isChildSignedKey = ("is_child_signed" + ServiceZoneUtils.getSuffix());
    public static final String languageServiceZoneKey = ("language_service_zone" + ServiceZoneUtils.getSuffix());
    public static final String lastAppVersionKey = ("last_app_version" + ServiceZoneUtils.getSuffix());
    public static final String lastQueryLiveTermsSuccessTimeKey = ("last_query_live_terms_success_time" + ServiceZoneUtils.getSuffix());
    public static final String lastQuerySuccessTimeKey = ("last_query_success_time" + ServiceZoneUtils.getSuffix());
    public static final String permissionClickedKey = ("permission_clicked" + ServiceZoneUtils.getSuffix());
    public static final String protocolUpgradeIdsKey = ("protocol_upgrade_ids" + ServiceZoneUtils.getSuffix());
    /**
     * The stored text uses "is_report_agree_global_protocol_succ", so searching saved data for the
     * constant's own spelling will not find it.
     */
    public static final String reportAgreeGlobalProtocolSuccessKey = ("is_report_agree_global_protocol_succ" + ServiceZoneUtils.getSuffix());
    public static final String reportAgreeLiveTermsKey = ("is_report_agree_live_terms" + ServiceZoneUtils.getSuffix());
    public static final String signProtocolTimeLongKey = ("sign_protocol_time_long" + ServiceZoneUtils.getSuffix());
    public static final String stopServiceKey = ("stop_service" + ServiceZoneUtils.getSuffix());
    public static final String userSignLiveTimeOfflineKey = ("user_sign_live_time_offline" + ServiceZoneUtils.getSuffix());
    /**
     * The stored text reads "user_sing_time_offline", and saved values exist under exactly that
     * spelling.
     */
    public static final String userSignTimeOfflineKey = ("user_sing_time_offline" + ServiceZoneUtils.getSuffix());
}
