/*
 * Loads a named class through another class's loader, returning null rather than throwing when it
 * cannot be found.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class ClassLoadUtil {
    public static Class loadClass(Class clazz, String name) {
        try {
            ClassLoader classLoader = clazz.getClassLoader();
            // A null loader means the bootstrap loader; then Class.forName runs in a privileged
            // block and any exception there yields null.
            return classLoader == null ? (Class) AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    try {
                        return Class.forName(name);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }) : classLoader.loadClass(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
