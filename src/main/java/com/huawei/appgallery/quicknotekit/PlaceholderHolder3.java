/*
 * Declares an empty package-private class with only a public no-argument constructor.
 */
package com.huawei.appgallery.quicknotekit;

class PlaceholderHolder3 {
    public PlaceholderHolder3() {}
}
