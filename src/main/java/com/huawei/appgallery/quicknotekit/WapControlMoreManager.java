/*
 * Decides the left control and menu ids of a web page's more-menu for a URL. queryConfig first
 * looks for a stored rule through the DAO, opening it before the lookup and closing it afterwards.
 * When the URL is blank, no rule matches or the lookup throws, it builds a default from the URL's
 * web view type. saveControlMore passes new rules to the DAO and records a version string, which
 * getWhiteList returns.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.controlmore.db.AppDatabase;
import com.huawei.appgallery.agwebview.controlmore.db.WapControlMore;
import com.huawei.appgallery.agwebview.controlmore.db.WapControlMoreDAO;
import com.huawei.appgallery.agwebview.whitelist.WapDomainInfoSp;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class WapControlMoreManager {
    private WapControlMoreDAO controlMoreDao =
            new WapControlMoreDAO(ApplicationWrapper.getInstance()
                    .getContext(), AppDatabase.class, WapControlMore.class);

    private ShowControlMore buildDefaultConfig(String str) {
        WebViewType webViewType ;
        ShowControlMore showControlMore = new ShowControlMore();
        // In the default, the left control is always "01", and only the menu ids depend on the
        // page type.
        showControlMore.setLeft("01");
        // A null URL gives no web view type, so it takes the branch that shows share.
        if (str == null) {
            webViewType = null;
        } else {
            webViewType = WebViewDispatcher.getWebViewTypeByUrl(str);
        }
        String fourSixty;
        // Internal and ORG pages get "00", and any other type, or none, gets "02". The log lines
        // pair these values with hiding and showing share.
        if (WebViewType.INTERNAL == webViewType || WebViewType.ORG == webViewType) {
            fourSixty = "00";
            AGWebViewLogger.INSTANCE.info("WapControlMoreManager", "Default not show share.");
        } else {
            AGWebViewLogger.INSTANCE.info("WapControlMoreManager", "Default show share.");
            fourSixty = "02";
        }
        showControlMore.setMenuIds(fourSixty);
        return showControlMore;
    }

    public ShowControlMore queryConfig(String str) {
        ShowControlMore showControlMore = null;
        // A blank URL skips the database and goes straight to the default.
        if (!StringUtils2.isBlank(str)) {
            try {
                controlMoreDao.open();
                WapControlMore wapControlMore;
                try {
                    wapControlMore = controlMoreDao.findMatch(str);
                } finally {
                    controlMoreDao.close();
                }
                if (wapControlMore != null) {
                    ShowControlMore showControlMore2 = new ShowControlMore();
                    showControlMore2.setLeft(wapControlMore.getControlLeft());
                    showControlMore2.setMenuIds(wapControlMore.getControlRight());
                    showControlMore = showControlMore2;
                }
            } catch (Exception e) {
                AGWebViewLogger.INSTANCE.error("WapControlMoreManager", "query controlmore error");
            }
        }

        if (showControlMore == null) {
            showControlMore = buildDefaultConfig(str);
        }
        // The page URL is set on both stored and default results, including a blank URL.
        showControlMore.setPageUrl(str);
        return showControlMore;
    }

    public String getWhiteList() {
        return WapDomainInfoSp.getControlMoreVersion();
    }

    public void saveControlMore(List<DomainWhiteListResponse.ControlMore> list, String str) {
        try {
            controlMoreDao.open();
            try {
                controlMoreDao.updateControlMoreList(list);
                // The version is saved only after updateControlMoreList returns normally, and only
                // when it is not blank. An update that throws leaves the old version in place, and
                // the error is only logged.
                if (!StringUtils2.isBlank(str)) {
                    WapDomainInfoSp.saveControlMoreVersion(str);
                }
            } finally {
                controlMoreDao.close();
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("WapControlMoreManager", "save controlmore error");
        }
    }
}
