/*
 * Holds the current page index for the whole process through one static instance; reset returns it
 * to 0.
 */
package com.huawei.appgallery.agreementimpl.impl.protocol.dialog;

public class PageState {

    public static PageState getInstance() {
        return instance;
    }

    private static final PageState instance = new PageState();
    public int currentPage = 0;

    public void reset() {
        currentPage = 0;
    }
}
