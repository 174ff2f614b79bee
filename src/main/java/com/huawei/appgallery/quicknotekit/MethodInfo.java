/*
 * Wraps a reflected Method with a sort name. That name is the non-empty value of its
 * MethodNameAlias annotation, with priority -1, or else the method's own name, with priority 0.
 * The comparator orders by that name, then priority, then parameter count. For one name, an
 * aliased method therefore sorts before plain ones, and overloads run from fewest parameters up.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodInfo {

    public static Comparator<MethodInfo> comparator() {
        return new Comparator<MethodInfo>() {
            @Override
            public int compare(MethodInfo m1, MethodInfo m2) {
                int result = m1.name.compareTo(m2.name);
                if (result == 0) {
                    // Subtraction cannot overflow for the priorities set here and real parameter
                    // counts.
                    result = m1.priority - m2.priority;
                    if (result == 0) {
                        result = m1.paramCount - m2.paramCount;
                    }
                }
                return result;
            }
        };
    }

    final Method method;
    final int paramCount;
    final String name;
    int priority;
    boolean includeParamTypes = false;

    public MethodInfo(Method method) {
        this.method = method;
        paramCount = method.getParameterTypes().length;
        MethodNameAlias methodDoc = method.getAnnotation(MethodNameAlias.class);
        if (methodDoc != null && methodDoc.value() != null && !methodDoc.value().isEmpty()) {
            priority = -1;
            name = methodDoc.value();
        } else {
            priority = 0;
            name = method.getName();
        }
    }

    String signature() {
        StringBuilder result = new StringBuilder();
        // Example: foo(int, String) yields "foointString" with includeParamTypes set, and just
        // "foo" with it unset.
        result.append((priority == -1) ? name : method.getName());
        if (includeParamTypes) {
            for (Class<?> paramType : method.getParameterTypes()) {
                result.append(paramType.getSimpleName());
            }
        }
        return result.toString();
    }
}
