/*
 * Keeps one shared menu controller that merges a locally requested item into a web page's "more"
 * menu and adds or removes the "06" report entry depending on the page path. Callers first set the
 * delegate, the menu and the id/url pair through the setters; addDynamicsMenu then gets or queries
 * the ShowControlMore config, puts the local code in front, applies the report-menu filter and
 * shows the menu. All state lives in the singleton and is shared by every caller.
 * urlChangeClearData drops the cached config, so the next addDynamicsMenu queries it again for the
 * current URL.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.view.WebViewMenu;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.welinklite.framework.report.ReportUrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于动态添加menu
 *
 */
public class DynamicsMenuControl {


    private static final String TAG = "DynamicsMenuControl";

    /**
     * 动态添加menu对象
     */
    private static volatile DynamicsMenuControl instance;
    /**
     * 加载工具类lock
     */
    private static final Object LOCK = new Object();
    private AbstractWebViewDelegate webViewDelegate;
    /**
     * share:分享，gohome:加载主页
     */
    private Map<String, String> locMenu = new HashMap<>();
    /**
     * Maps each id given to setIdAndData to its URL; loadUrl reads it back, and entries are
     * overwritten but never removed.
     */
    private Map<String, String> urlMap = new HashMap<>();
    /**
     *  share:分享，gohome:加载主页
     */
    public String id;
    private ShowControlMore showControlMore;
    private WebViewMenu webViewMenu;

    /**
     * Seeds the only two ids that addDynamicsMenu can turn into a menu code: "share" becomes "02"
     * and "gohome" becomes "05".
     */
    private DynamicsMenuControl() {
        locMenu.put("share", "02");
        locMenu.put("gohome", "05");
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static DynamicsMenuControl getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check under LOCK stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DynamicsMenuControl();
                }
            }
        }
        return instance;
    }

    /**
     * On a global site it always returns true. Otherwise it returns true only when the session
     * user id differs from the page param's user id and isCrossOrigin is not "1". For example,
     * session "a", param "b" and cross-origin "0" give true, while cross-origin "1" gives false. A
     * null delegate or param gives false.
     */
    private boolean isShowReportMenu() {
        if (ReportUrlManager.getInstance().isSupportGlobalSite()) {
            return true;
        } else {
            if (webViewDelegate != null && webViewDelegate.getParam() != null) {
                String paramUserId = UserSession.getInstance().getUserId();
                String urlUserId = webViewDelegate.getParam().getUserId();
                String isCrossOrigin = webViewDelegate.getParam().getIsCrossOrigin();
                return !StringUtils2.equalsNullSafe(paramUserId, urlUserId) && !StringUtils2.equalsNullSafe(isCrossOrigin,
                        "1");
            }
        }
        return false;
    }

    public void addDynamicsMenu() {
        // Requires setIdAndData, setWebViewDelegate and setWebViewMenu to have been called,
        // otherwise nothing is shown.
        if (id == null || webViewDelegate == null || webViewMenu == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "addDynamicsMenu fail url data、webViewMenu or webViewDelegate is null");
            return;
        }
        if (showControlMore == null) {
            AGWebViewLogger.INSTANCE.info(TAG, "No showControlMore, need dynamics create");
            // The queried config stays cached until urlChangeClearData or setShowControlMore
            // replaces it.
            showControlMore = new WapControlMoreManager().queryConfig(webViewDelegate.getCurrentUrl());
        }
        List<String> menuIds = showControlMore.getMenuIds();
        if (menuIds == null) {
            AGWebViewLogger.INSTANCE.info(TAG, "Not have any menu.");
            menuIds = new ArrayList<>();
        }

        // check 举报菜单栏
        if (menuIds.size() > 0) {
            filterReportMenu();
        }

        // An id missing from locMenu gives null here, so it falls through to the empty check below
        // and returns there.
        if (menuIds.contains(locMenu.get(id))) {
            AGWebViewLogger.INSTANCE.info(TAG, "Local already have menu :" + id);
            return;
        }
        String webMenu = locMenu.get(id);
        if (TextUtils.isEmpty(webMenu)) {
            AGWebViewLogger.INSTANCE.debug(TAG, "webMenu is null.");
            return;
        }

        // The local code goes first. For example, webMenu "02" with existing ids ["01","03"]
        // becomes "02|01|03".
        if (menuIds.size() <= 0) {
            showControlMore.setMenuIds(webMenu);
        } else {
            StringBuffer freeMenu = new StringBuffer();
            freeMenu.append(webMenu);
            for (String param : menuIds) {
                freeMenu.append("|");
                freeMenu.append(param);
            }
            showControlMore.setMenuIds(freeMenu.toString());
        }

        // check 举报菜单栏
        filterReportMenu();
        // The report filter runs again on the merged string before showing, so the "06" rule also
        // applies to the newly added item.
        showControlMore.show(null, webViewMenu);
    }

    /**
     * 0、不支持举报菜单在wap网站应该要过滤掉该菜单
     */
    public void filterReportMenu() {
        if (webViewDelegate == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "filterReportMenu(), webViewDelegate is null");
            return;
        }
        String url = webViewDelegate.getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            AGWebViewLogger.INSTANCE.warn(TAG, "filterReportMenu(), url is null");
            return;
        }

        if (showControlMore == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "filterReportMenu(), showControlMore is null");
            return;
        }

        List<String> controlRight = showControlMore.getMenuIds();
        if (ListUtils.isListEmpty(controlRight)) {
            AGWebViewLogger.INSTANCE.warn(TAG, "filterReportMenu(), controlRight is null");
            return;
        }

        StringBuffer freeMenu;
        String path = InternalPathHandler.getParentPath(url);

        /*
         * 动态添加举报菜单
         */
        if ("/detail".equals(path)) {
            /*
             * 1、如果有了规范化配置就不动态添加
             */
            if (controlRight.contains("06")) {
                return;
            }

            freeMenu = new StringBuffer();
            for (String param : controlRight) {
                freeMenu.append(param);
                freeMenu.append("|");
            }

            if (isShowReportMenu()) {
                freeMenu.append("06");
            }

        } else {
            /*
             * 1、没有不需要处理
             * 2、若有则删除
             */
            if (!controlRight.contains("06")) {
                return;
            }

            freeMenu = new StringBuffer();
            for (String param : controlRight) {
                if (StringUtils2.equalsNullSafe(param, "06")) {
                    continue;
                }

                freeMenu.append(param);
                freeMenu.append("|");
            }
        }

        showControlMore.setMenuIds(freeMenu.toString());
    }

    public ShowControlMore getShowControlMore() {
        return showControlMore;
    }

    /**
     * 加载该menu的url
     * @param actionUrl
     */
    public void loadUrl(String actionUrl) {
        // actionUrl is the id key that was stored by setIdAndData, not a URL; a blank mapping or a
        // missing delegate only logs.
        String url = urlMap.get(actionUrl);
        if (StringUtils2.isBlank(url) || webViewDelegate == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "loadUrl url actionUrl is null or webViewDelegate is null");
        } else {
            webViewDelegate.loadPage(url);
        }
    }

    /**
     * 设置这次加载的id和url
     * @param id
     * @param url
     */
    public void setIdAndData(String id, String url) {
        // Each call replaces the current id and adds or overwrites that id's URL.
        this.id = id;
        urlMap.put(id, url);
    }

    /**
     * 设置动态菜单url
     * @param showControlMore
     */
    public void setShowControlMore(ShowControlMore showControlMore) {
        this.showControlMore = showControlMore;
    }

    public void setWebViewDelegate(AbstractWebViewDelegate webViewDelegate) {
        this.webViewDelegate = webViewDelegate;
    }

    /**
     * 设置menu
     * @param webViewMenu
     */
    public void setWebViewMenu(WebViewMenu webViewMenu) {
        this.webViewMenu = webViewMenu;
    }

    /**
     * 举报页面加载
     */
    public void startReportPage() {
        if (webViewDelegate == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "startReportPage()-> webViewDelegate or getWebView() is null");
        } else {
            // The report page URL comes from the delegate; if it is empty, nothing loads.
            String reportUrl = webViewDelegate.getReportUrl();
            if (!TextUtils.isEmpty(reportUrl)) {
                webViewDelegate.loadPage(reportUrl);
            } else {
                AGWebViewLogger.INSTANCE.warn(TAG, "startReportPage()-> reportUrl is null");
            }
        }
    }

    public void urlChangeClearData() {
        // Only the cached config is cleared; id, urlMap, delegate and menu keep their values.
        showControlMore = null;
    }
}
