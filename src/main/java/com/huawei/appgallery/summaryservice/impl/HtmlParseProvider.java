/*
 * Turns an HTML string into a SummaryEntry by reading Open Graph meta tags, falling back to
 * standard tags when a tag is missing or empty. parseHtml stores the Jsoup document in the doc
 * field, and every sampleFilter, filterLv2 and filterLv3 call reads that field, so these helpers
 * only work inside parseHtml after doc is set. parse wraps the work in a Task.
 */
package com.huawei.appgallery.summaryservice.impl;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.summaryservice.api.IHtmlParseProvider;
import com.huawei.appgallery.summaryservice.api.SummaryEntry;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@ApiBinding(uri = IHtmlParseProvider.class)
public class HtmlParseProvider implements IHtmlParseProvider {
    /**
     * Shared by parseHtml and the lookup helpers and replaced on each parse, which is why
     * parseHtml is synchronized.
     */
    private Document doc;

    /**
     * Returns the first lookup if it is non-empty, else the second; for example, a page with no
     * og:url but a canonical link gives the link's href.
     */
    private String filterLv2(String attr1, String key1, String attr2, String key2) {
        String s = sampleFilter(attr1, key1);
        return TextUtils.isEmpty(s) ? sampleFilter(attr2, key2) : s;
    }

    /**
     * Three tries in order: og:image content, then the icon link's href, then the shortcut icon
     * link's href; the result is empty when none match.
     */
    private String filterLv3() {
        String s = sampleFilter("meta[property=og:image]", "content");
        if (TextUtils.isEmpty(s)) {
            s = sampleFilter("link[rel=icon]", "href");
        }

        if (TextUtils.isEmpty(s)) {
            s = sampleFilter("link[rel=shortcut icon]", "href");
        }
        return s;
    }

    /**
     * Synchronized so that two parses on one provider cannot replace doc while the other is still
     * reading it.
     */
    private synchronized SummaryEntry parseHtml(String html) {
        SummaryEntry summaryEntry = new SummaryEntry();
        doc = Jsoup.parse(html);
        // Uses the title element's text when og:title is absent or empty; when it is present, the
        // selector runs twice.
        summaryEntry.title =
          !TextUtils.isEmpty(sampleFilter("meta[property=og:title]", "content")) ? sampleFilter("meta[property=og:title]", "content") : doc.title();
        summaryEntry.description = filterLv2("meta[property=og:description]", "content", "meta[name=description]", "content");
        summaryEntry.url = filterLv2("meta[property=og:url]", "content", "link[rel=canonical]", "href");
        summaryEntry.image = filterLv3();
        // All three keys are put even when nothing matches, so each key maps to an empty value
        // rather than being absent.
        summaryEntry.extraMap.put("linkTitle", sampleFilter("meta[property=og:linkTitle]", "content"));
        summaryEntry.extraMap.put("button", sampleFilter("meta[property=og:button]", "content"));
        summaryEntry.extraMap.put("config", sampleFilter("meta[property=og:config]", "content"));
        return summaryEntry;
    }

    /**
     * Jsoup's attr gives the value from the first matched element that has the attribute, and an
     * empty string when none does.
     */
    private String sampleFilter(String selector, String attr) {
        return doc.select(selector).attr(attr);
    }

    @Override
    public Task<SummaryEntry> parse(String html) {
        TaskCompletion<SummaryEntry> taskCompletion = new TaskCompletion<>();
        // The lambda parses the page and completes the Task, so callers read the entry from the
        // returned Task once setResult has run.
        TaskUtils.runAsyncOn(runnable -> taskCompletion.setResult(parseHtml(html)), null);
        return taskCompletion.getTask();
    }
}
