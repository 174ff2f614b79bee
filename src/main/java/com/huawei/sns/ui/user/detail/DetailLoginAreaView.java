/*
 * Shows where a user with a China nation code last logged in, fetched asynchronously through
 * FriendUserUtils.queryFriends with the user id and the UI language. The callback either hides the
 * row on failure or builds its text from the country, province and city in the response. For any
 * other nation code the row is hidden without a query.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.AccountResBean;
import com.huawei.appgallery.quicknotekit.FriendQueryCallback;
import com.huawei.appgallery.quicknotekit.FriendUserUtils;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.user.User;

public class DetailLoginAreaView extends DetailBaseView {
    private RelativeLayout loginAreaLayout;
    private TextView loginAreaTextView;

    public DetailLoginAreaView(Activity context, Handler handler, OriginSource originSource) {
        super(context, handler, originSource);
        initViews();
    }

    @Override
    void refreshView(User user) {
        // A null user leaves the row as it was.
        if (user == null) {
            return;
        }

        if (!RegionUtils.isChinaCountry(user.getNationCode())) {
            hideLoginArea();
            return;
        }
        String userId = String.valueOf(user.getUserId());
        // Only the language part of the locale is sent, not the country.
        String languageCode = this.activity.getResources().getConfiguration().locale.getLanguage();
        // The result arrives in a callback, so the row may change after refreshView has returned.
        FriendUserUtils.queryFriends(userId, languageCode, new FriendQueryCallback() {
            @Override
            public void onFailure() {
                hideLoginArea();
            }

            @Override
            public void onSuccess(AccountResBean resBean) {
                bindLoginArea(resBean);
            }
        });
    }

    /**
     * At most one branch matches: country alone when province and city are empty, city alone when
     * province is empty, or province and city joined. A province without a city matches nothing
     * and leaves the row's visibility unchanged.
     */
    private void bindLoginArea(AccountResBean resBean) {
        if (resBean == null) {
            hideLoginArea();
            return;
        }
        AccountResBean.LoginArea loginArea = resBean.loginArea;
        if (loginArea == null) {
            hideLoginArea();
            return;
        }

        if (!TextUtils.isEmpty(loginArea.country) && TextUtils.isEmpty(loginArea.province) &&
            TextUtils.isEmpty(loginArea.city)) {
            setLoginAreaText(loginArea.country);
        }
        if (TextUtils.isEmpty(loginArea.province) && !TextUtils.isEmpty(loginArea.city)) {
            setLoginAreaText(loginArea.city);
        }
        if (!TextUtils.isEmpty(loginArea.province) && !TextUtils.isEmpty(loginArea.city)) {
            setLoginAreaText(StringUtil2.joinNonEmpty(loginArea.province, loginArea.city));
        }
    }

    /**
     * The row is made visible even when area is empty, in which case the old text stays.
     */
    private void setLoginAreaText(String area) {
        showLoginArea();
        if (!TextUtils.isEmpty(area) && loginAreaTextView != null) {
            loginAreaTextView.setText(area);
        }
    }

    private void hideLoginArea() {
        if (loginAreaLayout != null) {
            loginAreaLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        loginAreaLayout = (RelativeLayout) activity.findViewById(ResourceIds27.login_area_relative_layout);
        loginAreaTextView = (TextView) activity.findViewById(ResourceIds27.login_area_textview);
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }

    private void showLoginArea() {
        if (loginAreaLayout != null) {
            loginAreaLayout.setVisibility(View.VISIBLE);
        }
    }
}
