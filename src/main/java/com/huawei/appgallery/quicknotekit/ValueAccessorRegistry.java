/*
 * Holds a class-keyed table of ValueAccessor handlers and one optional ObjectConverter delegate,
 * both kept in static fields. registerHandler fills the table, and findHandler scans it for the
 * first key the value is an instance of. forwardToDelegate passes objects to whichever converter
 * setDelegate stored last.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class ValueAccessorRegistry {
  private static ObjectConverter delegate;
  /**
   * HashMap iteration order is unspecified, so when a value matches several registered classes,
   * which handler findHandler returns is not defined. Registering a class again replaces its
   * handler.
   */
  private static final Map<Class, ValueAccessor> handlers = new HashMap<>();

  public static <T> ValueAccessor<T> findHandler(T value) {
    for (Map.Entry<Class, ValueAccessor> entry : handlers.entrySet()) {
      if (entry.getKey().isInstance(value)) {
        return entry.getValue();
      }
    }
    // Also reached for a null value, because isInstance(null) is false for every key.
    return null;
  }

  public static void setDelegate(ObjectConverter objectConverter) {
    delegate = objectConverter;
  }

  public static <T> void registerHandler(Class<? super T> cls, ValueAccessor<T> valueAccessor) {
    handlers.put(cls, valueAccessor);
  }

  public static Object forwardToDelegate(Object obj) {
    ObjectConverter objectConverter = delegate;
    if (objectConverter != null) {
      return objectConverter.convert(obj);
    }
    // Returns null when no delegate has been set.
    return null;
  }
}
