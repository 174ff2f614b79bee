// Stand-in for the HMF module framework's protocol codec: protocol interfaces are backed by a property map that travels in a Bundle.
package com.huawei.hmf.services.ui.internal;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtocolBundle {
    public static final String KEY_MODULE = "hmf.module";
    public static final String KEY_UI = "hmf.ui";
    public static final String KEY_PROTOCOL = "hmf.protocol";
    public static final String KEY_PROTOCOL_CLASS = "hmf.protocol.class";
    public static final String KEY_RESULT = "hmf.result";
    public static final String KEY_RESULT_CLASS = "hmf.result.class";
    private static final String KEY_OBJECTS = "hmf.objects";

    /** Values a Bundle cannot carry stay in this process, found again through a token in the Bundle. */
    private static final Map<String, Map<String, Object>> IN_PROCESS = new ConcurrentHashMap<>();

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
                values.put(name.substring(3), args[0]);
                return method.getReturnType().isInstance(proxy) ? proxy : null;
            }
            String property = name;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            }
            Object value = values.get(property);
            return value != null ? value : defaultValue(method.getReturnType());
        }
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
        if (handler == null) {
            return bundle;
        }
        Map<String, Object> objects = new HashMap<>();
        for (Map.Entry<String, Object> entry : handler.values.entrySet()) {
            if (!put(bundle, entry.getKey(), entry.getValue())) {
                objects.put(entry.getKey(), entry.getValue());
            }
        }
        if (!objects.isEmpty()) {
            String token = UUID.randomUUID().toString();
            IN_PROCESS.put(token, objects);
            bundle.putString(KEY_OBJECTS, token);
        }
        return bundle;
    }

    private static boolean put(Bundle bundle, String key, Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Number || value instanceof Character || value instanceof Enum
                || value.getClass().isArray() && value.getClass().getComponentType().isPrimitive()) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            return false;
        }
        return true;
    }

    /** A protocol instance of the given interface carrying the values of a Bundle made by toBundle. */
    public static Object fromBundle(Class<?> type, Bundle bundle) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (!KEY_OBJECTS.equals(key)) {
                    values.put(key, bundle.get(key));
                }
            }
            String token = bundle.getString(KEY_OBJECTS);
            Map<String, Object> objects = token == null ? null : IN_PROCESS.get(token);
            if (objects != null) {
                values.putAll(objects);
            }
        }
        return create(type, values);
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

    /** The protocol carried by the extras of a module's intent or the arguments of its fragment. */
    public static Object readProtocol(Bundle extras) {
        if (extras == null) {
            return null;
        }
        Class<?> type = classOf(extras, KEY_PROTOCOL_CLASS);
        return type == null ? null : fromBundle(type, extras.getBundle(KEY_PROTOCOL));
    }
}
