/*
 * Reads the MethodPermission annotation from a service method's reflected method, returning its
 * permission string or open flag; a method without the annotation throws NullPointerException.
 */
package com.huawei.appgallery.quicknotekit;

public class PermissionAnnotationReader {

    public static String getPermission(ServiceMethod source) {
        return source.getMethod().getAnnotation(MethodPermission.class).permission();

    }

    public static boolean isOpen2(ServiceMethod source) {
        return source.getMethod().getAnnotation(MethodPermission.class).isOpen();
    }
}
