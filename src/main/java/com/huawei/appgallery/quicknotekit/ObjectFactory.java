/*
 * Creates an instance through the class's accessible no-argument constructor. If instantiation or
 * access fails, it logs the exception text and returns null.
 */
package com.huawei.appgallery.quicknotekit;

public class ObjectFactory {
    public static <T> T newInstanceOrNull(Class<T> cls) {
        String str;
        StringBuilder sb;
        try {
            // Class.newInstance passes on any exception thrown by the constructor itself; only the
            // two caught exceptions become null.
            return cls.newInstance();
        } catch (InstantiationException e) {
            sb = new StringBuilder();
            str = "productDiagnoseLogger InstantiationException : ";
            sb.append(str);
            sb.append(e.toString());
            AppStoreLogger.error("DiagnoseLogFactory", sb.toString());
            return null;
        } catch (IllegalAccessException e2) {
            sb = new StringBuilder();
            str = "productDiagnoseLogger IllegalAccessException : ";
            sb.append(str);
            sb.append(e2.toString());
            AppStoreLogger.error("DiagnoseLogFactory", sb.toString());
            return null;
        }
    }
}
