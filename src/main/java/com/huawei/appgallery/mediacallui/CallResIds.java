/*
 * Holds two fixed integer resource identifiers, call_in and call_out.
 */
package com.huawei.appgallery.mediacallui;

public final class CallResIds {
    public static final int call_in = 2131886082;
    public static final int call_out = 2131886083;
}
