/*
 * Shows the current user's own QR code inside the dialog held by TwoDimCodeBase. parseArguments
 * keeps a head path and nickname from the launch extras. loadData puts that nickname on the
 * dialog, then renders the cached user's note as the code, with the account type appended.
 * requestUserInfo instead asks for fresh user data and reports it through the shared handler as
 * message 263 or 264. The dialog and handler come from the base class, so showDialog and
 * setHandler must have run before loadData or requestUserInfo.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;

public class SelfTwoDimCodeView extends TwoDimCodeBase {

    private String headPath;

    private String nickName;

    public SelfTwoDimCodeView(Activity activity) {
        super(activity);
    }

    /**
     * Appends the account description from AccountManager as a query suffix, so content "abc" with
     * description "d" becomes "abc?accountType=d". With no account info or an empty description,
     * content comes back unchanged. Content must not be null, since StringBuilder rejects it.
     */
    private String appendAccountType(String content) {
        StringBuilder contentBuilder = new StringBuilder(content);

        SessionInfo2 sources = AccountManager.getInstance().getAccountInfo();
        if (sources != null) {
            String accountType = sources.getDesc();
            if (!TextUtils.isEmpty(accountType)) {
                contentBuilder.append("?accountType=" + accountType);
            }
        }
        return contentBuilder.toString();
    }

    private void requestSelfSnsInfo() {
        SettingManager.getInstance().addUserListener(new UserManager2.UserCallback() {

            @Override
            public void onUserUpdated(final User snsInfo) {
                // Nickname and note travel in the bundle under bundleKeyName and bundleKeyQrCode;
                // the error path below carries the error code in arg1 instead.
                Message msg = handler.obtainMessage();
                msg.what = 263;
                Bundle data = new Bundle();
                data.putString("bundleKeyName", snsInfo.getNickName());
                data.putString("bundleKeyQrCode", snsInfo.getNote());
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode) {
                HwsnsLogger.error("SelfTwoDimCodeView", "requestSelfSNSInfo errorCallback errno:" + errorCode);
                handler.sendMessage(handler.obtainMessage(264, errorCode, 0));
            }
        });
    }

    private void applyNickName() {
        if (!TextUtils.isEmpty(nickName)) {
            dialog.setNickName(nickName);
        }
    }

    @Override
    void parseArguments(Bundle args) {
        if (args == null) {
            return;
        }
        if (args.containsKey("bundleKeyUserHeadPath")) {
            headPath = args.getString("bundleKeyUserHeadPath");
        }
        if (args.containsKey("bundleKeyUserNickName")) {
            nickName = args.getString("bundleKeyUserNickName");
        }
    }

    @Override
    public void showQrCode(String nickname, String qrCode, String expireTime) {
        // The nickname from the launch extras wins; the argument is shown only when the extras
        // gave none.
        if (TextUtils.isEmpty(nickName)) {
            dialog.setNickName(nickname);
        }

        dialog.showLargeQrCode(appendAccountType(qrCode), headPath);
    }

    @Override
    public void loadData() {
        applyNickName();

        User snsInfo = SettingManager.getInstance().getCachedUser();
        if (snsInfo == null) {
            HwsnsLogger.debug("SelfTwoDimCodeView", "SelfTwoDimCodeView snsInfo is null");
            return;
        }

        // Set only once cached data exists, so showErrorToast stays silent for later errors; the
        // early return above leaves it false.
        dataLoaded = true;

        showQrCode(snsInfo.getNickName(), snsInfo.getNote(), null);
    }

    @Override
    public void refreshData() {
        HwsnsLogger.debug("SelfTwoDimCodeView", "SelfTwoDimCodeView refreshData");
        loadData();
    }

    @Override
    public void requestUserInfo() {
        requestSelfSnsInfo();
    }
}
