package com.huawei.appgallery.quicknotekit;

public class PermissionAnnotationReader {

    /**
     * Both reads assume getMethod() carries a MethodPermission annotation.
     */
    public static String getPermission(PermissionSource source) {
        return source.getMethod().getAnnotation(MethodPermission.class).permission();

    }

    public static boolean isOpen2(PermissionSource source) {
        return source.getMethod().getAnnotation(MethodPermission.class).isOpen();
    }
}
