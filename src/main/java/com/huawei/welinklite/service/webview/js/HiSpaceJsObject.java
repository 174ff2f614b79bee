/*
 * Gives pages in an internal WebView the full set of native calls: ServiceManager and
 * JumpDispatcher lookups, session and device data, navigation, clipboard, toasts and chat-history
 * export. Several calls (authorization, user and device ids, the web server address, block-list
 * and bot changes) first ask isInternalSafeUrl, which runs the host's URL check on the main
 * thread; if the check fails they return "" or do nothing. The page drives chat export in order:
 * getChatHistory fills messageItems and userName and reports the count through
 * getHistoricalChatCount, compressChatHistory exports those items, and uploadChatFile sends the
 * file and answers through handleResResults. share starts the parent class's getSource handshake.
 */
package com.huawei.welinklite.service.webview.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;


import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.agwebview.api.WebViewManager;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.permission.PermissionChecker;
import com.huawei.appgallery.jsauth.api.PERMISSION;
import com.huawei.appgallery.jsauth.api.JsAuthApi;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.ValueCallback2;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;
import com.huawei.appgallery.quicknotekit.WebViewUtil;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.j;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.HexUtil;
import com.huawei.sns.welink.group.api.IChatHistoryActivityProtocol;
import com.huawei.sns.welink.group.api.IChatHistoryActivityResult;
import com.huawei.welinklite.service.compress.upload.UploadReportReqBean;
import com.huawei.welinklite.service.compress.upload.UploadReportResBean;
import com.huawei.welinklite.service.compress.util.DialogUtils;
import com.huawei.welinklite.service.compress.util.ExportRecordsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class HiSpaceJsObject extends ExtraJsObject {
    private static final String TAG = "HiSpaceObject";

    /**
     * Set by getChatHistory and read by uploadChatFile to build the group report ids for uploads
     * of type 1.
     */
    private String chatUserId;

    /**
     * Returned unchanged by getHiSpaceVersion; nothing here modifies it.
     */
    private int hiSpaceVersion = 4;

    /**
     * Filled from the chat-history result, cleared by clearReportMessage and closeWebview, and
     * exported by compressChatHistory. If the page compresses before any history result arrives,
     * the export uses whatever the list holds, possibly nothing.
     */
    private List<MessageItem> messageItems = new ArrayList<>();

    /**
     * Taken from the session when a chat-history result arrives, and passed to the export.
     */
    private String userName = "";

    public HiSpaceJsObject(Context context, WebViewDelegate delegate, WebView webView) {
        super(context, delegate, webView);
    }

    /**
     * A Runnable, so enableAction can post the menu change to the main thread; the AGWebView
     * WebViewManager is looked up when the task runs, not when it is built.
     */
    private static class DynamicsMenuTask implements Runnable {
        private String menuKey = null;
        private String menuValue = null;

        public DynamicsMenuTask(String key, String value) {
            menuKey = key;
            menuValue = value;
        }

        @Override
        public void run() {
            WebViewManager webViewManager = ServiceManager.getManager().lookup("AGWebView")
                .create(WebViewManager.class);
            webViewManager.createDynamicsMenu(menuKey, menuValue);
        }
    }

    /**
     * Sends the exported file with the given business type. For type 1 with a non-empty
     * chatUserId, it also attaches business ids built from that user. The page is answered either
     * through handleResResults with the response JSON or through sendEmptyResult.
     */
    private void uploadChatFile(String path, int type) {
        UploadReportReqBean uploadReportReqBean = new UploadReportReqBean();
        uploadReportReqBean.setBusinessType(type);
        uploadReportReqBean.setFile(path);
        uploadReportReqBean.setFileParamName("chatFile");
        if (type == 1 && !TextUtils.isEmpty(chatUserId)) {
            String businessIds = uploadReportReqBean.buildBusinessIdJson(chatUserId);
            uploadReportReqBean.setGroupReportRequest(businessIds);
        }
        ServerRequestAgent.getInstance().invokeServer(uploadReportReqBean, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                String message;
                // Success requires both an UploadReportResBean and response code 0. The response's
                // JSON is embedded between single quotes in the injected script; any other
                // response logs its rtn and response codes.
                if (responseBean instanceof UploadReportResBean &&
                    responseBean.getResponseCode() == 0) {
                    try {
                        UploadReportResBean resBean = (UploadReportResBean) responseBean;
                        String resJson = resBean.toJson();
                        mainHandler.post(
                            () -> webView.loadUrl("javascript:" + "handleResResults('" + resJson + "');"));
                        return;
                    } catch (IllegalAccessException e) {
                        message = "notifyResult: error";
                    }
                } else {
                    message = "uploadZipFile faild: rtnCode:" + responseBean.getRtnCode_() + "code:" +
                        responseBean.getResponseCode();
                }
                Log.e(TAG, message);
                // Both failure branches end here, so the page gets a handleResResults call whether
                // or not the upload worked.
                sendEmptyResult();
            }
        });
    }

    // Checks the current URL on the main thread, waiting at most 200 ms for the answer
    private boolean isInternalSafeUrl() {
        // The latch lets this background caller wait for the main-thread check. If 200 ms pass
        // without countDown, or the wait is interrupted, the flag is still false and the method
        // returns false; a null host also gives false. When called from the main thread itself,
        // the posted check cannot run until this method returns, so it times out and returns
        // false.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean internalSafeUrl = new AtomicBoolean(false);
        mainHandler.post(() -> {
            if (host != null && host.isInternalWebView(host.getCurrentUrl())) {
                internalSafeUrl.set(true);
            }
            latch.countDown();
            AppStoreLogger.debug(TAG, "isInternalSafeUrl ->CountDownLatch countDown");
        });
        try {
            boolean res = latch.await(200, TimeUnit.MILLISECONDS);
            if (!res) {
                AppStoreLogger.debug(TAG, "isInternalSafeUrl ->CountDownLatch time out");
            }
        } catch (InterruptedException e) {
            AppStoreLogger.debug(TAG, "isInternalSafeUrl -> InterruptedException");
        }
        return internalSafeUrl.get();
    }

    /**
     * A JSONObject with no entries serializes to "{}", so the page receives handleResResults('{}')
     * as the failure signal.
     */
    private void sendEmptyResult() {
        mainHandler.post(() -> {
            Log.d(TAG, "run: compress faild");
            JSONObject jsonObject = new JSONObject();
            webView.loadUrl("javascript:" + "handleResResults('" + jsonObject.toString() + "');");
        });
    }

    private String queryApiResult(String apiUri) {
        TaskResult3 result = JumpDispatcher.getInstance().dispatch(apiUri);
        return result != null ? result.toString() : "";
    }

    /**
     * Uses the android.text ClipboardManager; when tips is blank, the toast falls back to a string
     * resource.
     */
    private void copyToClipboard(final String url, final String tips) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(url);
        showToastMessage(StringUtils2.isBlank(tips) ? context.getString(com.huawei.welinknow.R.string.uh) : tips);
    }

    @JavascriptInterface
    public String getGroupNoticeInfo() {
        return queryApiResult("api://TeamService/INoticeReportInfoResult/getNoticeReportInfo");
    }

    @JavascriptInterface
    public String getMeetReportList() {
        return queryApiResult("api://conference/IGetConfUserList/getConfUserList");
    }

    /**
     * Uri.encode percent-encodes userId, so a '&' or '=' in it stays part of the value instead of
     * adding route parameters.
     */
    @JavascriptInterface
    public String addUserToBlackList(String userId) {
        if (!isInternalSafeUrl()) {
            return "";
        }
        return queryApiResult("api://ModuleSNS/IAddSingleBlack/addBlack?userId=" + Uri.encode(userId));
    }

    @JavascriptInterface
    public String removeUserFromBlackList(String userId) {
        if (!isInternalSafeUrl()) {
            return "";
        }
        return queryApiResult("api://ModuleSNS/IDelSingleBlack/delBlack?userId=" + Uri.encode(userId));
    }

    /**
     * On API 23 and later, READ_PHONE_STATE is checked and, if not granted,
     * PermissionChecker.needsPermissionRequest is called with 14; below that level nothing
     * happens. A non-Activity context only logs an error.
     */
    @JavascriptInterface
    public void checkPermission() {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                androidx.core.content.PermissionChecker.checkSelfPermission(this.context,
                    "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                PermissionChecker.needsPermissionRequest((Activity) this.context, 14);
                return;
            }
            return;
        }
        AppStoreLogger.error(TAG, "checkPermission context invalid ");
    }

    @JavascriptInterface
    public void clearReportMessage() {
        if (messageItems != null) {
            messageItems.clear();
        }
    }

    @JavascriptInterface
    public void setClipboardText(final String content) {
        if (context == null) {
            return;
        }
        // Passing null tips means the default resource message is always shown.
        copyToClipboard(content, null);
    }

    @JavascriptInterface
    public void getPostData(String url, String data, String className, String method) {
        host.getPostData(url, data, className, method);
    }

    @JavascriptInterface
    public String getAuthorization() {
        if (!isInternalSafeUrl()) {
            return "";
        }
        return UserSession.getInstance().obtainAuthorization();
    }

    /**
     * Returns the user id only when the URL check passes and the session reports a successful
     * login; otherwise it returns "".
     */
    @JavascriptInterface
    public String getUserId() {
        if (isInternalSafeUrl()) {
            UserSession userSession = UserSession.getInstance();
            if (userSession != null) {
                if (userSession.isLoginSuccessful()) {
                    return userSession.getUserId();
                }
            }
        }
        return "";
    }

    /**
     * Returns true at once while the work runs later on the main thread. That work clears
     * messageItems, then finishes the Activity when the WebView has no back history, and otherwise
     * asks the host to go back. With no host or WebView it does nothing more.
     */
    @JavascriptInterface
    public boolean closeWebview() {
        mainHandler.post(() -> {
            clearReportMessage();
            if (host == null || host.getWebview() == null) {
                return;
            }
            if (context instanceof Activity && !host.getWebview().canGoBack()) {
                ((Activity) context).finish();
                return;
            }
            host.goBackExt();
        });
        return true;
    }

    /**
     * Builds {"deviceId": ..., "deviceIdType": ...}; if a put throws, whatever was built so far
     * (possibly "{}") is returned.
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        if (isInternalSafeUrl()) {
            HwDeviceIdEx hwDeviceIdEx = new HwDeviceIdEx(ApplicationWrapper.getInstance()
                .getContext());
            HwDeviceIdEx.DeviceId deviceId = hwDeviceIdEx.getDeviceId();
            JSONObject deviceInfoJsonObject = new JSONObject();
            try {
                deviceInfoJsonObject.put("deviceId", deviceId.value);
                deviceInfoJsonObject.put("deviceIdType", deviceId.typeCode);
            } catch (JSONException e) {
                AppStoreLogger.error(TAG, "getDeviceInfo error.");
            }
            return deviceInfoJsonObject.toString();
        }
        return "";
    }

    /**
     * Returns the configured "server.web" address only after the URL check passes.
     */
    @JavascriptInterface
    public String getWebServerAddress() {
        if (isInternalSafeUrl()) {
            return ServerAddrConfig.getAddr("server.web");
        } else {
            return "";
        }
    }

    /**
     * Records userId for a later upload, opens the ModuleSNS "ChatHistory" UI with userId and type
     * set, and handles its result asynchronously.
     */
    @JavascriptInterface
    public void getChatHistory(String userId, int type) {
        this.chatUserId = userId;
        j chatHistoryComponent =
            ServiceManager.getManager().lookup("ModuleSNS")
                .createUIModule("ChatHistory");
        IChatHistoryActivityProtocol chatHistoryProtocol =
            (IChatHistoryActivityProtocol) chatHistoryComponent.a();
        chatHistoryProtocol.setUserId(userId);
        chatHistoryProtocol.setType(type);
        com.huawei.hmf.services.ui.d.a().a(context, chatHistoryComponent, new ActivityBoundTask<IChatHistoryActivityResult>() {
            @Override
            public void handleResult(int code, IChatHistoryActivityResult result) {
                // On RESULT_OK the list is replaced, not appended to, so repeated picks do not
                // pile up. The page learns the new count through getHistoricalChatCount, and
                // context is cast to Activity for DialogUtils.checkCardHistory.
                if (code == Activity.RESULT_OK && result != null) {
                    messageItems.clear();
                    List<MessageItem> tempMessageItems = result.getMessageItemList();
                    messageItems.addAll(tempMessageItems);
                    final UserSession session = UserSession.getInstance();
                    userName = session.getUserName();
                    mainHandler.post(() ->
                        webView.loadUrl("javascript:" + "getHistoricalChatCount('" + messageItems.size() + "');"));
                    DialogUtils.checkCardHistory(messageItems, (Activity) context);
                }
            }
        });
    }

    @JavascriptInterface
    public int getHiSpaceVersion() {
        return hiSpaceVersion;
    }

    /**
     * Does nothing unless context is an Activity. The export callback returns either an error
     * code, answered with the empty result, or a file path, which is uploaded with the same type.
     */
    @JavascriptInterface
    public void compressChatHistory(int type) {
        if (context instanceof Activity) {
            ExportRecordsUtil.exportRecords((Activity) context, messageItems, userName, new ValueCallback2() {
                @Override
                public void onIntResult(int errorCode) {
                    Log.e(TAG, "compress faild: errorCode :" + errorCode);
                    sendEmptyResult();
                }

                @Override
                public void onStringResult(String path) {
                    Log.d(TAG, "compress sussess:");
                    uploadChatFile(path, type);
                }
            });
        }
    }

    @JavascriptInterface
    public String getClientParams() {
        if (AppStoreLogger.isDebugEnabled()) {
            AppStoreLogger.debug(TAG, "getClientParams");
        }
        return host.getPostClientParams(context);
    }

    @JavascriptInterface
    public void showToast(String content) {
        // Text that is null or contains '<' or '>' is refused, and so is any text when context is
        // null. Accepted text is shown on the main thread unless the WebView is a buoy.
        if (InputValidator.isSafeText(content) && context != null) {
            showToastMessage(content);
        } else {
            AppStoreLogger.warn(TAG,"showToast:fail because of invalid text or mContext is null!");
        }
    }

    /**
     * Returns "black" for the dark theme and "white" otherwise.
     */
    @JavascriptInterface
    public String getBackgroundMode() {
        String mode = ParentPasswordUtils2.isDarkTheme() ? "black" : "white";
        AppStoreLogger.info(TAG, "getBackgroundMode: " + mode);
        return mode;
    }

    @JavascriptInterface
    public boolean isUserMinor() {
        UserSession session = UserSession.getInstance();
        return session.isUserMinor();
    }

    /**
     * The debug log strips the query so that parameters are not logged, and empty URLs are
     * ignored. With inSameWebview, the URL must pass the host's internal check and is loaded on
     * the main thread. Otherwise it opens, with the method, in a new AGWebView activity.
     */
    @JavascriptInterface
    public void launchPage(String url, final String method, boolean inSameWebview) {
        if (AppStoreLogger.isDebugEnabled()) {
            String tempUrl = WebViewUtil.stripQuery(url);
            AppStoreLogger.debug(TAG, "launchPage url:" + tempUrl + ";method:" + method + ";inSameWebView:" + inSameWebview);
        }
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        if (inSameWebview) {
            if (host == null) {
                return;
            }
            if (!host.isInternalWebView(url)) {
                AppStoreLogger.warn(TAG,"url error,not INTERNAL.");
                return;
            }
            mainHandler.post(() -> host.loadCustomUrl(url, method));
        } else {
            WebViewLauncher webViewLauncher =
                ServiceManager.getManager().lookup("AGWebView").create(WebViewLauncher.class);
            webViewLauncher.startWebViewActivityWithMethod(context, url, method);
        }
    }

    /**
     * Multiplies the value by the display density and truncates: 100 at density 2.75 gives 275,
     * and 3 at 1.5 gives 4.5, which becomes 4.
     */
    @JavascriptInterface
    public int resetWindowSize(int resolution) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) resolution * density);
    }

    /**
     * Hands params to the host on the main thread.
     */
    @JavascriptInterface
    public void sendReportRefreshEvent(String params) {
        mainHandler.post(() -> host.initReportParams(params));
    }

    /**
     * A failure while building the intent is logged here; a failure to start it is handled in
     * startActivitySafely.
     */
    @JavascriptInterface
    public void goToConnection(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivitySafely(intent);
        } catch (Exception e) {
            AppStoreLogger.warn(TAG,"goToConnection error");
        }
    }

    /**
     * After the URL check, the route is dispatched on the calling thread, and the page is told the
     * outcome through onQueryBotAndAddtoGroup on the main thread. A null or unsuccessful dispatch
     * reports 2. Otherwise the code is taken from the task result when it completes, with
     * intValueOr falling back to the same 2.
     */
    @JavascriptInterface
    public void queryBotAndAddtoGroup(String groupId, String botId) {
        if (!isInternalSafeUrl()) {
            return;
        }
        TaskResult3 taskResult = JumpDispatcher.getInstance().dispatch("api://ModuleSNS/IGroupBotHelper/queryBotAndAddtoGroup?groupId="
                + Uri.encode(groupId) + "&botId=" + Uri.encode(botId));
        mainHandler.post(() -> {
            if (taskResult == null || !taskResult.isSuccess()) {
                AppStoreLogger.error(TAG,"queryBotAndAddtoGroup fail code = 2");
                webView.loadUrl("javascript:onQueryBotAndAddtoGroup(2);");
            } else {
                Task<TaskResult3> task = taskResult.asTask();
                task.addOnCompleteListener(result -> {
                    int code = result.getResult().intValueOr(2);
                    AppStoreLogger.info(TAG, "queryBotAndAddtoGroup success code = " + code);
                    webView.loadUrl("javascript:onQueryBotAndAddtoGroup(" + code + ");");
                });
            }
        });
    }

    /**
     * status becomes the menu key and menuValue its value.
     */
    @JavascriptInterface
    public void enableAction(String status, String menuValue) {
        mainHandler.post(new DynamicsMenuTask(status, menuValue));
    }

    /**
     * Same mapping as the parent: 1 on a pad, 0 otherwise.
     */
    @Override
    @JavascriptInterface
    public int getDeviceType() {
        return WorkKeyManager2.getInstance().isPad() ? 1 : 0;
    }

    /**
     * Stores name under a fresh random key, then injects script that calls getSource with a
     * GET_SOURCE period key, "share:<key>" or "shareV2:<key>", and the page head wrapped in html
     * tags. Nothing is stored when JSAuth returns no period key. An empty name is logged but still
     * stored, and an unknown style is only logged.
     */
    @JavascriptInterface
    public void share(String name, String style) {
        if (pendingValues == null) {
            pendingValues = new HashMap<>();
        }
        if (TextUtils.isEmpty(name)) {
            AppStoreLogger.info(TAG,"this param[to] is empty");
        }
        final String type;
        JsAuthApi service =
            ServiceManager.getManager().lookup("JSAuth").create(JsAuthApi.class);
        final String periodKey = service.getPeriodKey(PERMISSION.GET_SOURCE, 5000L);
        if (periodKey == null) {
            AppStoreLogger.warn(TAG,"Get periodKey fail");
            return;
        }
        // Random one-time key under which the target is kept until the page calls getSource
        EncryptUtil.setBouncycastleFlag(true);
        byte[] buf = EncryptUtil.generateSecureRandom(24);
        // The random bytes become a hex string that is both the map key and the text embedded in
        // the script.
        type = HexUtil.byteArray2HexStr(buf);
        pendingValues.put(type, name);

        switch (style) {
            case "summary":
                // Only periodKey goes through %s; the key is concatenated into the format string,
                // which is harmless because a hex string holds no '%'.
                mainHandler.post(() -> webView.loadUrl(String.format(Locale.ROOT, "javascript:" +
                    "window.HiSpaceObject.getSource('%s','share:" + type + "','<html>'+document" +
                    ".getElementsByTagName('head')[0].innerHTML+'</html>');", periodKey)));
                break;
            case "summaryV2":
                mainHandler.post(() -> webView.loadUrl(String.format(Locale.ROOT, "javascript:" +
                    "window.HiSpaceObject.getSource('%s','shareV2:" + type + "','<html>'+document" +
                    ".getElementsByTagName('head')[0].innerHTML+'</html>');", periodKey)));
                break;
            default:
                AppStoreLogger.warn(TAG,"error mode =" + style);
                break;
        }
    }
}
