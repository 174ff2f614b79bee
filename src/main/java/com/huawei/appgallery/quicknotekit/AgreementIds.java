/*
 * Maps three agreements (live terms, app privacy and user protocol) each to a pair of int resource
 * ids. The branch id is read from StringResources and the agreement type from ResourceIds30,
 * looked up on every call.
 */
package com.huawei.appgallery.quicknotekit;

public final class AgreementIds {
    public static int liveTermsBranchId() {
        return StringResources.live_terms_branchid_cn;
    }

    public static int liveTermsAgrType() {
        return ResourceIds30.link_now_agrtype_user_live_terms;
    }

    public static int appPrivacyBranchId() {
        return StringResources.app_privacy_branchid_cn;
    }

    public static int appPrivacyAgrType() {
        return ResourceIds30.ac_agreementservice_agrtype_app_privacy;
    }

    public static int userProtocolBranchId() {
        return StringResources.user_protocol_branchid_cn;
    }

    public static int userProtocolAgrType() {
        return ResourceIds30.ac_agreementservice_agrtype_user_protocol;
    }
}
