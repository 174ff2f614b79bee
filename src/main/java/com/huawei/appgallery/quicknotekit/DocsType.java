/*
 * Single Docs kit type, created once as DOCS with name Docs and 1.
 */
package com.huawei.appgallery.quicknotekit;

class DocsType extends BaseKit {

    static final DocsType DOCS = new DocsType();

    private DocsType() {
        super("Docs", 1);
    }

}
