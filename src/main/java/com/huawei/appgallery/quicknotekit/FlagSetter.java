/*
 * Offers a static setFlag whose body does nothing with its argument.
 */
package com.huawei.appgallery.quicknotekit;

public class FlagSetter {
    public static void setFlag(boolean flag){
    }
}
