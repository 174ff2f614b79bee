/*
 * Turns a span click into one action chosen by the integer type given to Builder2: types 1, 2 and
 * 4 open a protocol page whose URL comes from the shared service, type 3 calls the service's clear
 * with the context, and any other value does nothing. Builder2 is the only way to create an
 * instance.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;

public class AgreementClickSpan implements ClickSpan.OnSpanClickListener {

    private Context context;
    private int type;
    private boolean useChinaUrl;
    private final ThrottledClickListener clickAction = new ThrottledClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            String url;
            if (type == 1) {
                url = ServiceHolder.getService().getSessionId();
            } else if (type == 2) {
                // Type 2 uses getUserId only when the account is logged in and useChinaUrl is
                // true; otherwise it falls back to getServerUrl.
                if (AccountInfoUtil.isLoggedIn() && useChinaUrl) {
                    url = ServiceHolder.getService().getUserId();
                } else {
                    url = ServiceHolder.getService().getServerUrl();
                }
            } else if (type == 3) {
                ServiceHolder.getService().clear(context);
                return;
            } else if (type == 4) {
                url = ServiceHolder.getService().getChannel();
                // Type 4 opens through the card variant and returns before reaching the plain
                // openUserProtocol call below.
                ProtocolLauncher.openUserProtocolWithCard(context, url, true);
                return;
            } else {
                return;
            }
            ProtocolLauncher.openUserProtocol(context, url);
        }
    };

    private AgreementClickSpan(Builder2 builder) {
        context = builder.context;
        type = builder.type;
        useChinaUrl = builder.useChinaUrl;
    }

    @Override
    public void onClick() {
        // The view passed on is null; onDebouncedClick never reads its view argument.
        clickAction.dispatchClick(null);
    }


    public static class Builder2 {
        private Context context;
        private int type;
        private boolean useChinaUrl;

        public Builder2(Context context, int type, boolean useChinaUrl) {
            this.context = context;
            this.type = type;
            this.useChinaUrl = useChinaUrl;
        }

        public AgreementClickSpan build() {
            return new AgreementClickSpan(this);
        }

    }
}
