/*
 * Subclass of BaseCounter that declares no members, so it behaves exactly like BaseCounter.
 */
package com.huawei.appgallery.quicknotekit;

public class DefaultConfig2 extends BaseCounter {
}
