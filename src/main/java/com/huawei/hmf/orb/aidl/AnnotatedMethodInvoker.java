/*
 * Wraps an object so callers can invoke its methods by an alias string instead of the Java method
 * name. invoke scans each interface that the object's class directly implements and picks the
 * first method whose MethodNameAlias value equals the requested name. It converts each
 * ObjectHolder argument to that method's declared generic parameter type and calls the method
 * reflectively. release also releases the wrapped object when it implements Releasable2.
 */
package com.huawei.hmf.orb.aidl;

import com.huawei.appgallery.quicknotekit.MethodNameAlias;
import com.huawei.appgallery.quicknotekit.Releasable2;
import com.huawei.appgallery.quicknotekit.HmfApiWrapper;
import com.huawei.appgallery.quicknotekit.ObjectHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class AnnotatedMethodInvoker<T> extends HmfApiWrapper<T> {
    public AnnotatedMethodInvoker(T t) {
        super(t);
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public Class getApiClass() {
        return null;
    }

    @Override
    public Object invoke(String methodName, Object... args) {
        Type[] parameterTypes;
        T api = getApi();
        // The same null is returned when no alias matches or when every matching call fails
        // reflectively, so callers cannot tell these cases apart.
        if (api == null) {
            return null;
        }
        // Look up the interface method whose alias annotation matches the requested name
        Class[] interfaces = api.getClass().getInterfaces();
        int length = interfaces.length;
        for (int i = 0; i < length; i++) {
            for (Method method : interfaces[i].getMethods()) {
                MethodNameAlias annotation = method.getAnnotation(MethodNameAlias.class);
                if (annotation != null && annotation.value().equals(methodName)) {
                    try {
                        parameterTypes = method.getGenericParameterTypes();
                        if (parameterTypes.length > 0) {
                            Object[] castArgs = new Object[parameterTypes.length];
                            for (int index = 0; index < parameterTypes.length; index++) {
                                // Every argument must be an ObjectHolder, and args must be at
                                // least as long as the parameter list; a shorter array throws an
                                // uncaught ArrayIndexOutOfBoundsException. Example: for
                                // getActivity(int), args[0] is cast to int.
                                castArgs[index] = ((ObjectHolder) args[index]).cast(parameterTypes[index]);
                            }
                            args = castArgs;
                        }
                        // Reflective failures are caught below, and the search goes on to the next
                        // matching method.
                        return method.invoke(getApi(), args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        T api = getApi();
        if (api != null && (api instanceof Releasable2)) {
            ((Releasable2) api).release();
        }
    }
}
