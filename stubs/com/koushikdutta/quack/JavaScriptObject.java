// Stands in for quack (com.koushikdutta.quack, not served) JavaScriptObject: a JavaScript object held by Java, handed on to Mozilla Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A JavaScript object (or function, or array) of a {@link QuackContext}.
 */
public class JavaScriptObject {
    public final QuackContext quackContext;

    final Scriptable scriptable;

    JavaScriptObject(QuackContext quackContext, Scriptable scriptable) {
        this.quackContext = quackContext;
        this.scriptable = scriptable;
    }

    /**
     * The arguments of a Java interface call as the JavaScript function gets them: a varargs array is spread.
     */
    public static Object[] coerceArgs(QuackContext quackContext, Method method, Object[] args) {
        if (args == null) {
            return new Object[0];
        }
        if (!method.isVarArgs() || args.length == 0 || args[args.length - 1] == null) {
            return args;
        }
        Object varArgs = args[args.length - 1];
        int varCount = Array.getLength(varArgs);
        Object[] spread = new Object[args.length - 1 + varCount];
        System.arraycopy(args, 0, spread, 0, args.length - 1);
        for (int i = 0; i < varCount; i++) {
            spread[args.length - 1 + i] = Array.get(varArgs, i);
        }
        return spread;
    }

    public Object get(String key) {
        synchronized (quackContext) {
            QuackContext.enter();
            try {
                return quackContext.toJava(ScriptableObject.getProperty(scriptable, key));
            } finally {
                Context.exit();
            }
        }
    }

    public Object get(int index) {
        synchronized (quackContext) {
            QuackContext.enter();
            try {
                return quackContext.toJava(ScriptableObject.getProperty(scriptable, index));
            } finally {
                Context.exit();
            }
        }
    }

    /**
     * Sets a property; true once it is set.
     */
    public boolean set(String key, Object value) {
        synchronized (quackContext) {
            QuackContext.enter();
            try {
                ScriptableObject.putProperty(scriptable, key, quackContext.toJavaScript(value));
                return true;
            } finally {
                Context.exit();
            }
        }
    }

    public boolean isArray() {
        return scriptable instanceof NativeArray;
    }

    /**
     * Calls this function with the global object as {@code this}.
     */
    public Object call(Object... args) {
        return callProperty(null, scriptable, args);
    }

    /**
     * The object as JSON text.
     */
    public String stringify() {
        synchronized (quackContext) {
            Context context = QuackContext.enter();
            try {
                Object json = NativeJSON.stringify(context, quackContext.getScope(), scriptable, null, null);
                return json == null ? null : json.toString();
            } finally {
                Context.exit();
            }
        }
    }

    /**
     * Calls the function with the name of each invoked method on this object, and converts its result to the
     * method's return type.
     */
    public InvocationHandler createInvocationHandler() {
        return getWrappedInvocationHandler((proxy, method, args) -> {
            Object function = get(method.getName());
            if (!(function instanceof JavaScriptObject)) {
                throw new UnsupportedOperationException("JavaScript object has no function " + method.getName());
            }
            Object result = callProperty(scriptable, ((JavaScriptObject) function).scriptable,
                    coerceArgs(quackContext, method, args));
            return quackContext.coerceJavaScriptToJava(method.getReturnType(), result);
        });
    }

    /**
     * Answers the methods of Object for a proxy of this object and hands every other call to the given handler.
     */
    public InvocationHandler getWrappedInvocationHandler(InvocationHandler handler) {
        return (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return toString();
                    default:
                        return method.invoke(this, args);
                }
            }
            return handler.invoke(proxy, method, args);
        };
    }

    Object proxyInterface(Class<?> clazz) {
        InvocationHandler handler;
        if (QuackContext.getLambdaMethod(clazz) != null) {
            handler = getWrappedInvocationHandler((proxy, method, args) -> quackContext.coerceJavaScriptToJava(
                    method.getReturnType(), call(coerceArgs(quackContext, method, args))));
        } else {
            handler = createInvocationHandler();
        }
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] {QuackJavaScriptObject.class, clazz},
                handler);
    }

    private Object callProperty(Scriptable thisObject, Scriptable function, Object[] args) {
        if (!(function instanceof Function)) {
            throw new UnsupportedOperationException("JavaScript object is not a function");
        }
        synchronized (quackContext) {
            Context context = QuackContext.enter();
            try {
                Object[] jsArgs = new Object[args == null ? 0 : args.length];
                for (int i = 0; i < jsArgs.length; i++) {
                    jsArgs[i] = quackContext.toJavaScript(args[i]);
                }
                Scriptable scope = quackContext.getScope();
                Object result = ((Function) function).call(context, scope, thisObject == null ? scope : thisObject,
                        jsArgs);
                return quackContext.toJava(result);
            } finally {
                Context.exit();
            }
        }
    }

    @Override
    public String toString() {
        synchronized (quackContext) {
            QuackContext.enter();
            try {
                return Context.toString(scriptable);
            } finally {
                Context.exit();
            }
        }
    }
}
