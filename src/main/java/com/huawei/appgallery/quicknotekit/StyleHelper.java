/*
 * Static apply taking a callback and an int; its body is empty.
 */
package com.huawei.appgallery.quicknotekit;

public final class StyleHelper {

    public static void apply(SubjectRequestHelper.ResultCallback styleHelper, int iterator) {
    }

}
