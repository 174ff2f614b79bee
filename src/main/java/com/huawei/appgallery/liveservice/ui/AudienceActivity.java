/*
 * Lets a viewer enter the live cast named by the livecastId extra. If it is already the current
 * live cast, the session is restored. Otherwise a join request with the site id and the session's
 * live id is sent through JoinLiveCastPresenter, and the result comes back through the
 * JoinCallback methods. Success begins playback. On failure, UpgradeUtil first gets a chance to
 * handle the code; after that the activity either plays anyway or shows a retry toast and closes.
 */
package com.huawei.appgallery.liveservice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.appgallery.liveservice.api.JoinCallback;
import com.huawei.appgallery.liveservice.bean.request.JoinLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;
import com.huawei.appgallery.liveservice.util.UpgradeUtil;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.JoinLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.secure.android.common.intent.SafeIntent;

public class AudienceActivity extends LivecastActivity<JoinCallback, JoinLiveCastPresenter>
        implements JoinCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        String liveCastId = safeIntent.getStringExtra("livecastId");
        // A missing id closes the activity at once; an empty id passes this check and is caught in
        // joinLiveCast.
        if (liveCastId == null) {
            this.finish();
            return;
        }
        if (this.isCurrentLivecast(liveCastId)) {
            this.restoreLivecast();
        } else {
           this.joinLiveCast(liveCastId);
        }
    }

    @Override
    public boolean isAnchor() {
        return false;
    }

    @Override
    public void onJoinFailed(int errCode, boolean isNetWorkSuccess) {
        AppLogger.error("AudienceActivity", "onJoinFailed  code=" + errCode
                + " isNetWorkSuccess=" + isNetWorkSuccess);
        // The error code is wrapped in a ResponseBean so that UpgradeUtil can inspect it like a
        // server response.
        ResponseBean joinResp = new ResponseBean();
        joinResp.setRtnCode_(errCode);
        // When UpgradeUtil handles the code, nothing more happens here and the activity stays
        // open.
        if (!UpgradeUtil.handleUpgradeResponse(joinResp, this)) {
            // If the request reached the server, playback starts despite the error code; only a
            // network failure ends the screen.
            if (isNetWorkSuccess) {
                this.beginPlay();
            } else {
                ToastHelper.createToast(getString(ResString.liveservice_join_fail_retry),
                        Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    @Override
    protected JoinLiveCastPresenter createPresenter() {
        return new JoinLiveCastPresenter();
    }

    @Override
    public void onJoinSuccess(JoinLiveCastResponseBean joinLiveCastResponseBean) {
        this.beginPlay();
    }

    protected void joinLiveCast(String liveCastId) {
        // Network is checked before the id, so with no network the toast and the back press happen
        // whatever the id is.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            AppLogger.warn("AudienceActivity", "joinLiveCast > no network prompt");
            ToastHelper.createToast(getString(ResString.no_available_network_prompt_toast),
                    Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }
        if (TextUtils.isEmpty(liveCastId)) {
            AppLogger.error("AudienceActivity", "joinLiveCast > liveCastId is null ");
            onBackPressed();
            return;
        }
        JoinLiveCastRequestBean joinBean = new JoinLiveCastRequestBean();
        joinBean.setLivecastId(liveCastId);
        joinBean.setSiteId(WeLinkAccountManager.getInstance().getSiteId());
        // The country code field is filled from the session's live id, the same way the details
        // query does for viewers.
        joinBean.setCountryCode(LiveCastSessionManager.getInstance().getLiveId());
        // presenter is inherited; if it is null, no join is sent and no callback will arrive.
        if (presenter != null) {
            presenter.joinLiveCast(joinBean);
        }
    }
}
