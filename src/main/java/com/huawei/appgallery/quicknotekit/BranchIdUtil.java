/*
 * Resolves numeric branch IDs for agreement documents from string resources, choosing the resource
 * by home country: one for the China home country, one for second-center countries and one for all
 * others. Every method follows the same path. It returns 0 for a null context, reads a resource
 * string, parses it with Integer.parseInt, logs and returns the number. A string that fails to
 * parse yields 0 after an error log, and so does the empty string left when no resource is read.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.agreementimpl.impl.bean.AgreementTypeIds;

public class BranchIdUtil {
    /**
     * Branch ID for the app privacy statement, chosen among the three country groups.
     */
    public static int getAppPrivacyBranchId(Context context) {
        if (context == null) {
            AgreementItem.instance.warn("BranchIdUtil", "getAppPrivacyBranchId context is null");
            return 0;
        }
        // The home country is used only for the second-center check; the China test asks
        // HomeCountryUtils directly.
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        String branchIdStr = "";
        // China is tested first, so a China home country never reaches the second-center check.
        if (HomeCountryUtils.isChinaHomeCountry()) {
            branchIdStr = context.getResources().getString(AgreementIds.appPrivacyBranchId());
        } else if (CountryCodeUtil.isSecondCenterCountry(homeCountry)) {
            branchIdStr = context.getResources().getString(StringResources.app_privacy_branchid_second_center);
        } else {
            branchIdStr = context.getResources().getString(StringResources.app_privacy_branchid_oversea);
        }
        int branchId = 0;
        try {
            // For example, "123" parses to 123, while "abc" throws NumberFormatException and the
            // method returns 0.
            branchId = Integer.parseInt(branchIdStr);
        } catch (NumberFormatException e) {
            AgreementItem.instance.error("BranchIdUtil", "NumberFormatException");
        }
        AgreementItem.instance.info("BranchIdUtil", "getAppPrivacyBranchId branchId = " + branchId);
        return branchId;
    }

    /**
     * Only agreement type agrTypeUserProtocol reads a resource in each country group; any other
     * type leaves the string empty, so the result is 0.
     */
    private static int getTutorProtocolBranchId(Context context, int agrType) {
        if (context == null) {
            AgreementItem.instance.warn("BranchIdUtil", "getTutorProtocolBranchId context is null");
            return 0;
        }
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        String branchIdStr = "";
        if (HomeCountryUtils.isChinaHomeCountry()) {
            if (agrType == AgreementTypeIds.agrTypeUserProtocol) {
                branchIdStr = context.getResources().getString(StringResources.link_now_user_protocol_branchid_cn);
            }
        } else if (CountryCodeUtil.isSecondCenterCountry(homeCountry)) {
            if (agrType == AgreementTypeIds.agrTypeUserProtocol) {
                branchIdStr = context.getResources().getString(StringResources.link_now_user_protocol_branchid_second_center);
            }
        } else if (agrType == AgreementTypeIds.agrTypeUserProtocol) {
            branchIdStr = context.getResources().getString(StringResources.link_now_user_protocol_branchid_oversea);
        }
        int branchId = 0;
        try {
            branchId = Integer.parseInt(branchIdStr);
        } catch (NumberFormatException e) {
            AgreementItem.instance.error("BranchIdUtil", "NumberFormatException");
        }
        AgreementItem.instance.info("BranchIdUtil", "getTutorProtocolBranchId branchId = " + branchId);
        return branchId;
    }

    /**
     * Reads one resource with no country check and logs through AppLogger2 instead of
     * AgreementItem.
     */
    public static int getLiveTermsBranchId(Context context) {
        if (context == null) {
            AppLogger2.error("BranchIdUtil", "getLiveTermsBranchId context is null");
            return 0;
        }
        String branchIdStr = context.getResources().getString(AgreementIds.liveTermsBranchId());
        int branchId = 0;
        try {
            branchId = Integer.parseInt(branchIdStr);
        } catch (NumberFormatException e) {
            AppLogger2.debug("BranchIdUtil", "NumberFormatException");
        }
        AppLogger2.error("BranchIdUtil", "getLiveTermsBranchId branchId = " + branchId);
        return branchId;
    }

    /**
     * Only a China home country reads a resource; every other country gets 0.
     */
    public static int getTermsChangeBranchId(Context context) {
        if (context == null) {
            AgreementItem.instance.warn("BranchIdUtil", "getTutorProtocolBranchId context is null");
            return 0;
        }
        String branchIdStr = "";
        if (HomeCountryUtils.isChinaHomeCountry()) {
            branchIdStr = context.getResources().getString(StringResources.link_now_terms_change_branchid_cn);
        }
        int branchId = 0;
        try {
            branchId = Integer.parseInt(branchIdStr);
        } catch (NumberFormatException e) {
            AgreementItem.instance.error("BranchIdUtil", "NumberFormatException");
        }
        AgreementItem.instance.info("BranchIdUtil", "getTermsChangeBranchId branchId = " + branchId);
        return branchId;
    }

    /**
     * Branch ID for the user protocol, using the same China, second-center and oversea order as
     * getAppPrivacyBranchId.
     */
    public static int getUserProtocolBranchId(Context context) {
        if (context == null) {
            AgreementItem.instance.warn("BranchIdUtil", "getUserProtocolBranchId context is null");
            return 0;
        }
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        String branchIdStr = "";
        if (HomeCountryUtils.isChinaHomeCountry()) {
            branchIdStr = context.getResources().getString(AgreementIds.userProtocolBranchId());
        } else if (CountryCodeUtil.isSecondCenterCountry(homeCountry)) {
            branchIdStr = context.getResources().getString(StringResources.user_protocol_branchid_second_center);
        } else {
            branchIdStr = context.getResources().getString(StringResources.user_protocol_branchid_oversea);
        }
        int branchId = 0;
        try {
            branchId = Integer.parseInt(branchIdStr);
        } catch (NumberFormatException e) {
            AgreementItem.instance.error("BranchIdUtil", "NumberFormatException");
        }
        AgreementItem.instance.info("BranchIdUtil", "getUserProtocolBranchId branchId = " + branchId);
        return branchId;
    }

    /**
     * The only caller of getTutorProtocolBranchId, always passing the user protocol type.
     */
    public static int getTutorBranchId(Context context) {
        return getTutorProtocolBranchId(context, AgreementTypeIds.agrTypeUserProtocol);
    }
}
