package com.huawei.appgallery.quicknotekit;

/**
 * Each key ends with the suffix from KeySuffixProvider, read once when this interface is
 * initialized. A later suffix change does not update these keys. Changing any key text stops
 * previously saved values from being found under it.
 */
interface ProtocolPreferenceKeys {
    public static final String accountServiceZoneKey = ("account_service_zone" + KeySuffixProvider.getSuffix());
    public static final String agreeOnlineLiveTermsKey = ("agree_online_live_terms" + KeySuffixProvider.getSuffix());
    public static final String agreeOnlineProtocolKey = ("agree_online_protocol" + KeySuffixProvider.getSuffix());
    public static final String agreeProtocolKey = ("agree_protocol" + KeySuffixProvider.getSuffix());
    public static final String agreeProtocolOobeKey = ("agree_protocol_oobe" + KeySuffixProvider.getSuffix());
    public static final String agreementVersionKey = ("agreement_version" + KeySuffixProvider.getSuffix());
    public static final String isChildSignedKey = ("is_child_signed" + KeySuffixProvider.getSuffix());
    public static final String languageServiceZoneKey = ("language_service_zone" + KeySuffixProvider.getSuffix());
    public static final String lastAppVersionKey = ("last_app_version" + KeySuffixProvider.getSuffix());
    public static final String lastQueryLiveTermsSuccessTimeKey = ("last_query_live_terms_success_time" + KeySuffixProvider.getSuffix());
    public static final String lastQuerySuccessTimeKey = ("last_query_success_time" + KeySuffixProvider.getSuffix());
    public static final String permissionClickedKey = ("permission_clicked" + KeySuffixProvider.getSuffix());
    public static final String protocolUpgradeIdsKey = ("protocol_upgrade_ids" + KeySuffixProvider.getSuffix());
    public static final String reportAgreeGlobalProtocolSuccessKey = ("is_report_agree_global_protocol_succ" + KeySuffixProvider.getSuffix());
    public static final String reportAgreeLiveTermsKey = ("is_report_agree_live_terms" + KeySuffixProvider.getSuffix());
    public static final String signProtocolTimeLongKey = ("sign_protocol_time_long" + KeySuffixProvider.getSuffix());
    public static final String stopServiceKey = ("stop_service" + KeySuffixProvider.getSuffix());
    public static final String userSignLiveTimeOfflineKey = ("user_sign_live_time_offline" + KeySuffixProvider.getSuffix());
    public static final String userSignTimeOfflineKey = ("user_sing_time_offline" + KeySuffixProvider.getSuffix());
}
