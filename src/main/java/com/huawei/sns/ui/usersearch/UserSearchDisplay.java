/*
 * Turns user search outcomes into UI. A found user opens UserDetailActivity with a bundle holding
 * the user's id, channel and origin, and an error becomes a dialog, a toast or nothing depending
 * on its code. Both paths hide the loading dialog first.
 */
package com.huawei.sns.ui.usersearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

public class UserSearchDisplay {
    public static void displayUserInfo(Activity activity,
                                       AssistantSearchHelper searchHelper,
                                       User user,
                                       LoadingDialog progressDialog) {
        HwsnsLogger.info("UserSearchImpl", "Start to display the queried info");
        dismissProgress(progressDialog);
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Without a search helper the channel stays SUGGEST and phoneNum stays empty; with one,
        // the channel is ACCOUNT and phoneNum carries the searched keyword.
        User.Channel type = User.Channel.SUGGEST;
        String number = "";
        if (searchHelper != null) {
            type = User.Channel.ACCOUNT;
            number = searchHelper.getSearchKeyword();
        }
        // The channel is passed as its ordinal, so the receiving side depends on the enum's order.
        bundle.putInt("bundleKeyFriendAddType", type.ordinal());
        bundle.putLong("bundleKeyUserId", user.getUserId());
        // The nation code is added only for a site id other than -1 whose decimal text differs
        // from the current region code; for example, siteId 86 with region "86" adds nothing.
        if (user.getSiteId() != -1
                && !String.valueOf(user.getSiteId())
                .equals(RegionUtils.getCurrentRegionCode())) {
            bundle.putString("bundleKeyRcy", user.getNationCode());
        }
        bundle.putInt("bundleKeysrcType", 4);
        bundle.putParcelable("sns_frd_origin", new Origin(4));
        bundle.putParcelable("sns_my_origin", new Origin(4));
        bundle.putString("phoneNum", number);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * The progress dialog is hidden before the activity check, so it goes away even when no
     * message can be shown.
     */
    public static void showSearchError(Activity actitivity, LoadingDialog progressDialog, int errCode) {
        dismissProgress(progressDialog);
        if (actitivity == null || actitivity.isFinishing()) {
            return;
        }
        if (errCode == 1016) {
            return;
        }
        // errCode 0 shows the user-not-exist dialog; any other code is turned into toast text
        // through SNSHttpCode, with 0 as the first argument.
        if (errCode == 0) {
            DialogHelper.showMessageViewDialog(
                    actitivity,
                    actitivity.getResources().getString(SnsResource.sns_user_not_exist),
                    null);
        } else {
            ToastUtils2.showActivityToastRes(
                    actitivity, SNSHttpCode.getErrResId(0, errCode));
        }
    }

    private static void dismissProgress(LoadingDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }
}
