package com.huawei.appgallery.quicknotekit;

/**
 * Singleton: the constructor is private, so INSTANCE is the only PageReplaceType.
 */
public class PageReplaceType extends BaseKit {
    public static final PageReplaceType INSTANCE = new PageReplaceType();

    private PageReplaceType() {
        super("PageReplace", 1);
    }
}
