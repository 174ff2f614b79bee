package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.welinknow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PersonalQRCodeCard extends PersonalNormalCard implements View.OnClickListener {
    public PersonalQRCodeCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        title.setText(R.string.b87);
        setBackgroundRes(icon, R.drawable.b43);
        view.setOnClickListener(new SingleClickProxy(this));
        return this;
    }

    @Override
    protected void onCardClick() {
        // Signed-out users get no response to the click.
        if (!UserSession.getInstance().isLoginSuccessful()) {
            return;
        }

        String iconUrl = StringUtils2.trimOrEmpty(UserSession.getInstance().getHeadUrl());
        String name = StringUtils2.trimOrEmpty(UserSession.getInstance().getUserName());

        // Only whether each value is empty is logged, never the values themselves.
        AppStoreLogger.debug("PersonalQRCodeCard", "iconUrl is empty: " + StringUtils2.isEmpty(iconUrl)
                + "; name is empty: " + StringUtils2.isEmpty(name));
        try {
            // Each value is encoded in UTF-8, so spaces, ampersands and non-ASCII characters in
            // the name cannot break the query string.
            JumpDispatcher.getInstance().dispatch(context, "ui://ModuleSNS/QRCodeActivity?imgUrl="
                    + URLEncoder.encode(iconUrl, "UTF-8") + "&nickName="
                    + URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppStoreLogger.error("PersonalQRCodeCard", "dispatch UnsupportedEncodingException");
            // The fallback builds the same route with the raw, unencoded values.
            JumpDispatcher.getInstance().dispatch(context, "ui://ModuleSNS/QRCodeActivity?imgUrl=" + iconUrl
                    + "&nickName=" + name);
        }
    }

    protected void onClickExtra() {
    }

    @Override
    public void onClick(View view) {
        onCardClick();
        onClickExtra();
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // The subtitle stays null before bindCard, hence the check.
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
    }
}
