/*
 * Final class with one instance made at class load; the private constructor stops others being
 * made.
 */
package com.huawei.appgallery.quicknotekit;

public final class Singleton {
   public static final Singleton INSTANCE = new Singleton();

   private Singleton() {
   }
}
