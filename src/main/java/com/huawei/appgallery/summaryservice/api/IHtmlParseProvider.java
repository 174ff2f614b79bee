package com.huawei.appgallery.summaryservice.api;

import com.huawei.appgallery.quicknotekit.Result2;
import com.huawei.hmf.services.ui.g;

public interface IHtmlParseProvider extends g {
    /**
     * Parses the page markup into a SummaryEntry delivered through the returned Result2.
     */
    Result2<SummaryEntry> parse(String html);
}
