package com.huawei.appgallery.quicknotekit;

/**
 * Singleton: the constructor is private, so INSTANCE is the only PageReplaceLogger.
 */
public class PageReplaceLogger extends BaseKit {
    public static final PageReplaceLogger INSTANCE = new PageReplaceLogger();

    private PageReplaceLogger() {
        super("PageReplace", 1);
    }
}
