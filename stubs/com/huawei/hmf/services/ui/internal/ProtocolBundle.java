// Stand-in for the HMF module framework's protocol codec: protocol interfaces are backed by a property map that travels in a Bundle.
package com.huawei.hmf.services.ui.internal;

import android.os.Bundle;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProtocolBundle {
    /** Extra of an intent, or argument of a fragment, holding the protocol values. */
    public static final String KEY_PROTOCOL = "_protocol";
    /** Extra of a result intent holding the result protocol values. */
    public static final String KEY_RESULT = "_result";
    public static final String KEY_PROTOCOL_CLASS = "_protocol.class";
    public static final String KEY_RESULT_CLASS = "_result.class";
    public static final String KEY_MODULE = "_module";
    public static final String KEY_UI = "_ui";
    /** Key of the property map inside a protocol Bundle. */
    public static final String KEY_VALUES = "mValues";

    private ProtocolBundle() {
    }

    private static final class Handler implements InvocationHandler {
        private final Class<?> type;
        private final Map<String, Object> values;

        Handler(Class<?> type, Map<String, Object> values) {
            this.type = type;
            this.values = values;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            int count = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                return type.getSimpleName() + values;
            }
            if (count == 1 && name.startsWith("set") && name.length() > 3) {
                values.put(propertyName(name.substring(3)), args[0]);
                return method.getReturnType().isInstance(proxy) ? proxy : null;
            }
            String property = name;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            }
            Object value = values.get(propertyName(property));
            return value != null ? value : defaultValue(method.getReturnType());
        }
    }

    private static String propertyName(String capitalized) {
        return Character.toLowerCase(capitalized.charAt(0)) + capitalized.substring(1);
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }

    /** A new protocol instance of the given interface with no values set. */
    public static Object create(Class<?> type) {
        return create(type, new LinkedHashMap<String, Object>());
    }

    private static Object create(Class<?> type, Map<String, Object> values) {
        if (type == null || !type.isInterface()) {
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Handler(type, values));
    }

    private static Handler handlerOf(Object protocol) {
        if (protocol != null && Proxy.isProxyClass(protocol.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(protocol);
            if (handler instanceof Handler) {
                return (Handler) handler;
            }
        }
        return null;
    }

    /** The values set on a protocol instance, as a Bundle. */
    public static Bundle toBundle(Object protocol) {
        Bundle bundle = new Bundle();
        Handler handler = handlerOf(protocol);
        bundle.putSerializable(KEY_VALUES, handler == null ? new HashMap<String, Object>() : new HashMap<>(handler.values));
        return bundle;
    }

    /** A protocol instance of the given interface carrying the values of a Bundle made by toBundle. */
    @SuppressWarnings("unchecked")
    public static Object fromBundle(Class<?> type, Bundle bundle) {
        Map<String, Object> values = new LinkedHashMap<>();
        Object stored = bundle == null ? null : bundle.getSerializable(KEY_VALUES);
        if (stored instanceof Map) {
            values.putAll((Map<String, Object>) stored);
        }
        return create(type, values);
    }

    /** The protocol type a screen class declares in its registration annotation, or null. */
    public static Class<?> declaredType(Class<?> target, String member) {
        if (target == null) {
            return null;
        }
        for (Annotation annotation : target.getAnnotations()) {
            try {
                Method method = annotation.annotationType().getMethod(member);
                Object value = method.invoke(annotation);
                if (value instanceof Class && ((Class<?>) value).isInterface()) {
                    return (Class<?>) value;
                }
            } catch (ReflectiveOperationException e) {
                // not a registration annotation with this member
            }
        }
        return null;
    }

    /** The class named under the given key of a Bundle, or null. */
    public static Class<?> classOf(Bundle bundle, String key) {
        String name = bundle == null ? null : bundle.getString(key);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The protocol carried by an intent's extras or a fragment's arguments for the given screen class. */
    public static Object readProtocol(Bundle extras, Class<?> target) {
        Class<?> type = classOf(extras, KEY_PROTOCOL_CLASS);
        if (type == null) {
            type = declaredType(target, "protocol");
        }
        return type == null ? null : fromBundle(type, extras == null ? null : extras.getBundle(KEY_PROTOCOL));
    }
}
