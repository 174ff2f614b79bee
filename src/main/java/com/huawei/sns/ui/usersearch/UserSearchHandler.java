/*
 * Routes search messages to the weakly held UserSearchBaseFragment on this Handler's thread: a
 * found user, error codes, contact search results and a request-limit notice. Messages are dropped
 * once the fragment has been collected or its activity is missing or finishing.
 */
package com.huawei.sns.ui.usersearch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UserSearchHandler extends Handler {
    /**
     * Close action of the request-limit dialog; it only logs.
     */
    private static class RequestLimitCallback implements DialogHelper.ConfirmListener {
        @Override
        public void onConfirm() {
            HwsnsLogger.info("UserSearchBaseHandler", "sns_add_friend_req_limitper formClick");
        }
    }

    /**
     * Weak, so queued messages do not keep the fragment reachable after it is gone.
     */
    private WeakReference<UserSearchBaseFragment> fragmentRef;

    public UserSearchHandler(UserSearchBaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * A message without a bundle, or without a "keyFindUser" parcelable, is ignored silently. The
     * success log line is written whenever a bundle exists, even if it holds no user.
     */
    private void handleUserFound(Message msg, UserSearchBaseFragment fragment) {
        User user = null;
        Bundle bundle = msg.getData();
        if (bundle != null) {
            user = (User) new SafeBundle(bundle).getParcelable("keyFindUser");
            HwsnsLogger.info("UserSearchBaseHandler", "Get user from bundle success");
        }
        if (user != null) {
            fragment.onUserFound(user);
            HwsnsLogger.info("UserSearchBaseHandler", "User is not null");
        }
    }

    public UserSearchBaseFragment getFragment() {
        return fragmentRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getFragment() == null) {
            return;
        }
        Activity activity = getFragment().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // arg1 and arg2 carry error codes, while the bundle carries users and the search text.
        switch (msg.what) {
            case 769:
                handleUserFound(msg, getFragment());
                break;
            // arg1 goes to showErrorMessage, so 0 shows the not-found dialog and 1016 shows
            // nothing.
            case 770:
            case 772:
                getFragment().showErrorMessage(msg.arg1);
                break;
            // Both arg1 and arg2 are used to pick the toast text through SNSHttpCode.
            case 771:
                getFragment().hideProgress();
                ToastUtils2.showActivityToastRes(
                        activity, SNSHttpCode.getErrResId(msg.arg1, msg.arg2));
                break;
            case 773:
                // With no bundle, both values stay null, which makes updateSearchResults empty the
                // list.
                ArrayList<User> contacts = null;
                String searchString = null;
                Bundle searchBundle = msg.getData();
                if (searchBundle != null) {
                    SafeBundle bundle = new SafeBundle(searchBundle);
                    contacts =
                            bundle.getParcelableArrayList("keySearchContact");
                    searchString = bundle.getString("keySearchContent");
                }
                getFragment().updateSearchResults(contacts, searchString);
                break;
            // Shows a single-button dialog whose close button only logs, then hides the progress
            // dialog.
            case 774:
                String content = activity.getString(SnsResource.sns_add_friend_req_limit);
                RequestLimitCallback requestLimitCallback = new RequestLimitCallback();
                DialogHelper.showSingleButtonDialog(
                        activity,
                        null,
                        content,
                        SnsResource.sns_close,
                        requestLimitCallback);
                getFragment().hideProgress();
                break;
            default:
                break;
        }
    }
}
