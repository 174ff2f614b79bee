/*
 * Routes a card bean to a report builder chosen by the middle field of the bean's '|'-separated
 * detail id, using a static registry filled by registerListener. Every failure path (null bean,
 * empty id, too few fields, no listener) logs and returns an empty string instead of throwing.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

import java.util.HashMap;
import java.util.Map;

public class BiReportDispatcher {
    /**
     * Static, so every caller shares one registry keyed by the detail id's second field;
     * registering a key again replaces its earlier listener.
     */
    private static final Map<String, BiReportListener> listeners = new HashMap<>();
    private static final BiReportDispatcher INSTANCE = new BiReportDispatcher();

    private BiReportDispatcher() {
    }

    public static BiReportDispatcher getInstance() {
        return INSTANCE;
    }

    public static void registerListener(String str, BiReportListener biReportListener) {
        listeners.put(str, biReportListener);
    }

    public String dispatchReport(BaseCardBean baseCardBean) {
        String str = "";
        String str2 = "BIReportDispatcher";
        if (baseCardBean == null) {
            CommonLogger.logger.warn(str2, "null == bean");
            return str;
        }
        String detailId_ = baseCardBean.getDetailId_();
        if (TextUtils.isEmpty(detailId_)) {
            CommonLogger.logger.warn(str2, "deailId is empty");
            return str;
        }
        // Example: "a|b|c" gives three parts and looks up listener "b"; "a|b" gives two and is
        // logged as invalid. String.split drops trailing empty parts, so "a|b|" also yields only
        // two.
        String[] split = detailId_.split("\\|");
        if (split.length >= 3) {
            BiReportListener biReportListener = listeners.get(split[1]);
            if (biReportListener != null) {
                str = biReportListener.buildReport(baseCardBean);
            } else {
                CommonLogger.logger.error(str2, "cannot find listenner");
            }
            return str;
        }
        CommonLogger.logger.warn(str2, "invalid deailId".concat(String.valueOf(detailId_)));
        return str;
    }

    public interface BiReportListener {
        String buildReport(BaseCardBean baseCardBean);
    }
}
