package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;

/**
 * Implemented by a class or section detail screen to follow the scrolling of its detail fragment: the head scroll
 * drives the action bar's look, and the fragment hands over its page style.
 */
public interface HeadScrollListener {
    void onContentScroll(int scrollY, int maxHeight);

    void onHeadScroll(int scrollY, int height, int computeHeight);

    void applyStyle(int state, CSSStyleSheet cssStyleSheet, String cssRoot);
}
