/*
 * Pairs one StreamItem with its template string, which StreamProxy sets only after preloading
 * succeeds; until then template is null.
 */
package com.huawei.appgallery.teamservice.stream.model.server;

/**
 * TodoCardEntry
 *
 */
public class StreamCardEntry {

    StreamItem item;

    String template = null;

    public StreamCardEntry(StreamItem item) {
        this.item = item;
    }

    public StreamItem getItem() {
        return item;
    }

    public String getTemplate() {
        return template;
    }
}
