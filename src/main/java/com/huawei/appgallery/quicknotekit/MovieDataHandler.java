package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * Builds the report id of a video card item: its detail id reads "kind|package|id|...", and the
 * third field is the video's id.
 */
public class MovieDataHandler implements BiReportDispatcher.BiReportListener {
    @Override
    public String buildReport(BaseCardBean baseCardBean) {
        String detailId = baseCardBean == null ? null : baseCardBean.getDetailId_();
        if (TextUtils.isEmpty(detailId)) {
            return "";
        }
        String[] fields = detailId.split("\\|");
        return fields.length >= 3 ? fields[2] : "";
    }
}
