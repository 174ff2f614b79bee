/*
 * SynchronizedCache fixed to String keys and CardInfo values, with no added members.
 */
package com.huawei.appgallery.quicknotekit;

public class StringKeyedMap extends SynchronizedCache<String, CardInfo> {
}
