/*
 * Opens a team-service entry from its display info. callService validates the info first. If
 * serviceId is -1, the preview URI is dispatched directly. Otherwise group info is fetched
 * asynchronously by displayAt, and dispatchWithGroupInfo checks site access, appends query
 * parameters and dispatches the result. Refusals show a toast to the user, while invalid input is
 * only logged.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.teamservice.bean.GroupInfoBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.secure.android.common.util.SafeString;

public class TeamServiceCaller {
    private static final String TAG = "CallServiceUtil";
    /**
     * Compared against the group's cross-site flag; only this value makes the cross-site check
     * apply.
     */
    private static final int IS_CROSS_SITE_OPEN = 1;
    /**
     * Compared against isHide; only this value makes the cross-site check apply.
     */
    private static final int IS_GLOBAL_ACCESS = 0;
    /**
     * Default user site when no account provider is found. It then takes part in both site checks
     * like a real id.
     */
    private static final int UNKNOWN_SITE = -1;

    public static void callService(Context context, TeamServiceDisplayInfo pageSwitchInfo) {
        String message;
        // A null info or an empty preview only logs an error and returns, with no toast shown to
        // the user.
        if (pageSwitchInfo == null) {
            message = "page switch info can not be null";
        } else if (TextUtils.isEmpty(pageSwitchInfo.preview)) {
            message = "entryUri is null or empty";
        } else if (pageSwitchInfo.serviceId != -1) {
            GroupInfoQuery.getGroupInfo(pageSwitchInfo.displayAt).addOnCompleteListener(result -> {
                // A failed task or a null result shows the request-failure toast, and nothing is
                // dispatched.
                if (result.isSuccessful() && result.getResult() != null) {
                    dispatchWithGroupInfo(context, pageSwitchInfo, result.getResult());
                } else {
                    ToastHelper.showResToast(context, StringRes5.teamservice_request_fail);
                }
            });
            return;
        } else {
            dispatchUri(context, pageSwitchInfo.preview);
            return;
        }
        TeamService.INSTANCE.error(TAG,message);
    }

    private static void dispatchWithGroupInfo(Context context, TeamServiceDisplayInfo pageSwitchInfo, GroupInfoBean groupInfoBean) {
        int userSiteId = UNKNOWN_SITE;
        IWeLinkAuthProvider userSiteProvider = ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class);
        if (userSiteProvider != null) {
            userSiteId = userSiteProvider.getSiteId();
        } else {
            TeamService.INSTANCE.info(TAG,"userSite query failed, userSiteProvider is null");
        }

        // Blocks only when all three conditions hold. Example: crossSite 1, isHide 0, user site 2
        // and group site 3 show the not-supported toast. With isHide 1, the same values pass on to
        // the next check.
        if (groupInfoBean.getCrossSite() == IS_CROSS_SITE_OPEN && pageSwitchInfo.isHide == IS_GLOBAL_ACCESS
                && userSiteId != groupInfoBean.getSiteId()) {
            TeamService.INSTANCE.info(TAG,
                    "crossSite:" + groupInfoBean.getCrossSite() + ",isGlobal:" + pageSwitchInfo.isHide + ",userSiteId:" + userSiteId
                            + ",groupSiteId:" + groupInfoBean.getSiteId());
            ToastHelper.showResToast(context, StringRes5.teamservice_is_not_supported);
            return;
        }

        // An empty iconDark skips this check. Otherwise it must contain the decimal text of
        // userSiteId; for example, with no provider the text "-1" is needed.
        if (!TextUtils.isEmpty(pageSwitchInfo.iconDark) && !pageSwitchInfo.iconDark.contains(String.valueOf(userSiteId))) {
            TeamService.INSTANCE.info(TAG,"groupSites:" + pageSwitchInfo.iconDark + ",userSiteId:" + userSiteId);
            ToastHelper.showResToast(context, StringRes5.teamservice_is_not_supported);
            return;
        }

        StringBuilder uriBuilder = new StringBuilder(pageSwitchInfo.preview);
        // displayAt carries sticky, and it is added only when sticky is non-zero and the preview
        // does not start with "apk".
        if (pageSwitchInfo.sticky != 0 && !pageSwitchInfo.preview.startsWith("apk")) {
            appendQueryParam(uriBuilder, "displayAt", String.valueOf(pageSwitchInfo.sticky));
        }
        // Only teamNotice entries get these three parameters: isAdmin from order, serviceId, and
        // appId from detailId.
        if (pageSwitchInfo.preview.startsWith("tbis|ui://TeamService/teamNotice")) {
            appendQueryParam(uriBuilder, "isAdmin", String.valueOf(pageSwitchInfo.order));
            appendQueryParam(uriBuilder, "serviceId", String.valueOf(pageSwitchInfo.serviceId));
            appendQueryParam(uriBuilder, "appId", String.valueOf(pageSwitchInfo.detailId));
        }
        if (!TextUtils.isEmpty(pageSwitchInfo.name)) {
            // The name is appended as is, without URL encoding.
            appendQueryParam(uriBuilder, "contentKey", pageSwitchInfo.name);
        }
        dispatchUri(context, uriBuilder.toString());
    }

    private static void dispatchUri(Context context, String uriStr) {
        BaseCardBean baseCardBean = new BaseCardBean();
        baseCardBean.setDetailId_(uriStr);
        int index = uriStr.indexOf(124);
        String entryType = index == -1 ? "error type" : SafeString.substring(uriStr, 0, index);
        TeamService.INSTANCE.info(TAG,"entryUri type:" + entryType);
        CardEventDispatcher.getInstance().dispatch(context, baseCardBean);
    }

    private static void appendQueryParam(StringBuilder uriBuilder, String paramName, String paramValue) {
        // Checks the whole builder, preview included, for '?'. Starting from a preview x, adding
        // a=1 and then b=2 gives x?a=1&b=2, and a preview that already holds '?' gets '&' from the
        // first parameter on.
        if (uriBuilder.toString().contains("?")) {
            uriBuilder.append("&");
        } else {
            uriBuilder.append("?");
        }
        uriBuilder.append(paramName).append("=").append(paramValue);
    }
}
