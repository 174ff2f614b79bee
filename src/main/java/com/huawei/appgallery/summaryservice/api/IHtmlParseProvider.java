package com.huawei.appgallery.summaryservice.api;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.hmf.services.ui.g;

public interface IHtmlParseProvider extends g {
    /**
     * Parses the page markup into a SummaryEntry delivered through the returned Task.
     */
    Task<SummaryEntry> parse(String html);
}
