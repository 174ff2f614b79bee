/*
 * Builds and caches, per class, reflective wrappers for its public methods. First, methods sharing
 * a name with any method of Object are dropped. The rest are sorted, and overloads are marked so
 * that their signature includes parameter types. Each one is then wrapped under that signature.
 * invoke runs the method, converting arguments only after getParameterTypes has been called, and
 * wraps any non-null result according to the return type.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceMethod {
    /**
     * Per-class cache. getServiceMethods returns whatever putEvents gives back, so callers receive
     * the list the cache holds.
     */
    private static final EventListCache CACHE = new EventListCache();
    /**
     * Filled once through double-checked locking in getObjectMethodNames. volatile ensures that
     * other threads see the fully built list.
     */
    private static volatile List<String> objectMethodNames = null;

    private final String name;

    private final Method method;

    /**
     * Filled lazily by getReturnType.
     */
    private Class<?> returnType;

    /**
     * Stays null until getParameterTypes runs, so invoke skips argument conversion for any
     * instance on which that call was never made.
     */
    private ArgumentConverter paramHolder;

    ServiceMethod(String name, Method method) {
        this.name = name;
        this.method = method;
    }

    private static List<MethodInfo> collectServiceMethods(Class clazz) {
        List<String> objectMethodNames = getObjectMethodNames();

        List<MethodInfo> methodInfos = new ArrayList<>();

        Method[] methods = clazz.getMethods();

        for (Method method : methods) {
            // Filtering is by name only, so a service method named equals, hashCode, toString,
            // wait, notify, notifyAll or getClass is skipped whatever its parameters.
            if (objectMethodNames.contains(method.getName())) {
                continue;
            }

            methodInfos.add(new MethodInfo(method));
        }
        return methodInfos;
    }

    private static List<ServiceMethod> wrapMethods(List<MethodInfo> methods) {
        List<ServiceMethod> result = new ArrayList<>();
        int methodCount = methods.size();
        for (int i = 0; i < methodCount; i++) {
            MethodInfo currentMethod = methods.get(i);
            ServiceMethod eventMethod = new ServiceMethod(
                    currentMethod.signature(), currentMethod.method);
            result.add(eventMethod);
        }
        return result;
    }

    /**
     * 获取服务方法列表
     */
    public static List<ServiceMethod> getServiceMethods(Class clazz) {
        // A cache hit skips reflection, sorting and wrapping entirely.
        List<ServiceMethod> eventMethods = CACHE.getEvents(clazz);
        if (eventMethods != null) {
            return eventMethods;
        }
        List<MethodInfo> methods = collectServiceMethods(clazz);
        methods = sortAndMarkOverloads(methods);
        eventMethods = wrapMethods(methods);
        return CACHE.putEvents(clazz, eventMethods);
    }

    private static List<MethodInfo> sortAndMarkOverloads(List<MethodInfo> methods) {
        // Sorting must come first. The loop below compares each entry only with its predecessor,
        // so overloads of a name have to be adjacent.
        Collections.sort(methods, MethodInfo.comparator());

        int methodCount = methods.size();

        for (int i = 0; i < methodCount; i++) {
            MethodInfo current = methods.get(i);
            MethodInfo previous = i != 0 ? methods.get(i - 1) : null;
            // In a run of equal names, every entry after the first is marked, and the first is
            // marked only here. Example: previous foo(String) and current foo(int) both have 1
            // parameter. If previous.priority is not -1, both are marked. If instead current were
            // foo() with 0 parameters, only current would be marked, and previous.priority would
            // become 0.
            if (previous != null && current.name.equals(previous.name)) {
                current.includeParamTypes = true;
                if (previous.priority != -1 && previous.paramCount == current.paramCount) {
                    previous.includeParamTypes = true;
                }
                if (current.paramCount == 0) {
                    previous.priority = 0;
                }
            }
        }
        return methods;
    }

    private static List<String> getObjectMethodNames() {
        if (objectMethodNames != null) {
            return objectMethodNames;
        }

        // Locks on a class shared with other service code, not on ServiceMethod, so this build
        // waits on any holder of that lock.
        synchronized (com.huawei.hmf.services.internal.ServiceLock.class) {
            if (objectMethodNames != null) {
                return objectMethodNames;
            }

            // This local shadows the static field. The field is assigned only after the list is
            // complete, so a reader past the first null check never sees a partial list.
            List<String> objectMethodNames = new ArrayList<>();

            Method[] methods = Object.class.getMethods();
            for (Method method : methods) {
                objectMethodNames.add(method.getName());
            }
            ServiceMethod.objectMethodNames = objectMethodNames;
        }
        // The local declared in the block is out of scope here, so this returns the static field.
        return objectMethodNames;
    }

    /**
     * 调用方法
     */
    public Object invoke(Object instance, Object... args) throws InvocationTargetException, IllegalAccessException {
        if (paramHolder != null) {
            // The same args array is then passed to Method.invoke, so conversion takes effect only
            // through changes made to this array.
            paramHolder.convertArgs(args);
        }
        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException. A
        // null result is returned as null without wrapping.
        Object invokeResult = method.invoke(instance, args);
        return invokeResult == null ? null : ValueWrapperFactory.wrapValue(getReturnType(),
                invokeResult).getContent();
    }

    /**
     * 获取参数类型，并据此创建参数转换器
     */
    public Type[] getParameterTypes() {
        // Reading the types also replaces paramHolder on each call. Calling this before invoke is
        // what enables argument conversion.
        Type[] parameterTypes = method.getGenericParameterTypes();
        paramHolder = new ArgumentConverter(parameterTypes);
        return parameterTypes;
    }

    /**
     * 获取类方法
     */
    public Method getMethod() {
        return method;
    }

    /**
     * 获取方法名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取返回值类型
     */
    public Class<?> getReturnType() {
        // Unsynchronized lazy fill. Racing threads would store the same value, since
        // Method.getReturnType is fixed for a method.
        if (returnType == null) {
            returnType = method.getReturnType();
        }
        return returnType;
    }
}
