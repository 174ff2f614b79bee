/*
 * Routes a tapped assistant-chat link to a quick app, the browser, or a native app, and sends the
 * user to an install or update page when that app is missing or too old. checkClickLink is the
 * entry point. For app links it takes the package and required version from the link's own
 * parameters when UriParamUtils finds them, otherwise from the assistant set through setAssistant.
 * The install and update dialogs share one listener, and pendingLink carries the tapped link from
 * the dialog to openAppOrWeb, which opens the app market page or falls back to a download web
 * page.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.ui.browser.AppLauncher;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.UriParamUtils;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.Locale;

class AssistantLinkClickChecker {

    private static final String TAG = "AssistantLinkClickChecker";

    private Activity activity;

    private Assistant assistant;

    private long chatId;

    private boolean isInternal;

    /**
     * Link behind the install or update dialog now on screen; the store and web-page methods read
     * it to pick the package name or app id, and it is reset to empty after a store or web page is
     * opened.
     */
    private String pendingLink;

    AssistantLinkClickChecker(Activity activity) {
        this.assistant = null;
        this.pendingLink = "";
        this.installDialogListener = new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                AssistantLinkClickChecker.this.openAppOrWeb();
            }

            @Override
            public void performCancel() {
                HwsnsLogger.info(AssistantLinkClickChecker.TAG, "checkClickListener performCancel");
            }
        };
        this.activity = activity;
    }

    /**
     * Used by both the install dialog and the update dialog, so confirming either one goes to the
     * store or download page rather than launching the app.
     */
    private DialogHelper.ConfirmCancelListener installDialogListener;

    /**
     * The caller has already resolved packageName from the link or the assistant.
     * hasRequiredParams says which source to use for the version and the app label as well.
     */
    private void openLinkWithApp(String link, boolean hasRequiredParams, String packageName) {
        if (AppUtils.hasPackage(this.activity, packageName)) {
            // The installed app is too old for the link: offer an update instead of launching it
            int version = UriParamUtils.parseVersion(hasRequiredParams ? UriParamUtils.getVersion(link) : this.assistant.getRequireVersion());
            // For example, if the parsed required version is 120 and the installed version code is
            // 110, the update dialog is shown; at 110 or below, the app is launched directly.
            if (version > AppUtils.getVersionCode(this.activity, packageName)) {
                // Saved so that confirming the dialog opens the page for this link's package
                // rather than the assistant's default one.
                this.pendingLink = link;
                Activity activity = this.activity;
                String updateTip = activity.getString(SnsResource.sns_update_app_dialog_tip, LocaleTextUtil.translateString(hasRequiredParams ? AppUtils.getAppLabel(activity, packageName) : this.assistant.getAppName()));
                DialogHelper.showConfirmCancelDialog(this.activity, "", updateTip, SnsResource.sns_cancel, SnsResource.sns_update_app_action, this.installDialogListener);
                return;
            }
            // The launcher is pinned to the resolved package so that this app handles the link; a
            // false result becomes a toast.
            AppLauncher appLauncher = new AppLauncher(this.activity);
            appLauncher.setPackageName(packageName);
            toastIfStartFailed(appLauncher.launchUrl(link));
            return;
        }
        // The package is not installed. The dialog text names the assistant's app only when the
        // link carries no package of its own.
        this.pendingLink = link;
        Activity activity = this.activity;
        String installTip = hasRequiredParams ? activity.getString(SnsResource.sns_install_url_app_dialog_tip) : activity.getString(SnsResource.sns_install_app_dialog_tip, LocaleTextUtil.translateString(this.assistant.getAppName()));
        DialogHelper.showConfirmCancelDialog(this.activity, "", installTip, SnsResource.sns_cancel, SnsResource.sns_install_app_action, this.installDialogListener);
    }

    /**
     * Builds a market "details" URI for the package and restricts it to the market package that
     * openAppOrWeb has just checked for. Either caught exception falls back to the web page.
     */
    private void openAppDetailInMarket() {
        if (this.assistant == null) {
            HwsnsLogger.error(TAG, "openAppDetailHiSpacePage assistant is null.");
            return;
        }
        try {
            Activity activity = this.activity;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + (UriParamUtils.hasRequiredParams(this.pendingLink) ? UriParamUtils.getPackageName(this.pendingLink) : this.assistant.getPackageName())));
            intent.setPackage("com.huawei.appmarket");
            IntentUtils.safeStartActivity(activity, intent);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn(TAG, "open hispace error, try to open web page");
            openAppDetailWebPage();
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
            openAppDetailWebPage();
        } finally {
            this.pendingLink = "";
        }
    }

    private void toastIfStartFailed(boolean started) {
        if (!started) {
            ToastUtils2.showActivityToastRes(this.activity, SnsResource.sns_start_app_failed);
        }
    }

    /**
     * The app id comes from pendingLink when it carries the required parameters, otherwise from
     * the assistant. It is appended to the download URL prefix and opened with the system browser
     * package preferred.
     */
    private void openAppDetailWebPage() {
        String appId;
        if (this.assistant == null) {
            HwsnsLogger.error(TAG, "openAppDetailWebPage assistant is null.");
            return;
        }
        if (UriParamUtils.hasRequiredParams(this.pendingLink)) {
            appId = UriParamUtils.getAppId(this.pendingLink);
        } else {
            appId = this.assistant.getAppId();
        }
        String url = AppUtils.getAppDownloadUrl() + appId;
        AppUtils.startActivityPreferPackage(this.activity, new Intent("android.intent.action.VIEW", Uri.parse(url)), "com.android.browser");
        this.pendingLink = "";
    }

    /**
     * The install/update dialog's confirm action: the market details page if the market app is
     * installed, otherwise the download web page.
     */
    public void openAppOrWeb() {
        if (AppUtils.hasPackage(this.activity, "com.huawei.appmarket")) {
            openAppDetailInMarket();
        } else {
            openAppDetailWebPage();
        }
    }

    void setChatId(long chatId) {
        this.chatId = chatId;
    }

    void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    /**
     * The checks run in a fixed order: empty link, quick-app URL, missing assistant, web URL, then
     * an app link.
     */
    void checkClickLink(String link) {
        if (TextUtils.isEmpty(link)) {
            HwsnsLogger.warn(TAG, "checkClickLink url is empty");
        } else if (FastAppUtils.isFastAppUrl(link)) {
            // Quick-app URLs are handled before the assistant null check, so they still open when
            // no assistant has been set.
            FastAppUtils.openFastApp(this.activity, link);
        } else if (this.assistant == null) {
            HwsnsLogger.warn(TAG, "assistant is null");
        } else if (link.toLowerCase(Locale.US).startsWith("http") || link.toLowerCase(Locale.US).startsWith("https")) {
            // Passes the chat id as text, plus the internal flag set through setInternal, so the
            // browser can tag the page with this chat.
            BrowserLauncher.openUrl(this.activity, link, String.valueOf(this.chatId), this.isInternal);
        } else {
            boolean hasRequiredParams = UriParamUtils.hasRequiredParams(link);
            // The package comes from the link when its parameters are present, otherwise from the
            // assistant's default package.
            String packageName = hasRequiredParams ? UriParamUtils.getPackageName(link) : this.assistant.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                HwsnsLogger.warn(TAG, "checkClickLink packageName is empty, try to direct open app");
                // With no package to check, the link is launched as is; a failed launch shows the
                // "start app failed" toast.
                toastIfStartFailed(new AppLauncher(this.activity).launchUrl(link));
                return;
            }
            openLinkWithApp(link, hasRequiredParams, packageName);
        }
    }

    void setInternal(boolean internal) {
        this.isInternal = internal;
    }
}
