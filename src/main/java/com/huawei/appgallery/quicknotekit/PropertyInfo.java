/*
 * Describes one JSON-mapped property of a class, read or written through a field, a getter or a
 * setter. It holds the property's resolved Java type, its annotation options and a 64-bit FNV-1a
 * hash of its name. The short constructor takes a field and type that are already known. The long
 * one derives the type from the method or field, and when an owner class or type is given it
 * replaces type variables with real arguments, first by walking the superclass chain and then
 * through resolveGenericType. Instances sort by ordinal, then by name, and getValue and setValue
 * choose field or method access from what the constructor recorded.
 */
package com.huawei.appgallery.quicknotekit;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class PropertyInfo
  implements Comparable<PropertyInfo>
{
  /**
   * Both constructors store a negative ordinal as 0, so it sorts together with ordinal 0.
   */
  private int ordinal = 0;
  
  public final String alternateNames[];
  private final JSONField fieldAnnotation;
  public final Class<?> declaringClass;
  public final Class<?> fieldClass;
  public final Type fieldType;
  public final String format;
  public final int features;
  public final boolean isTransient;
  public final boolean isEnumType;
  public final boolean isGetter;
  public final boolean useField;
  private final JSONField methodAnnotation;
  public final Field field;
  public final Method method;
  public final long nameHash;
  public final String name;

  public PropertyInfo(String name, Class<?> declaringClass, Class<?> fieldClass, Type fieldType, Field field, int ordinal, int serialzeFeatures){
    if(ordinal < 0) ordinal = 0;

    this.name = name;
    this.declaringClass = declaringClass;
    this.fieldClass = fieldClass;
    this.fieldType = fieldType;
    this.method = null;
    this.field = field;
    this.ordinal = ordinal;
    this.features = serialzeFeatures;

    isEnumType = fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);

    fieldAnnotation = null;
    methodAnnotation = null;

    if(field != null){
      int mod = field.getModifiers();
      // Method is null in this constructor, so useField is true for any field passed in, public or
      // not.
      useField = ((mod & Modifier.PUBLIC) != 0 || method == null);
      isTransient = Modifier.isTransient(mod);
    } else{
      useField = false;
      isTransient = false;
    }
    isGetter = false;

    // FNV-1a 64位哈希
    long hash = 0xcbf29ce484222325L;
    // Each UTF-16 char is XORed in whole and then multiplied by the prime, wrapping on overflow.
    // An empty name keeps the starting value. Both constructors run the same loop, so equal names
    // give equal nameHash values.
    for(int i = 0; i < name.length(); ++i){
      char ch = name.charAt(i);
      hash ^= ch;
      hash *= 0x100000001b3L;
    }
    nameHash = hash;

    // This constructor reads no annotation, so format is null and alternateNames is an empty
    // array.
    this.format = null;
    this.alternateNames = new String[0];
  }

  public PropertyInfo(String name, java.lang.reflect.Method method, Field field, Class<?> clazz, Type type, int ordinal, int serialzeFeatures, JSONField fieldAnnotation, JSONField methodAnnotation, boolean genericSupport){
    if(ordinal < 0) ordinal = 0;

    this.name = name;
    this.method = method;
    this.field = field;
    this.ordinal = ordinal;
    this.fieldAnnotation = fieldAnnotation;
    this.methodAnnotation = methodAnnotation;
    this.features = serialzeFeatures;

    // The method's annotation wins over the field's when both are present.
    JSONField annotation = getAnnotation();
    if(annotation != null){
      String format = annotation.format();
      String format2 = format.trim();
      // A format is accepted only if it is not blank, but the untrimmed string is what gets
      // stored: " yyyy " is kept as " yyyy ", while "   " becomes null.
      this.format = format2.length() != 0 ? format : null;
      alternateNames = annotation.alternateNames();
    } else{
      alternateNames = new String[0];
      this.format = null;
    }

    if(field != null){
      int mod = field.getModifiers();
      // Field access is chosen when there is no method, or when the field is public (mask 1,
      // Modifier.PUBLIC) and the method's return type equals the field type. Mask 128 on the next
      // line is Modifier.TRANSIENT.
      useField = method == null
                 || ((mod & 1) != 0 && method.getReturnType() == field.getType());
      isTransient = (mod & 128) != 0;
    } else{
      useField = false;
      isTransient = false;
    }

    // FNV-1a 64位哈希
    long hash = 0xcbf29ce484222325L;
    for(int i = 0; i < name.length(); ++i){
      char ch = name.charAt(i);
      hash ^= ch;
      hash *= 0x100000001b3L;
    }
    nameHash = hash;

    Class<?> fieldClass;
    Type fieldType;
    if(method != null){
      Class<?>[] types = method.getParameterTypes();
      // A method with exactly one parameter is treated as a setter and takes its type from that
      // parameter. Any other parameter count, zero included, is treated as a getter and uses the
      // return type.
      if(types.length == 1){// setter
        fieldClass = types[0];
        // The generic parameter type is read only when genericSupport is set, and never for Class,
        // String or primitives.
        if(fieldClass != Class.class && fieldClass != String.class && !fieldClass.isPrimitive() && genericSupport){
          fieldType = method.getGenericParameterTypes()[0];
        } else{
          fieldType = fieldClass;
        }
        isGetter = false;
      } else{// getter
        fieldClass = method.getReturnType();
        if(fieldClass != Class.class && genericSupport){
          fieldType = method.getGenericReturnType();
        } else{
          fieldType = fieldClass;
        }
        isGetter = true;
      }
      declaringClass = method.getDeclaringClass();
    } else{
      fieldClass = field.getType();
      if(!fieldClass.isPrimitive() && fieldClass != String.class && !fieldClass.isEnum() && genericSupport){
        fieldType = field.getGenericType();
      } else{
        fieldType = fieldClass;
      }
      declaringClass = field.getDeclaringClass();
      // A property backed only by a field counts as a getter when that field is final.
      isGetter = Modifier.isFinal(field.getModifiers());
    }

    // Only a property declared as a bare type variable, which erases to Object, goes through this
    // step, and only when the owning class is known.
    if(clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable){
      TypeVariable typeVar = (TypeVariable)fieldType;
      Type[] types;
      if(type instanceof ParameterizedType){
        ParameterizedType ptype = (ParameterizedType)type;
        types = ptype.getActualTypeArguments();
      } else{
        types = null;
      }

      // Worked case: take class Base<T> { T value; } and class Sub extends Base<String>, with
      // clazz Sub and type Sub. Types starts as null. The loop finds Base<String> as Sub's generic
      // superclass, sets types to [String], and stops at Base because Base is the declaring class.
      // T is parameter 0 of Base, so the property type becomes String.
      Class<?> parent = clazz;
      while(parent != null && parent != Object.class && parent != this.declaringClass){
        Type superType = parent.getGenericSuperclass();
        if(superType instanceof ParameterizedType){
          Type[] params = ((ParameterizedType)superType).getActualTypeArguments();
          // At each level, the superclass's arguments go to GenericTypes.resolveTypeArguments
          // together with that level's own type parameters and the arguments found so far. They
          // then become the types used at the next level.
          GenericTypes.resolveTypeArguments(params, parent.getTypeParameters(), types);
          types = params;
        }
        parent = parent.getSuperclass();
      }

      Type actualType = null;
      if(types != null){
        TypeVariable<?>[] typeParameters = this.declaringClass.getTypeParameters();
        for(int i = 0; i < typeParameters.length; ++i){
          if(typeVar.equals(typeParameters[i])){
            actualType = types[i];
            break;
          }
        }
      }

      if(actualType != null){
        this.fieldType = actualType;
        this.fieldClass = GenericTypes.getRawClass(actualType);
        isEnumType = this.fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(this.fieldClass);
        // Returning here skips the resolveGenericType pass below. When no actual type is found,
        // the property falls through to that pass instead.
        return;
      }
    }

    // A plain Class is already concrete. Other type forms go to resolveGenericType, with clazz
    // itself used as the owner type when type is null.
    if(!(fieldType instanceof Class)){
      Type genericFieldType;
      if(type == null){
        genericFieldType = fieldType;
        genericFieldType = resolveGenericType(clazz, clazz, genericFieldType);
      } else{
        genericFieldType = resolveGenericType(clazz, type, fieldType);
      }
      // The raw class is updated only when the result is a parameterized type or a Class. Any
      // other resolved form changes fieldType but keeps the earlier fieldClass.
      if(genericFieldType != fieldType){
        if(genericFieldType instanceof ParameterizedType
           || genericFieldType instanceof Class){
          fieldClass = GenericTypes.getRawClass(genericFieldType);
        }
        fieldType = genericFieldType;
      }
    }

    this.fieldType = fieldType;
    this.fieldClass = fieldClass;
    this.isEnumType = !fieldClass.isArray() && fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);
  }

  /**
   * Replaces type variables in genericFieldType with arguments taken from type, or from clazz's
   * generic superclass. The input comes back unchanged when clazz or type is null or nothing can
   * be resolved.
   */
  public static Type resolveGenericType(Class<?> clazz, Type type, Type genericFieldType){
    if(clazz == null){
      return genericFieldType;
    }

    if(type == null){
      return genericFieldType;
    }

    if(genericFieldType instanceof GenericArrayType){
      Type componentType = ((GenericArrayType)genericFieldType).getGenericComponentType();
      Type scopeType = resolveGenericType(clazz, type, componentType);
      if(componentType != scopeType){
        // A resolved array component yields a concrete array class: T[] with T bound to String
        // returns String[].class, taken from a zero-length instance.
        Object array = Array.newInstance(GenericTypes.getRawClass(scopeType), 0);
        return array.getClass();
      }
      return genericFieldType;
    }

    if(!GenericTypes.isGenericParamType(type)){
      return genericFieldType;
    }

    if(genericFieldType instanceof TypeVariable){
      ParameterizedType ptype = (ParameterizedType)GenericTypes.getGenericParamType(type);
      Class<?> genericClazz = GenericTypes.getRawClass(ptype);
      TypeVariable<?> typeVar = (TypeVariable<?>)genericFieldType;
      // Type variables are matched by name, not by identity. A variable with no match falls
      // through and is returned as it was.
      for(int i = 0; i < genericClazz.getTypeParameters().length; ++i){
        if(genericClazz.getTypeParameters()[i].getName().equals(typeVar.getName())){
          return ptype.getActualTypeArguments()[i];
        }
      }
    }

    if(genericFieldType instanceof ParameterizedType){
      ParameterizedType ptype = (ParameterizedType)genericFieldType;
      Type[] actualTypeArgs = ptype.getActualTypeArguments();

      ParameterizedType pPtype = null;
      TypeVariable<?>[] typeVariables = null;
      // Arguments come from type itself when it is parameterized, matched against clazz's own type
      // parameters. Otherwise they come from clazz's generic superclass, matched against the
      // superclass's type parameters.
      if(type instanceof ParameterizedType){
        pPtype = (ParameterizedType)type;
        typeVariables = clazz.getTypeParameters();
      } else if(clazz.getGenericSuperclass() instanceof ParameterizedType){
        pPtype = (ParameterizedType)clazz.getGenericSuperclass();
        typeVariables = clazz.getSuperclass().getTypeParameters();
      }

      Type[] superActualTypeArgs = null;
      boolean changed = false;
      // Worked case: a field List<T> in Box<T>, resolved with type Box<Integer>, finds T at index
      // 0 of Box's parameters. The argument is rewritten to Integer, giving List<Integer>.
      for(int i = 0; i < actualTypeArgs.length && pPtype != null; ++i){
        Type actualTypeArg = actualTypeArgs[i];
        if(actualTypeArg instanceof TypeVariable<?>){
          TypeVariable<?> typeVar = (TypeVariable<?>)actualTypeArg;
          for(int j = 0; j < typeVariables.length; ++j){
            if(typeVariables[j].getName().equals(typeVar.getName())){
              if(superActualTypeArgs == null) {
                superActualTypeArgs = pPtype.getActualTypeArguments();
              }
              actualTypeArgs[i] = superActualTypeArgs[j];
              changed = true;
            }
          }
        }
      }

      // A new object is built only when some argument was replaced, so callers can spot a change
      // by comparing references, as the long constructor does.
      if(changed){
        return new ParameterizedTypeImpl(actualTypeArgs, ptype.getOwnerType(), ptype.getRawType());
      }
    }

    return genericFieldType;
  }

  @Override
  public int compareTo(PropertyInfo o){
    // Ordinal decides first. Equal ordinals fall back to String order of the names, so ordinal 0
    // "age" comes before ordinal 0 "name", and both come before ordinal 1.
    int result = ordinal < o.ordinal ? -1 : (ordinal > o.ordinal ? 1 : 0);
    if(result != 0) return result;
    return name.compareTo(o.name);
  }

  public JSONField getAnnotation(){
    return methodAnnotation != null ? methodAnnotation : fieldAnnotation;
  }

  public Object getValue(Object object) throws IllegalAccessException, InvocationTargetException{
    // Reads through the field when the constructor chose field access; otherwise it invokes the
    // method with no arguments.
    return useField ? field.get(object) : method.invoke(object);
  }

  public void setValue(Object object, Object value) throws IllegalAccessException, InvocationTargetException{
    // Writing uses the method whenever one exists, whatever useField says, so reads and writes can
    // take different paths.
    if(method != null){
      method.invoke(object, value);
    } else{
      field.set(object, value);
    }
  }

  public boolean isSameOrder(PropertyInfo other){
    return other == this || compareTo(other) == 0;
  }

  @Override
  public String toString(){
    return name;
  }
}
