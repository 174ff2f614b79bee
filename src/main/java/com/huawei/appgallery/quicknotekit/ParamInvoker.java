/*
 * Calls a ServiceMethod with arguments that a ResourceLookup supplies as strings. invoke takes the
 * argument count from the lookup and fetches each string by @ParamAlias name or by position. It
 * converts each string to the declared parameter type, then passes the array to the method.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParamInvoker {
  /**
   * Read from the ServiceMethod on first use and reused on later calls.
   */
  private Type[] paramTypes;

  private final ServiceMethod invocable;

  public ParamInvoker(ServiceMethod invocable) {
    this.invocable = invocable;
  }

  private static Object convertArgument(Type type, String str) {
    // String passes through unchanged, and numeric primitives parse the text and throw
    // NumberFormatException on non-numeric input. boolean is true only for "true", ignoring case.
    // Any other type is decoded from JSON; for example, an int parameter with "42" becomes Integer
    // 42.
    if (type == String.class) {
      return str;
    }
    if (type == int.class) {
      return Integer.valueOf(str);
    }
    if (type == long.class) {
      return Long.valueOf(str);
    }
    if (type == double.class) {
      return Double.valueOf(str);
    }
    if (type == float.class) {
      return Float.valueOf(str);
    }
    if (type == boolean.class) {
      return Boolean.valueOf(str);
    }
    return ServiceLocator.createDefaultCodec().fromJson(str, type);
  }

  private Type[] getParamTypes() {
    if (paramTypes == null) {
      paramTypes = invocable.getParameterTypes();
    }
    return paramTypes;
  }

  public Object invoke(Object target, ResourceLookup resourceLookup)
      throws InvocationTargetException, IllegalAccessException {
    if (resourceLookup == null) {
      throw new IllegalArgumentException("TBParameterProvider is null");
    }
    int count = resourceLookup.getCount();
    List<String> paramNames = new ArrayList<String>();
    // Collects @ParamAlias values in parameter order. A parameter without the annotation adds
    // nothing.
    for (Annotation[] anns : invocable.getMethod().getParameterAnnotations()) {
      for (Annotation ann : anns) {
        if (ann instanceof ParamAlias) {
          paramNames.add(((ParamAlias) ann).value());
        }
      }
    }
    // Aliases are all or nothing: with none, lookup is positional; otherwise there must be exactly
    // one alias per argument.
    if (paramNames.size() != 0 && paramNames.size() != count) {
      throw new IllegalArgumentException("Incorrect @NamedArg annotation.");
    }
    Type[] paramTypes = getParamTypes();
    // count must not exceed the method's parameter count, because paramTypes is indexed up to
    // count - 1.
    Object[] args = new Object[count];
    boolean hasParamNames = paramNames.size() > 0;
    for (int i = 0; i < count; i++) {
      String str = hasParamNames ? resourceLookup.getStringByName(paramNames.get(i))
          : resourceLookup.getStringById(i);
      args[i] = convertArgument(paramTypes[i], str);
    }
    return invocable.invoke(target, args);
  }
}
