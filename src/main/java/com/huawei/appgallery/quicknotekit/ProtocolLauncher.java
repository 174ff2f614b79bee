/*
 * Opens a URL in the Agreement module's AgreementWebViewActivity. It puts the URL, a
 * skip-login-check flag and a card flag into an intent and hands the intent with the module to
 * com.huawei.hmf.services.ui.d. openUserProtocol is the non-card case, and any exception is only
 * logged, so callers get no failure signal.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;

public final class ProtocolLauncher {
    public static void openUserProtocol(Context context, String url) {
        openUserProtocolWithCard(context, url, false);
    }

    public static void openUserProtocolWithCard(final Context context, final String url, final boolean openCard) {
        try {
            com.huawei.hmf.services.ui.j module = ModuleLoader.createUiModule("Agreement", "AgreementWebViewActivity");
            Intent intent = new Intent();
            intent.putExtra("key_param_url", url);
            intent.putExtra("skip_check_login_status", true);
            intent.putExtra("key_param_is_card", openCard);
            com.huawei.hmf.services.ui.d.a().a(context, module, intent);
        } catch (Exception e) {
            AgreementItem.instance.error("ProtocolService", "Exception when calling openUserProtocol");
        }
    }
}
