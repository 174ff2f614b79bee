/*
 * Abstract supplier of a content object, with a nested listener for show, dismiss and error events
 * that each carry a content string.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class AbstractContentProvider {
    public abstract Object getContent();

    public interface StatusListener {
        void onShow(String content);
        void onDismiss(String content);
        void onError(String content);
    }
}
