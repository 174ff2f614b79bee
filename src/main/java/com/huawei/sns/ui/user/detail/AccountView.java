/*
 * Shows or hides the account row on a user detail screen and fills its phone text from the user's
 * location or account. refreshView decides visibility from the region, the view type given to
 * setViewType, the follow flag and the signed-in user id. showAccount then picks the text, masking
 * the account through StringUtil2.maskAccount in some cases. isSelfAccount reads the inherited
 * user field rather than the argument of refreshView, so setUser should come before refresh for
 * both to see the same user.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.user.User;

/**
 * shows DetailAccountView
 *
 */
public class AccountView extends DetailBaseView {
    private RelativeLayout accountLayout;

    private TextView phoneText;

    private DetailViewType viewType;

    /**
     * Constructor.
     *
     * @param activity owner
     * @param handler  the handler of DetailActivity
     * @param callback sub activity returns result callback.
     */
    public AccountView(Activity activity, Handler handler, OriginSource callback) {
        super(activity, handler, callback);
        bindViews();
    }

    private void bindViews() {
        accountLayout = activity.findViewById(ResourceIds27.account_relative_layout);
        phoneText = activity.findViewById(ResourceIds27.phone_textview);
    }

    private boolean isSelfAccount() {
        // True only when a user is set and its follow flag is exactly 1. In that case
        // setAccountText masks the account even when forceMask is false.
        return user != null && user.getFollowFlag() == 1;
    }

    private boolean isAcceptType() {
        return viewType == DetailViewType.ACCEPT;
    }

    /**
     * Prefers the location text. Only when the location is empty does it fall back to the account,
     * masked when forceMask is set or isSelfAccount holds. Example: empty location, forceMask
     * false and follow flag 1 show the masked account.
     */
    private void setAccountText(String account, String location, boolean forceMask) {
        if (!TextUtils.isEmpty(location)) {
            phoneText.setText(location);
        } else {
            HwsnsLogger.info("DetailAccountView", "LoginID is null");
            String phoneNumber = forceMask || isSelfAccount() ? StringUtil2.maskAccount(account) :
                    account;
            phoneText.setText(phoneNumber);
        }
    }

    private void showAccount(User user) {
        String account = user.getAccount();
        viewShown = true;
        accountLayout.setVisibility(View.VISIBLE);
        // In ACCEPT mode, verify types 1 and 2 always show the masked account and ignore the
        // location. Other types go through setAccountText with masking forced.
        if (viewType == DetailViewType.ACCEPT) {
            HwsnsLogger.debug("DetailAccountView", "acctType:" + user.getVerifyType());
            int acctType = user.getVerifyType();
            if (acctType != 1 && acctType != 2) {
                setAccountText(account, user.getLocation(), true);
            } else {
                String phoneNumber = StringUtil2.maskAccount(account);
                phoneText.setText(phoneNumber);
            }
        } else {
            setAccountText(account, user.getLocation(), false);
        }
    }

    private void hideAccount() {
        viewShown = false;
        if (accountLayout != null) {
            accountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first operand reduces to "not overseas and a China nation code". In that case the row
     * hides unless the type is ACCEPT and the location or the account is non-empty. Otherwise the
     * row hides when the location is empty, or when the type is not ACCEPT, the follow flag is not
     * 1 and the user is not the signed-in user.
     */
    @Override
    void refreshView(User user) {
        // the rules for hiding the account differ by region
        if (!RegionUtils.isOverseas() && (RegionUtils.isOverseas()
                || RegionUtils.isChinaCountry(user.getNationCode()))
                ? !isAcceptType() || TextUtils.isEmpty(user.getLocation()) && TextUtils
                        .isEmpty(user.getAccount())
                : !isAcceptType() && !isSelfAccount()
                        && user.getUserId() != AccountManager.getInstance().getUserId()
                        || TextUtils.isEmpty(user.getLocation())) {
            hideAccount();
        } else {
            showAccount(user);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * set view type
     *
     * @param type {@link DetailViewType}.
     */
    public void setViewType(DetailViewType type) {
        viewType = type;
    }
}
