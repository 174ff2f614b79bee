/*
 * Appends an identity tag to a StringBuilder: "null" for null, otherwise the class's simple name,
 * "{" and the hex identity hash, with no closing brace.
 */
package com.huawei.appgallery.quicknotekit;

public class ObjectDescriber {
    public static void appendIdentity(Object obj, StringBuilder buffer) {
        String simpleName = "null";
        if (obj != null) {
            simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the binary name after the last dot
            // is used instead, e.g. Outer$1.
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }

            buffer.append(simpleName);
            buffer.append('{');
            simpleName = Integer.toHexString(System.identityHashCode(obj));
        }

        buffer.append(simpleName);
    }
}
