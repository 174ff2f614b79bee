/*
 * Thin wrappers over Java reflection that load a class by name and look up a public field with
 * getField. Non-public fields throw NoSuchFieldException. getFieldValue reads a field from a
 * target object.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Field;

public class ReflectUtils
{
  public static Class<?> forName(String className)
    throws ClassNotFoundException
  {
    return Class.forName(className);
  }

  public static Field findField(Class<?> clazz, String fieldName)
    throws NoSuchFieldException
  {
    return clazz.getField(fieldName);
  }

  public static Object getFieldValue(Field field, Object target)
    throws IllegalAccessException, IllegalArgumentException
  {
    return field.get(target);
  }
}
