package com.huawei.appgallery.quicknotekit;

import dalvik.system.PathClassLoader;

/**
 * Loads the classes and native libraries of a dynamically loaded package, after those of the
 * parent (host) class loader.
 */
class DynamicClassLoader extends PathClassLoader {
    DynamicClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        super(dexPath, librarySearchPath, parent);
    }
}
