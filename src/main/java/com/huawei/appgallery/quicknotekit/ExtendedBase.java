/*
 * A BaseBean2 subclass that adds nothing beyond a public no-arg constructor.
 */
package com.huawei.appgallery.quicknotekit;

public class ExtendedBase extends BaseBean2 {
    public ExtendedBase() {
    }
}
