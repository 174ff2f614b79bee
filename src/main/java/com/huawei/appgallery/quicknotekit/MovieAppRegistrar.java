/*
 * Registers a MovieDataHandler with BiReportDispatcher under a fixed package-name key.
 */
package com.huawei.appgallery.quicknotekit;

public class MovieAppRegistrar {
    public static void registerHiMovie(){
        BiReportDispatcher.registerListener("com.huawei.himovie", new MovieDataHandler());
    }
}
